/*
 * Holds process-wide settings in static fields: server addresses, version strings, download and
 * image paths, and a token. initConfig fills them from the manifest meta-data, the package info
 * and the storage directories, and copies several of them into Variable for the shared library
 * code. getServerList loads the server table into serverList and servers. After that, updateServer
 * rotates Server through serverList and keeps its position in currentServerindex. setImagePath and
 * setImagethPath build file names from imageDoloadPath, so their results depend on whether
 * initConfig has run.
 */
package cn.net.belmerix.museum.silk.constant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.ServerBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MConfig {
    private final String TAG = "MConfig";
    Context context;
    public static String apkDownloadPath = Environment.getExternalStorageDirectory() + "/.exampleco/";
    public static List<String> serverList = new ArrayList<String>();
    public static String Authcode = "YOUR_AUTH_CODE";
    public static String Server = "";
    public static String versiontype = "1.0.1_GOP";
    public static String imageDoloadPath = Environment.getExternalStorageDirectory() + "/.exampleco/";
    public static String token = "";
    public static String VM = "";
    public static String imagepath;
    public static String cameraPath;
    public static String PhotoWallPath;
    public static String apkUrl;
    public static String versionName = "";
    public static int versionCode = 1;
    /**
     * -2 means no rotation has happened yet; updateServer treats -1 as "before entry 0" and
     * otherwise stores the index of the entry it last chose.
     */
    private static int currentServerindex = -2;
    public static String originalServer;
    public static int downloadImages_index;
    public static int downloadImages_sum;
    public static List<ServerBean> servers = new ArrayList<>();
    public static final boolean CopyDatabase = true;
    public static int currentMapid = 21;
    public static int serverid;
    public static String st;
    /**
     * For image id "12" this gives imageDoloadPath followed by "12.png"; setImagethPath gives
     * "12th.png" in the same folder.
     */
    public static String setImagePath(final String imageid) {
        return imageDoloadPath + imageid + ".png";
    }

    public static String setImagethPath(final String imageid) {
        return imageDoloadPath + imageid + "th.png";
    }

    public MConfig(Context context) {
        this.context = context;

    }

    public void initConfig() {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Both values come from the application's manifest meta-data under the keys "server"
            // and "vm".
            String server = appInfo.metaData.getString("server");
            VM = appInfo.metaData.getString("vm");

            // Kept apart from Server so that updateServer can fall back to it after Server has
            // been moved to a list entry.
            originalServer = server + "/tess/";
            Server = server + "/tess/";
            System.out.println("server:" + Server);
            System.out.println("vm:" + VM);
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            System.out.println("versionCode:" + versionCode);
            System.out.println("versionName:" + versionName);

            // With versionName "1.0.1" and VM "GOP", versiontype becomes "1.0.1_GOP", which is
            // then sent as the vi parameter of apkUrl.
            versiontype = versionName + "_" + VM;
            apkUrl = Server + "/ips.php?getversion=" + Authcode + "&vi=" + versiontype;
            // From here on, setImagePath and setImagethPath point into the app's cache directory
            // rather than the initial external storage folder.
            imageDoloadPath = context.getCacheDir().getAbsolutePath() + "/";
            // getSDPath returns an empty string when storage is not mounted, so imagepath,
            // cameraPath and PhotoWallPath then start directly with "/".
            imagepath = getSDPath() + "/.exampleco.silk.museum/";
            Log.e("debug", "imagepath:" + imagepath);
            Variable.imagedownloadPath = imagepath;
            cameraPath = getSDPath() + "/silk.bizhi/";
            PhotoWallPath = imagepath + "photowall/";

            // These copies are made once; a later updateServer changes MConfig.Server but not
            // Variable.Server.
            Variable.Server = Server;
            Variable.Versiontype = versiontype;
            Variable.Authcode = Authcode;
            Variable.ScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
            Variable.ScreenHeight = context.getResources().getDisplayMetrics().heightPixels;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves Server to the next entry of serverList and wraps to entry 0 after the last. Every loop
     * pass makes the same assignment. With an empty list, Server is left unchanged.
     */
    public void updateServer() {
        // Trace with three entries: the first call sees -2, picks entry 0 and ends at index 0. The
        // next calls pick entries 1 and 2. At index 2 the check below resets the index to -1, so
        // entry 0 is picked again.
        Log.i(TAG, "currentIndex:" + currentServerindex);
        if (currentServerindex == serverList.size() - 1) {
            currentServerindex = -1;
        }
        for (int i = 0; i < serverList.size(); i++) {

            if (currentServerindex!=-2){
                if (currentServerindex + 1 < serverList.size()) {
                    Server = serverList.get(currentServerindex + 1);
                } else {
                    Log.i(TAG,"else");
                    // Reached only when the stored index is past the end of the list, as after
                    // getServerList has reloaded a shorter list; Server then goes back to
                    // originalServer.
                    Server = originalServer;
                }
            }else {
                Server = serverList.get(0);
                currentServerindex = -1;
            }

        }
        Log.i(TAG, "update server:" + Server);
        currentServerindex++;

    }


    public List<ServerBean> getServerList() {
        // servers gets a new list object while serverList is cleared in place, so earlier
        // references to servers keep the old rows but references to serverList see the reload.
        servers = new ArrayList<>();
        serverList.clear();
        SQLiteDatabase sqLiteDatabase = MyDatabase.getInstance(context);
        // Highest priority comes first, so entry 0 of serverList, which updateServer picks first,
        // is the top-priority server.
        String sql = "select * from server order by priority desc";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        // On an empty table, isAfterLast is true at once and both lists stay empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ServerBean serverBean = new ServerBean();
            String hostname = cursor.getString(cursor.getColumnIndexOrThrow("hostname"));
            String port = cursor.getString(cursor.getColumnIndexOrThrow("port"));
            // Each entry is built from the https scheme, the hostname, a colon, the port and the
            // "/tess/" suffix, the same suffix initConfig adds to Server; serverList and servers
            // stay index-aligned.
            serverList.add("https://" + hostname + ":" + port + "/tess/");
            serverBean.setHostname(cursor.getString(cursor.getColumnIndexOrThrow("hostname")));
            serverBean.setPort(cursor.getString(cursor.getColumnIndexOrThrow("port")));
            serverBean.setServerid(cursor.getInt(cursor.getColumnIndexOrThrow("serverid")));
            servers.add(serverBean);
            cursor.moveToNext();
        }
        cursor.close();
        Log.i(TAG, "serverListSize:" + serverList.size());
        Log.i(TAG, serverList.toString());
        return servers;
    }

    /**
     * Returns the external storage root when it is mounted, else an empty string.
     */
    public String getSDPath(){
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(// 判断sd卡是否存在
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        }
        return sdDir == null ? "" : sdDir.toString();

    }
 }
