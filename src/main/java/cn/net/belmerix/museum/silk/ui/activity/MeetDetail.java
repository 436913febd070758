/*
 * Shows one place passed in through the intent, with a header image, a translated title and
 * subtitle, and a two-column grid of the place's messages read from the local database.
 * getBundleExtras fills oPlaceBean and flag, and initViewsAndEvents depends on both. As the app
 * bar collapses, the toolbar background fades from transparent to a solid colour. Tapping the
 * header image opens NewActivityDetail for the same place.
 */
package cn.net.belmerix.museum.silk.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.net.belmerix.expo.db.DBSearch;
import cn.net.belmerix.expo.db.MessageBean;
import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.adapter.MeetDetailAdapter;
import cn.net.belmerix.museum.silk.util.GlideUtils;
import cn.net.belmerix.museum.silk.view.SpacesItemDecoration;
import cn.net.belmerix.ui.activity.BaseCompatActivity;
import cn.net.belmerix.util.eventbus.EventCenter;
import cn.net.belmerix.util.netstatus.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class MeetDetail extends BaseCompatActivity {
    @Bind(R.id.detail_image)
    ImageView oDetailImage;
    @Bind(R.id.meet_item_recent)
    AppCompatTextView oMeetItemRecent;
    @Bind(R.id.meet_detail_subtitle)
    AppCompatTextView oMeetDetailSubtitle;
    @Bind(R.id.meet_detail_collapsing_toolbar)
    CollapsingToolbarLayout oMeetDetailCollapsingToolbar;
    /**
     * The toolbar is not bound by annotation; getActionBarToolbar looks it up on first use, and
     * the offset listener reads it afterwards.
     */
    Toolbar oToolbar;
    @Bind(R.id.meet_detail_recycle_view)
    RecyclerView oMeetDetailRecycleView;
    PlaceBean oPlaceBean;
    /**
     * A value of 0 makes the "recent" label visible. Any other value, including the -1 used when
     * the extra is absent, leaves the label's visibility as the layout sets it.
     */
    int flag;
    @Bind(R.id.meet_detail_app_bar)
    AppBarLayout oAppBarLayout;
    /**
     * Starts empty and is replaced by the list that initDatas returns.
     */
    List<MessageBean> oMessageBeen = new ArrayList<>();

    @Override
    protected void initViewsAndEvents() {
        // Must run before the offset listener can fire, because setupToolbar is what assigns
        // oToolbar, and the listener dereferences it.
        setupToolbar();
        GlideUtils.loadImageThCenterCrop(oContext,
                oPlaceBean.getImageid1(),
                R.mipmap.default_item_bg,
                null,
                oDetailImage);
        TranslateTool translateTool = new TranslateTool(oContext);
        oMeetDetailCollapsingToolbar.setTitle(translateTool.translate(oPlaceBean.getTitle()));
        oMeetDetailSubtitle
                .setText(translateTool.translate(oPlaceBean.getSubtitle()));
        if(flag == 0){
            oMeetItemRecent.setVisibility(View.VISIBLE);
        }

        // Has to come before the adapter is created, because initDatas replaces the list
        // reference. An adapter built earlier would keep the old empty list.
        initDatas();
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between spans to close
        // gaps, so item positions stay fixed while scrolling.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        oMeetDetailRecycleView.setLayoutManager(staggeredGridLayoutManager);
        MeetDetailAdapter adapter = new MeetDetailAdapter(oContext, oMessageBeen);
        oMeetDetailRecycleView.setAdapter(adapter);
        SpacesItemDecoration decoration=new SpacesItemDecoration();
        oMeetDetailRecycleView.addItemDecoration(decoration);

        // fade the toolbar background in as the app bar collapses
        oAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded to -totalScrollRange when fully
                // collapsed. For example, a range of 400 and an offset of -200 give 0.5, and an
                // alpha of (int) 127.5 = 127. A range of 0 makes 0/0 NaN, and the int cast turns
                // that into alpha 0.
                int maxScroll = appBarLayout.getTotalScrollRange();
                float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
                oToolbar.setBackgroundColor(Color.argb((int) (255 * percentage), 222, 93, 89));
            }
        });
    }

    protected void setupToolbar() {
        ActionBar ab = getActionBarToolbar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
    }

    /**
     * Finds the toolbar once and installs it as the support action bar. If the id is not in the
     * layout, oToolbar stays null and whatever getSupportActionBar returns is passed back.
     */
    protected ActionBar getActionBarToolbar() {
        if (oToolbar == null) {
            oToolbar = (Toolbar) findViewById(R.id.meet_detail_toolbar);
            if (oToolbar != null) {
                setSupportActionBar(oToolbar);
            }
        }
        return getSupportActionBar();
    }

    private void initDatas() {
        // Selects every message row whose buildingid equals this place's id.
        String sql = "select * from message where buildingid = " + oPlaceBean.getPlaceid();
        oMessageBeen = new DBSearch(oContext).getMessageBeans(sql);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        oPlaceBean = (PlaceBean) extras.getSerializable("placeBean");
        // A missing "flag" extra reads as -1, which keeps the recent label in its layout state.
        flag = extras.getInt("flag", -1);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.meet_dteail_layout;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        // This screen draws under a translucent status bar, unlike NewActivityDetail.
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.detail_image)
    public void onClick() {
        // Stores the same PlaceBean under NewActivityDetail.DETAIL_INFO, the key that screen reads
        // in getBundleExtras.
        Bundle bundle = new Bundle();
        bundle.putSerializable(NewActivityDetail.DETAIL_INFO, oPlaceBean);
        readyGo(NewActivityDetail.class, bundle);
    }
}
