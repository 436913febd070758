/*
 * Lists the stored messages of type 'event' in a vertical RecyclerView, with space around each
 * item. The query runs once, when BaseFragment calls initViewsAndEvents after inflating and
 * binding the layout, so rows saved later appear only when the view is built again. The fragment
 * uses no event bus and leaves the visibility hooks empty.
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
import cn.net.belmerix.museum.silk.adapter.ActivityAdapter;
import cn.net.belmerix.museum.silk.view.SpacesItemDecoration;
import cn.net.belmerix.util.eventbus.EventCenter;

import java.util.List;

/**
 * 活动: messages of type 'event', listed like NewsFragment lists 'info'.
 */
public class ActivityFragment extends BaseFragment {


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
        // Null makes BaseFragment.showEmpty return at once, so no empty-state text replaces the
        // list, and an empty result shows as a blank list.
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        // Only messages of type 'event' are shown, newest announce first. datetime() sorts by time
        // rather than text; rows with an unparsable announce give NULL and sort last here.
        String sql = "select * from message where messagetype = 'event' order by datetime(announce) desc";
        DBSearch dbSearch = new DBSearch(oContext);
        // The rows are read on the main thread, while the view is being built.
        List<MessageBean> messageBeans = dbSearch.getMessageBeans(sql);
        ActivityAdapter oActivityAdapter = new ActivityAdapter(oContext,messageBeans);
        oCommonRecycleView.setAdapter(oActivityAdapter);
        oCommonRecycleView.setLayoutManager(new LinearLayoutManager(oContext));
        oCommonRecycleView.setItemAnimator(new DefaultItemAnimator());
        // 20 pixels on each side of every item puts 40 pixels between two neighbouring items.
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
