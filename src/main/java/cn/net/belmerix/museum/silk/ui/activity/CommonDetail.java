/*
 * Shows one MessageBean passed in the start bundle: a header image, a translated title, the first
 * word of the announce text, and a body in a WebView, plus a share menu item. The message comes
 * from getBundleExtras and is read without a null check in initView and onOptionsItemSelected, so
 * callers must supply it. The toolbar is found lazily by getActionBarToolbar and kept in oToolbar,
 * which the app bar listener then tints as the header collapses. The translator is created in
 * initView and reused when sharing.
 */
package cn.net.belmerix.museum.silk.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Bind;

import cn.net.belmerix.expo.db.MessageBean;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.util.GlideUtils;
import cn.net.belmerix.ui.activity.BaseCompatActivity;
import cn.net.belmerix.util.ShareUtil;
import cn.net.belmerix.util.eventbus.EventCenter;
import cn.net.belmerix.util.netstatus.NetUtils;

public class CommonDetail extends BaseCompatActivity {
    /**
     * Bundle key for the Serializable MessageBean; getBundleExtras casts it directly, so a value
     * of another type throws ClassCastException.
     */
    public static String DETAIL_INFO = "message_bean";
    /**
     * Bundle key for the screen title; when it is absent the app name is used.
     */
    public static String DETAIL_TITLE = "title";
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
    /**
     * Not bound by the view binder; it is set on the first getActionBarToolbar call and stays null
     * if the layout has no common_detail_toolbar.
     */
    Toolbar oToolbar;
    TranslateTool oTranslateTool;
    private MessageBean mb;
    String title;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.common_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mb = (MessageBean) extras.getSerializable(DETAIL_INFO);
        title = extras.getString(DETAIL_TITLE, getString(R.string.app_name));
    }

    @Override
    protected void initViewsAndEvents() {
        // setupToolbar runs first so that oToolbar is set before the offset listener below
        // dereferences it.
        setupToolbar();
        initView();
        oCommonAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int maxScroll = appBarLayout.getTotalScrollRange();
                // verticalOffset runs from 0 when expanded to minus the total scroll range when
                // collapsed, so percentage runs from 0 to 1. For example, with a range of 400 and
                // an offset of -200, the result is 0.5 and the alpha is 127.
                float percentage = (float) Math.abs(verticalOffset) / maxScroll;
                oToolbar.setBackgroundColor(Color.argb((int) (0xff * percentage), 0xde, 0x5d, 0x59));
            }
        });
    }


    private void initView() {
        setTitle(title);
        GlideUtils.loadImageCenterCrop(oContext, mb.getImageid(), R.mipmap.default_item_bg, null, oDetailImage);
        oTranslateTool = new TranslateTool(this);
        oDetailTitle.setText(oTranslateTool.translate(mb.getTitle()));
        if (!TextUtils.isEmpty(mb.getAnnounce())) {
            // Keeps only the text before the first space; a value with no space is shown whole.
            // When announce is empty, the view keeps its layout text.
            oDetailTime.setText(mb.getAnnounce().split(" ")[0]);
        }
        // Translated before the branch below, but the result is used only when no URL sender is
        // present.
        String content = oTranslateTool.translate(mb.getMessage());
        WebSettings webSettings = oWebViewContent.getSettings();
        // JavaScript and DOM storage are turned on for the loaded page, while file access is
        // turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        //设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        String sender = mb.getSender();

        // A sender that starts with "http" after trimming is treated as the page to show, and the
        // title and time views are hidden. loadUrl receives the untrimmed value.
        if (!TextUtils.isEmpty(sender) && sender.trim().startsWith("http")) {
            oDetailTitle.setVisibility(View.GONE);
            oDetailTime.setVisibility(View.GONE);
            oWebViewContent.loadUrl(sender);
        } else {
            // Renders the translated message as HTML with no base URL, so relative links in it
            // have nothing to resolve against.
            oWebViewContent.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    protected void setupToolbar() {
        // The result is used without a null check, so the layout must contain
        // common_detail_toolbar.
        ActionBar ab = getActionBarToolbar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
    }

    /**
     * Looks up the toolbar only once and installs it as the support action bar. Later calls return
     * the action bar that is already installed.
     */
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
        // The share item is consumed here and returns true. Every other id, including home/up,
        // falls through to the base class.
        boolean returnVal = true;
        switch (item.getItemId()) {
            case R.id.share:
                // With no sender, the translated message is shared as plain text, with HTML
                // removed by Html.fromHtml. Otherwise a sentence with the title and the sender
                // link, as loadUrl gets it, is shared.
                if (TextUtils.isEmpty(mb.getSender())) {
                    ShareUtil.shareText(oContext, Html.fromHtml(oTranslateTool.translate(mb.getMessage())).toString());
                } else {
                    String content = "更多关于<" + Html.fromHtml(oTranslateTool.translate(mb.getTitle())).toString() + ">的信息请点击: " + mb.getSender();
                    ShareUtil.shareText(oContext, content);
                }
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share item from menu_share before the base class adds its own items.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    /**
     * No event bus registration is requested; the event and network callbacks below are left
     * empty.
     */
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
