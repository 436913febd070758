/*
 * Downloads the files listed in the local "file" table and shows the progress as a percentage.
 * downloadFiles reads each row's fileid and file_type into the static oFileBeans list and resets
 * the shared counters in MConfig. It then starts a DownLoadFiles task with the first file's URL
 * and target path, passing it the handler and the whole list. Progress comes back as handler
 * messages whose what field is a percent; at 100 a toast is shown and the activity finishes. init
 * must run before downloadFiles because the handler writes to the views it finds.
 */
package cn.net.belmerix.museum.silk.ui.activity;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.FileBean;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.utils.URLSet;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.constant.MConfig;
import cn.net.belmerix.museum.silk.download.DownLoadFiles;
import cn.net.belmerix.ui.activity.BaseCompatActivity;
import cn.net.belmerix.util.eventbus.EventCenter;
import cn.net.belmerix.util.netstatus.NetUtils;

import java.util.ArrayList;

public class DownLoadFilesActivity extends BaseCompatActivity {
    /**
     * Static list that each downloadFiles call replaces. The same list object is handed to the
     * DownLoadFiles task.
     */
    private static ArrayList<FileBean> oFileBeans;
    private TextView textview;
    private SeekBar seekbar;
    /**
     * Static flag shared by all instances. It is set true when a download starts and false when
     * this activity is destroyed.
     */
    public static Boolean isGOonDownload = true;
    /**
     * Kept so that a repeated completion updates the existing toast text instead of creating
     * another toast.
     */
    private Toast mToast;
    Toolbar oToolbar;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    protected void setupToolbar() {
        ActionBar ab = getActionBarToolbar();
        // The title is left empty because the page title is shown in the common_include_title text
        // view instead.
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
    protected int getContentViewLayoutID() {
        return R.layout.activity_downimages;
    }

    @Override
    protected void onDestroy() {
        // Cleared before the base teardown. finish() at 100 % also reaches this method.
        isGOonDownload = false;
        super.onDestroy();
    }

    @Override
    protected void initViewsAndEvents() {
        setupToolbar();
        // init must come first because the handler and the empty-list path both write to the
        // seekbar and textview that init finds.
        init();
        downloadFiles();
    }

    private void init() {
        final AppCompatTextView mTitle = (AppCompatTextView) findViewById(R.id.common_include_title);
        mTitle.setText("下载数据包");
        textview = (TextView) findViewById(R.id.textview);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
    }

    /**
     * 接收下载进度（百分比），完成后关闭页面
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what carries the percent, from 0 to 100. For example, what = 42 sets the bar to 42
            // and the label to "正在下载数据包(42%)". Only exactly 100 ends the screen.
            int jindu = msg.what;
            DownLoadFilesActivity.this.seekbar.setProgress(jindu);
            DownLoadFilesActivity.this.textview.setText("正在下载数据包(" + jindu + "%)");
            if (jindu == 100) {
                if (mToast == null) {
                    mToast = Toast.makeText(oContext,
                            "数据包下载完成...", Toast.LENGTH_SHORT);
                } else {
                    mToast.setText("数据包下载完成...");
                }
                mToast.show();
                finish();
            }
        }
    };

    private void downloadFiles() {
        final String sql = "select * from file";
        oFileBeans = new ArrayList<FileBean>();
        // Runs a raw query on the shared database instance; every row of the file table is read.
        Cursor cursor = MyDatabase.getInstance(oContext).rawQuery(sql, null);

        if (cursor.getCount() >= 0) {
            while (cursor.moveToNext()) {
                // Only fileid and file_type are copied from each row; the other columns are
                // ignored.
                FileBean fileBean = new FileBean();
                fileBean.setFileid(cursor.getInt(cursor.getColumnIndex("fileid")));
                fileBean.setFile_type(cursor.getString(cursor.getColumnIndex("file_type")));
                oFileBeans.add(fileBean);
            }
        }
        // Closed once the rows are copied, so nothing below touches the cursor.
        cursor.close();
        // The number of files, so 100 % comes after the last one. Each download counts from 0 again.
        MConfig.downloadImages_sum = oFileBeans.size();
        MConfig.downloadImages_index = 0;
        isGOonDownload = true;
        System.out.println(MConfig.downloadImages_sum);
        // The bar counts in percent, not in files, matching the what values the handler receives.
        seekbar.setMax(100);
        // With no row there is nothing to fetch: the package is complete at once.
        if (oFileBeans.isEmpty()) {
            handler.sendEmptyMessage(100);
            return;
        }
        // The target path is imagedownloadPath + fileid + ".mp3".
        String path = Variable.imagedownloadPath + oFileBeans.get(0).getFileid() + ".mp3";
        // The task receives the handler and the full list, but execute below passes only the first
        // file's URL and path.
        DownLoadFiles imageLoader = new DownLoadFiles(this, handler, oFileBeans);
        // The token is read from the private "sp" preferences, with an empty string when it is
        // absent.
        SharedPreferences sp = getSharedPreferences("sp", MODE_PRIVATE);
        String url = URLSet.getfile(Variable.Server, oFileBeans.get(0).getFileid() + "", sp.getString("token", ""));
        imageLoader.execute(url, path);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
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
