/*
 * Shows, in a vertical list, the places that have messages attached, using MeetAdapter over rows
 * loaded through DBSearch. All the work happens in initViewsAndEvents: the query runs, the adapter
 * is created, and then the layout manager, the animator and a spacing decoration of 20 are set.
 */
package cn.net.belmerix.museum.silk.ui.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.net.belmerix.expo.db.DBSearch;
import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.adapter.MeetAdapter;
import cn.net.belmerix.museum.silk.view.SpacesItemDecoration;
import cn.net.belmerix.util.eventbus.EventCenter;

import java.util.List;

public class MeetFragment extends BaseFragment{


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

        // The WHERE clause drops places with no message whose buildingid matches their placeid.
        // Grouping by placeid keeps each remaining place once, with the highest sequence first.
        String sql ="select p.* from place p left join message m where p.[placeid] = m.[buildingid] group by p.placeid order by sequence desc";
        DBSearch dbSearch = new DBSearch(oContext);
        List<PlaceBean> placeBeanList = dbSearch.getPlaceBeans(sql);
        MeetAdapter meetAdapter = new MeetAdapter(oContext,placeBeanList);
        // The adapter is set before the layout manager; RecyclerView lays nothing out until both
        // are present, so this order is harmless.
        oCommonRecycleView.setAdapter(meetAdapter);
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
