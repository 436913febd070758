/*
 * Lists messages of type 'other', newest first, in a vertical RecyclerView through TrainAdapter.
 * initViewsAndEvents queries through DBSearch, builds and attaches the adapter, then sets the
 * layout manager, the default animator and a spacing decoration of 20.
 */
package cn.net.belmerix.museum.silk.ui.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.net.belmerix.expo.db.DBSearch;
import cn.net.belmerix.expo.db.MessageBean;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.adapter.TrainAdapter;
import cn.net.belmerix.museum.silk.view.SpacesItemDecoration;
import cn.net.belmerix.util.eventbus.EventCenter;

import java.util.List;

public class TrainFragment extends BaseFragment{


    @Bind(R.id.common_recycle_view)
    RecyclerView oCommonRecycleView;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.common_recycleview;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {

        // This query has the same shape as the news one but filters on messagetype 'other'.
        // Ordering by datetime(announce) descending puts the newest first and places rows with an
        // unparseable announce last.
        String sql = "select * from message where messagetype = 'other' order by datetime(announce) desc";
        DBSearch dbSearch = new DBSearch(oContext);
        // The query completes inside this call, before the adapter is created, so the adapter
        // starts with the full result list.
        List<MessageBean> messageBeans = dbSearch.getMessageBeans(sql);
        TrainAdapter trainAdapter = new TrainAdapter(oContext,messageBeans);
        oCommonRecycleView.setAdapter(trainAdapter);
        oCommonRecycleView.setLayoutManager(new LinearLayoutManager(oContext));
        oCommonRecycleView.setItemAnimator(new DefaultItemAnimator());
        SpacesItemDecoration decoration = new SpacesItemDecoration(20);
        oCommonRecycleView.addItemDecoration(decoration);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }
}
