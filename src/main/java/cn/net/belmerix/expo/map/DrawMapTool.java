/*
 * Reads the map table row for the map id given at construction and uses it to find, fetch, decode
 * and measure that map's background image. Wherever a file path is built here from an image id, it
 * is imageDownloadPath + id + .png, so the existence check, the download and the decoders agree.
 * getRealMapWidthANdHeight also publishes the real map size and a shrink factor into static fields
 * of Variable and StaticInfo. ImageOverlayRelativeLayout.setInitLocation reads those fields, so
 * this method needs to run first. Slice-based sizes come from the DBSearch held in search.
 */
package cn.net.belmerix.expo.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import cn.net.belmerix.expo.constant.StaticInfo;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.DBSearch;
import cn.net.belmerix.expo.db.MapSliceBean;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.utils.ImageUtils;
import cn.net.belmerix.https.OkHttpHelper;

import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * 封装一些地图上画需要的操作和地图坐标计算方法。内部持有DBSearch
 *
 */
@SuppressLint("NewApi")
public class DrawMapTool {

    private final String TAG = "DrawMapTool";

    Context context;
    SQLiteDatabase db;
    DBSearch search;
    String currentMapid;
    String server, imageDownloadPath;
    ImageUtils imageUtils;

    /**
     * Builds its own ImageUtils from the same server and download path; the database handle is
     * fetched on each call rather than here.
     */
    public DrawMapTool(Context context, String currentMapid, String server,
            String imageDownloadPath) {
        super();
        this.context = context;
        this.currentMapid = currentMapid;
        this.server = server;
        this.imageDownloadPath = imageDownloadPath;
        imageUtils = new ImageUtils(context, server, imageDownloadPath);

    }

    //检查本地地图文件是否存在，并决定是否下载地图
    public void checkAndDownlaodMap() {
        SQLiteDatabase db = MyDatabase.getInstance(context);
        String sql = "select * from map where mapid=" + currentMapid;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() == 0 || cursor == null) {
            cursor.close();
            return;
        }

        cursor.moveToFirst();
        String imageid = cursor
                .getString(cursor.getColumnIndexOrThrow("map_imageid"));
        // A missing row, or a map_imageid stored as the text null, ends the check without
        // downloading anything.
        if (imageid.equals("null")) {
            cursor.close();
            return;
        }
        String pathName = imageDownloadPath + imageid + ".png";
        File file = new File(pathName);
        // Only a missing file triggers a download, which goes through a new ImageUtils rather than
        // the imageUtils field; a file that already exists is never fetched again.
        if (!file.exists()) {
            Log.i(TAG, "map is not exits");
            new ImageUtils(context, server, imageDownloadPath)
                    .downloadImageById(imageid);
        }
        cursor.close();
    }

    public boolean hasMap() {
        // True when at least one map row matches currentMapid, even if that row has no image id.
        String sql = "select * from map where mapid=" + currentMapid;
        db = MyDatabase.getInstance(context);
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        Log.e(TAG, "sql:" + sql + "  count:" + cursor.getCount());
        if (cursor.getCount() == 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * 获得背景
     * @return
     */
    public Drawable getMapDrawable() {
        // Returns null when no row matches, when the image id is the text null, or when the file
        // cannot be opened.
        BitmapDrawable bMap = null;
        String sql = "select * from map where mapid=" + currentMapid;
        db = MyDatabase.getInstance(context);
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() == 0 || cursor == null) {
            cursor.close();
            return bMap;
        }

        cursor.moveToFirst();
        String imageid = cursor
                .getString(cursor.getColumnIndexOrThrow("map_imageid"));
        if (imageid.equals("null")) {
            cursor.close();
            return bMap;
        }

        String pathName = imageDownloadPath + imageid + ".png";

        try {
            // Opening the stream serves only as an existence check: a missing file throws
            // FileNotFoundException, while the bitmap itself is decoded from the path.
            FileInputStream is = new FileInputStream(pathName);
            BitmapFactory.Options opts = new BitmapFactory.Options();

            Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
            bMap = new BitmapDrawable(bitmap);
            cursor.close();

            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i(TAG, "do getMap");
            cursor.close();
            return null;

        }

        return bMap;

    }

    /**
     * 获得真实地图的长度
     * @return
     */
    public Point getRealMapWidthANdHeight() {
        Point p = new Point(0, 0);

        String sql = "select * from map where mapid=" + currentMapid;
        db = MyDatabase.getInstance(context);
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() == 0 || cursor == null) {
            cursor.close();
            return p;
        }
        cursor.moveToFirst();
        p.x = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
        p.y = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
        int mobile_width = cursor.getInt(cursor
                .getColumnIndexOrThrow("width_mobile"));
        // The shrink factor is the stored width divided by the mobile width, computed in double.
        // Width 4000 and width_mobile 1000 give 4.0, while a width_mobile of 0 gives Infinity
        // instead of throwing.
        Variable.mapShrinkTimes = (float) (p.x * 1.0 / mobile_width);

        Log.i(TAG, "map shrink times：" + Variable.mapShrinkTimes);
        // Later code reads these static writes as the real map size; the returned Point carries
        // the same values.
        StaticInfo.realMapWidth = p.x;
        StaticInfo.realMapHeigth = p.y;
        Variable.realMapHeight = p.y;
        Variable.realMapWidth = p.x;
        Log.i(TAG, "realMapWidth:" + p.x + " realMapHeight:" + p.y);
        cursor.close();
        return p;
    }

    /**
     * 统计当前缩放比例下地图的长度
     * @param level
     * @param mapid
     * @return
     */
    public Point getMapWidthAndHeight(int level, String mapid) {
        // Total width is the sum of the widths of row 0 slices, and total height is the sum of the
        // heights of column 0 slices. For example, 3 columns by 2 rows of 256-pixel slices give
        // 768 by 512. Slices outside the first row and column are not counted.
        Point p = new Point(0, 0);
        List<MapSliceBean> beans = search.searchFromMapslice(level, mapid);
        for (MapSliceBean bean : beans) {
            if (bean.getRow() == 0)
                p.x += bean.getWidth();
            if (bean.getCol() == 0)
                p.y += bean.getHeight();

        }

        return p;

    }

    /**
     * BitmapFactory.decodeFile returns null if the file is missing or cannot be decoded.
     */
    public Bitmap getBitmapFromImageid(int imageid) {
        String pathName = imageDownloadPath + imageid + ".png";
        return BitmapFactory.decodeFile(pathName);
    }

    public Drawable getDrawableFromImageid(int imageid) {
        String pathName = imageDownloadPath + imageid + ".png";
        return Drawable.createFromPath(pathName);
    }
    /**
     * Background thread that fetches a URL through the shared OkHttpHelper. On a successful
     * response it writes the whole body to filePath, creating any missing parent directories
     * first.
     */
    class downloadMap extends Thread {
        private String url, filePath = null;

        public downloadMap(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            super.run();
            Response response;

            OkHttpHelper okHttpHelper = OkHttpHelper.getmInstance();
            response = okHttpHelper.getResponse(url);

            try {
                if (response.isSuccessful()) {
                    Log.i(TAG, "MP3 downloading...");
                    File file = new File(filePath);

                    // The full body is held in memory before it is written.
                    byte[] buff = response.body().bytes();
                    Log.i(TAG, " length:" + buff.length);
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    RandomAccessFile raf = new RandomAccessFile(file, "rw");
                    try {
                        raf.write(buff);
                    } finally {
                        raf.close();
                    }
                }
                // The body is closed whether or not the response succeeded; an IOException is only
                // printed.
                response.body().close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

}
