/*
 * Displays the full detail of one place: header image, translated title (also set as the window
 * title), translated subtitle, and the translated description rendered as HTML in a WebView. The
 * PlaceBean arrives under DETAIL_INFO, which getBundleExtras reads before initViewsAndEvents uses
 * it. The share menu item sends the translated title together with the place id. As the app bar
 * collapses, the toolbar background fades in with the same scroll-to-alpha mapping that MeetDetail
 * uses.
 */
package cn.net.belmerix.museum.silk.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;

import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.util.GlideUtils;
import cn.net.belmerix.ui.activity.BaseCompatActivity;
import cn.net.belmerix.util.ShareUtil;
import cn.net.belmerix.util.eventbus.EventCenter;
import cn.net.belmerix.util.netstatus.NetUtils;

public class NewActivityDetail extends BaseCompatActivity {
    @Bind(R.id.detail_image)
    ImageView oDetailImage;
    @Bind(R.id.common_app_bar)
    AppBarLayout oCommonAppBar;
    @Bind(R.id.detail_title)
    AppCompatTextView oDetailTitle;
    @Bind(R.id.detail_time)
    AppCompatTextView oDetailTime;
    @Bind(R.id.web_view_content)
    WebView oWebViewContent;
    private PlaceBean oPlaceBean;
    /**
     * Shared intent key. MeetDetail writes the PlaceBean under this name, and getBundleExtras
     * reads it back.
     */
    public static String DETAIL_INFO = "placeBean";
    Toolbar oToolbar;
    TranslateTool oTranslateTool;

    @Override
    protected void getBundleExtras(Bundle extras) {
        oPlaceBean = (PlaceBean) extras.getSerializable(DETAIL_INFO);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.common_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        // Runs first because setupToolbar assigns oToolbar, which the offset listener below sets
        // the colour on.
        setupToolbar();
        initView();
        // fade the toolbar background in as the app bar collapses
        oCommonAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int maxScroll = appBarLayout.getTotalScrollRange();
                // For example, a total range of 300 and an offset of -75 give 0.25, and an alpha
                // of (int) 63.75 = 63. A zero range yields NaN, and the cast turns that into alpha
                // 0.
                float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
                oToolbar.setBackgroundColor(Color.argb((int) (255 * percentage), 222, 93, 89));
            }
        });
    }

    private void initView() {
        oTranslateTool = new TranslateTool(this);
        String title = oTranslateTool.translate(oPlaceBean.getTitle());
        setTitle(title);
        GlideUtils.loadImageThCenterCrop(oContext,
                oPlaceBean.getImageid1(),
                R.mipmap.default_item_bg,
                null,
                oDetailImage);
        oDetailTitle.setText(oTranslateTool.translate(oPlaceBean.getTitle()));
        // The subtitle field fills the time view.
        oDetailTime.setText(oTranslateTool.translate(oPlaceBean.getSubtitle()));
        //加载数据
        String content = oTranslateTool.translate(oPlaceBean.getDescription());
        final WebSettings webSettings = oWebViewContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Network images are held back on the first render so the text shows without waiting for
        // them. onPageFinished lifts the block so the images load afterwards.
        webSettings.setBlockNetworkImage(true);
        // With a null base URL, the description is loaded as an inline UTF-8 HTML string, so
        // relative links in it have no base to resolve against.
        oWebViewContent.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        oWebViewContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webSettings.setBlockNetworkImage(false);
            }
        });
    }

    protected void setupToolbar() {
        ActionBar ab = getActionBarToolbar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
    }

    protected ActionBar getActionBarToolbar() {
        if (oToolbar == null) {
            oToolbar = (Toolbar) findViewById(R.id.common_detail_toolbar);
            if (oToolbar != null) {
                setSupportActionBar(oToolbar);
            }
        }
        return getSupportActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the share branch reports the item as consumed. The default branch
        // replaces it with the superclass result.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.share:
                // Translates the title again instead of reusing the title from initView, then
                // passes it to the share helper with the place id.
                String title = new TranslateTool(oContext).translate(oPlaceBean.getTitle());
                ShareUtil.shareTextWithPlaceId(oContext,
                        title,
                        oPlaceBean.getPlaceid());
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share item defined in menu_share. onOptionsItemSelected handles it through
        // R.id.share.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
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
        // The status bar stays opaque here, unlike MeetDetail.
        return false;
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
}
