/*
 * Splash screen that animates a loading label and prepares the local database and configuration.
 * On start it either asks the user about a missing network or runs a DownloadDB task that is given
 * oHandler. A message with what 1 on that handler runs the version check, which may open an update
 * prompt. A message with what 2 starts MainActivity and posts a notification when the update log
 * has entries. The isGo flag gates the launch: startMainOnTime proceeds only while it is false,
 * and updateAPP sets it once the prompt is shown so that a later what 2 does not launch
 * MainActivity behind the prompt.
 */
package cn.net.belmerix.museum.silk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;

import cn.net.belmerix.expo.db.DownloadDB;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.UpdateLog;
import cn.net.belmerix.expo.utils.NotificationTool;
import cn.net.belmerix.museum.silk.constant.MConfig;
import cn.net.belmerix.museum.silk.ui.activity.UpdateLogActivity;
import cn.net.belmerix.ui.activity.BaseCompatActivity;
import cn.net.belmerix.util.L;
import cn.net.belmerix.util.SPUtils;
import cn.net.belmerix.util.eventbus.EventCenter;
import cn.net.belmerix.util.netstatus.NetUtils;

public class SplashActivity extends BaseCompatActivity {

    @Bind(R.id.loading_txt_id)
    TextView oLoadingTxtId;

