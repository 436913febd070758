/*
 * Shows a titled screen with tabs over a pager of pages for one parent id taken from the start
 * bundle. getBundleExtras reads the title and the id. initViewsAndEvents sets the title, then
 * builds a HomeDetailPagerAdapter from the fragment manager and that id, attaches it to the pager
 * and links the tabs to the pager. The back view finishes the screen and the search view opens
 * SearchActivity; both clicks reach onClick through the generated view binder.
 */
package cn.net.belmerix.museum.silk.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.adapter.HomeDetailPagerAdapter;
import cn.net.belmerix.ui.activity.BaseCompatActivity;
import cn.net.belmerix.util.eventbus.EventCenter;
import cn.net.belmerix.util.netstatus.NetUtils;

public class HomeDetail extends BaseCompatActivity {
    public static final String HOME_TITLE = "homeTitle";
    /**
     * Despite the key text, the value is read with getInt as the parent id for the pager adapter;
     * when it is absent the id is 0.
     */
    public static final String HOME_PLACE_ID = "homeImageId";

    @Bind(R.id.home_detail_tabs)
    TabLayout oHomeDetailTabs;
    @Bind(R.id.home_detail_pager)
    ViewPager oHomeDetailPager;
    @Bind(R.id.home_detail_content)
    LinearLayout oHomeDetailContent;
    @Bind(R.id.common_back)
    ImageView oCommonBack;
    @Bind(R.id.common_title)
    AppCompatTextView oCommonTitle;
    @Bind(R.id.common_search)
    ImageView oCommonSearch;
    String oTitle;
    int oParentId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // If no title is passed, the app name is shown.
        oTitle = extras.getString(HOME_TITLE, getString(R.string.app_name));
        oParentId = extras.getInt(HOME_PLACE_ID, 0);
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        HomeDetailPagerAdapter adapter = new HomeDetailPagerAdapter(getSupportFragmentManager(), oParentId);
        // Keeps up to three pages on each side of the current one alive, so swiping between nearby
        // tabs does not recreate their fragments.
        oHomeDetailPager.setOffscreenPageLimit(3);
        oHomeDetailPager.setAdapter(adapter);
        // Creates one tab per adapter page and keeps the selected tab and the current page in
        // step.
        oHomeDetailTabs.setupWithViewPager(oHomeDetailPager);
    }

    private void initView() {
        oCommonTitle.setText(oTitle);
    }

    @OnClick({R.id.common_back, R.id.common_search})
    public void onClick(View view) {
        // Any other id is ignored.
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_search:
                readyGo(SearchActivity.class);
                break;
        }
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected BaseCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.FADE;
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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

}
