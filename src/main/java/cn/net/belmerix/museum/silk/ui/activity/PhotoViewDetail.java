/*
 * Shows a single image full screen in a zoomable PhotoView, with a progress indicator while it
 * loads. The image id comes from the "imageId" intent extra. A missing or empty id shows a
 * snackbar instead of loading anything. The status bar is made translucent before the layout is
 * set, and the toolbar's up button closes the activity.
 */
package cn.net.belmerix.museum.silk.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.util.GlideUtils;
import cn.net.belmerix.widget.progress.CircularProgressBar;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewDetail extends AppCompatActivity {
    Toolbar oToolbar;
    CircularProgressBar oCircularProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so the window flag is already in place when the layout is
        // inflated.
        setTranslucentStatus(true);
        setContentView(R.layout.activity_photo_view_detail);
        setupToolbar();
        AppCompatTextView title = (AppCompatTextView) findViewById(R.id.common_include_title);
        title.setText("展品详细");
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view_id);
        oCircularProgressBar = (CircularProgressBar) findViewById(R.id.photoview_detail_loading);
        // The default "" means a missing key takes the same snackbar path as an empty id.
        String imageId = getIntent().getExtras().getString("imageId", "");
        if (TextUtils.isEmpty(imageId)) {
            Snackbar.make(photoView, "图片不存在~", Snackbar.LENGTH_SHORT).show();
        } else {
            // The progress bar is handed to the loader together with the target view, so the
            // loader decides when it is shown and hidden.
            GlideUtils.loadImageFitCenter(this, imageId, R.mipmap.
                    default_item_bg, oCircularProgressBar, photoView);
        }
    }

    /**
     * 设置状态栏透明
     */
    protected void setTranslucentStatus(boolean on) {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on. On older versions the method changes
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                // OR sets only the translucent-status bit, and AND with its complement clears only
                // that bit. All other window flags are preserved.
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }

    protected void setupToolbar() {
        ActionBar ab = getActionBarToolbar();
        // The action bar title is blanked so that only the custom common_include_title text
        // appears in the toolbar.
        ab.setTitle("");
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
    }

    protected ActionBar getActionBarToolbar() {
        if (oToolbar == null) {
            oToolbar = (Toolbar) findViewById(R.id.toolbar);
            if (oToolbar != null) {
                setSupportActionBar(oToolbar);
            }
        }
        return getSupportActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home, and handling it with finish()
            // returns to the previous screen.
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
