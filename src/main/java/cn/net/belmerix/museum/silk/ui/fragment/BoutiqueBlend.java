/*
 * Shows places from the local database in a two-column vertical staggered grid. initViewsAndEvents
 * first runs initDatas, which queries places whose parentid comes from the fragment arguments and
 * whose placetypeid is 2, then hands that list to the adapter. Each time the fragment becomes
 * visible, an empty list triggers the empty state.
 */
package cn.net.belmerix.museum.silk.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import cn.net.belmerix.expo.db.DBSearch;
import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.adapter.BoutiqueBlendAdapter;
import cn.net.belmerix.museum.silk.view.SpacesItemDecoration;
import cn.net.belmerix.util.eventbus.EventCenter;

import java.util.List;

/**
 * 精品荟萃
 */

public class BoutiqueBlend extends BaseFragment {

    @Bind(R.id.common_frameLayout)
    FrameLayout oCommonFrameLayout;
    @Bind(R.id.common_recycle_view)
    RecyclerView oCommonRecycleView;

    /**
     * Filled once by initDatas and shared with the adapter; read again by the visibility
     * callbacks.
     */
    List<PlaceBean> oPlaceBeanList;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.common_recycleview;
    }

    @Override
    protected View getLoadingTargetView() {
        return oCommonRecycleView;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must run before the adapter is built, since the adapter takes the list as it stands.
        initDatas();
        final StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //防止上下滚动时候发生跳动的情况
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        oCommonRecycleView.setLayoutManager(staggeredGridLayoutManager);
        BoutiqueBlendAdapter oButiqueBlendAdapter = new BoutiqueBlendAdapter(oContext,oPlaceBeanList);
        oCommonRecycleView.setAdapter(oButiqueBlendAdapter);

        SpacesItemDecoration decoration=new SpacesItemDecoration();
        oCommonRecycleView.addItemDecoration(decoration);

        oCommonRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Recomputes which column each item belongs to whenever scrolling starts or stops,
                // so items can move between columns instead of leaving gaps.
                staggeredGridLayoutManager.invalidateSpanAssignments();
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // A null list, which the adapter would also receive, shows no empty state; only a non-null
        // empty result does.
        if(null!=oPlaceBeanList && oPlaceBeanList.isEmpty()) {
            showEmpty("", null);
        }
    }

    @Override
    protected void onUserVisible() {
        if(null!=oPlaceBeanList && oPlaceBeanList.isEmpty()) {
            showEmpty("", null);
        }
    }

    private void initDatas() {
        // A missing argument falls back to parent id 0.
        int oParentId=getArguments().getInt("home_parent_id",0);
        DBSearch oDBSearch = new DBSearch(oContext);
        String sql="select * from place where parentid ="+oParentId+" and placetypeid = 2";
        oPlaceBeanList = oDBSearch.getPlaceBeans(sql);
    }

}