    private Animation oAnimation;
    private boolean isGo;
    /**
     * Created with the no-argument constructor while the activity is being constructed, so
     * handleMessage runs on the main thread's Looper.
     */
    private Handler oHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1: {

                    updateAPP();

                    break;
                }
                case 2: {
                    startMainOnTime();
                    L.e(TAG, UpdateLog.getInstance().toChineseString());
                    // getTotalCout is checked so the notification leading to UpdateLogActivity is
                    // posted only when the update log has at least one entry.
                    if (UpdateLog.getInstance().getTotalCout() > 0) {
                        Log.i("进入更新通知方法..", "-*---");
                        NotificationTool.showUpdateLogNotification(UpdateLog.getInstance(),
                                oContext, R.drawable.ic_launcher, UpdateLogActivity.class);
                    }
                    break;
                }
                default:
                    break;

            }

        }
    };

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViewsAndEvents() {

        oAnimation = AnimationUtils.loadAnimation(oContext, R.anim.about_point_bottom);
        oLoadingTxtId.startAnimation(oAnimation);

        init();
    }

    /**
     * The database is prepared from R.raw.database first, then MConfig's configuration is
     * initialized.
     */
    private void init() {

        MyDatabase db = new MyDatabase(oContext);
        db.initDataBase(true, R.raw.database);
        /*
         *  读取配置文件
         */
        MConfig mConfig = new MConfig(oContext);
        mConfig.initConfig();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs on every start, so coming back from the network settings screen repeats the
        // check and starts the download once a network is available. Choosing cancel goes straight
        // to startMainOnTime without any download.
        if (!NetUtils.isNetworkAvailable(oContext)) {

            AlertDialog.Builder build = new AlertDialog.Builder(this);

            build.setTitle("无网络链接，是否设置？").setMessage("");

            build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    NetUtils.openSetting(oContext);
                }
            });

            build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startMainOnTime();
                }
            }).show();

        } else {
            downloadDB();
        }
    }

    private void downloadDB() {

        DownloadDB downloadDB = new DownloadDB(this, oHandler);
        downloadDB.execute();

    }

    /**
     * Declining clears isGo before calling startMainOnTime. updateAPP set isGo to true when the
     * prompt was shown, so without this the launch would be skipped.
     */
    protected void showUpdatePrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("版本更新？");
        builder.setTitle("提示");
        builder.setPositiveButton("更新",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showUpdateWayChooser();
                    }
                });
        builder.setNegativeButton("暂不更新",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isGo = false;
                        startMainOnTime();
                    }
                });
        builder.create().show();
    }

    /**
     * Both choices open the same store chooser first, then a second view intent. Cancel goes back
     * to showUpdatePrompt.
     */
    protected void showUpdateWayChooser() {
        new AlertDialog.Builder(this).setTitle("选择更新方式")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(
                        new String[]{"商店更新", "直接更新"}, -1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                switch (which) {
                                    // Neither branch changes isGo or launches MainActivity, so
                                    // after either choice the splash stays where it is. The
                                    // NEW_TASK and CLEAR_TOP flags are set only on the chooser's
                                    // intent, not on the second view intent.
                                    case 0:
                                        Intent storeSamsungIntent = new Intent(Intent.ACTION_VIEW);
                                        Uri storeSamsungUri = Uri.parse("samsungapps://ProductDetail/" + getPackageName() + "/");
                                        storeSamsungIntent.setData(storeSamsungUri);
                                        storeSamsungIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(Intent.createChooser(storeSamsungIntent, "下载方式"));
                                        Uri uri = Uri.parse("market://search?q=pname:cn.net.belmerix.museum.silk");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                        dialog.dismiss();
                                        break;
                                    case 1:
                                        Intent directSamsungIntent = new Intent(Intent.ACTION_VIEW);
                                        Uri directSamsungUri = Uri.parse("samsungapps://ProductDetail/" + getPackageName() + "/");
                                        directSamsungIntent.setData(directSamsungUri);
                                        directSamsungIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(Intent.createChooser(directSamsungIntent, "下载方式"));
                                        Uri downloadUri = Uri.parse("http://apps.example/tess/ips.php?dl=silkmuseum");
                                        Intent downloadIntent = new Intent(Intent.ACTION_VIEW, downloadUri);
                                        startActivity(downloadIntent);

                                        dialog.dismiss();
                                        break;
                                }
                            }
                        }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showUpdatePrompt();
                    }
                }).show();
    }

    private void updateAPP() {

        // The stored value falls back to "1.0.1" when the key is absent. An empty or literal
        // "null" value skips the comparison and only logs.
        String newestversion = (String) SPUtils.get(oContext, "newestversion", "1.0.1");

        L.e("startMainOnTime:" + newestversion);

        if (newestversion != null && !"".equals(newestversion) && !"null".equals(newestversion)) {
            // The segments are compared in turn as numbers, up to the first that differs; a
            // missing segment counts as 0. For example, server "1.2.0" against client "1.0.9"
            // compares 2 with 0, so an update is offered; "1.0.12" against "1.0.9" ranks 12 above 9.
            String[] serverVer = newestversion.split("\\.");// 得到服务器版本信息
            String[] verName = MConfig.versionName.split("\\.");// 得到当前客户端版本信息
            double serverVersion = 0, nowVersion = 0;
            // Double.parseDouble throws NumberFormatException for any segment that is not a
            // number. Example: "1.0-beta" splits into a last segment "0-beta", which cannot be
            // parsed.
            for (int i = 0; serverVersion == nowVersion && i < Math.max(serverVer.length, verName.length); i++) {
                serverVersion = i < serverVer.length ? Double.parseDouble(serverVer[i]) : 0;
                nowVersion = i < verName.length ? Double.parseDouble(verName[i]) : 0;
            }
            System.out.println("当前版本：" + nowVersion + "服务器版本:" + serverVersion);
            // A prompt can appear only when the server version ranks higher. isGo is set after the
            // prompt is shown, so startMainOnTime stays held off while the user decides.
            if (nowVersion < serverVersion) {
                if (!serverVer[serverVer.length - 1].endsWith("1.0")) {
                    showUpdatePrompt();
                    isGo = true;
                }
            }
        } else {
            Log.e(TAG, "startMainOnTime");
        }
    }

    // 启动MainActivity
    private void startMainOnTime() {
        // readyGoThenKill runs only while isGo is false and then leaves it true. Further calls
        // from the handler or the network dialog do nothing until the update prompt's decline
        // button resets the flag.
        L.e("进入MainActivity...");
        if (!isGo) {
            isGo = true;
            readyGoThenKill(MainActivity.class);
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return oLoadingTxtId;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    /**
     * Only loss of network is announced here; onNetworkConnected does nothing.
     */
    @Override
    protected void onNetworkDisConnected() {

        showToast(getString(R.string.exception_network));
    }

    /**
     * Base-class switches: translucent status bar, no event bus registration, and a fade
     * transition when leaving for MainActivity.
     */
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.FADE;
    }
}
