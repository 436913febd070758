/*
 * Gives commonAdapter its two hooks for a MessageBean list: isNew is false for every position, and
 * getTitle resolves train_detail through the inherited context.
 */
package cn.net.belmerix.museum.silk.adapter;

import android.content.Context;

import cn.net.belmerix.expo.db.MessageBean;
import cn.net.belmerix.museum.silk.R;

import java.util.List;

public class TrainAdapter extends commonAdapter {


    public TrainAdapter(Context context, List<MessageBean> oNewsBean) {
        super(context, oNewsBean);
    }

    @Override
    protected boolean isNew(int position) {
        return false;
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.train_detail);
    }
}
