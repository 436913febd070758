/*
 * Downloads images for the app from a server and either saves them under downloadPath or returns
 * them as Drawables. Most requests carry a token read from the "sp" shared preferences. Per-id
 * methods build a URL through URLSet, fetch it with the shared OkHttpHelper instance and write the
 * body to a file, skipping bodies whose content type contains text/html. The bulk methods read
 * image ids from MyDatabase tables on the calling thread and pass each id to a download method or
 * a pooled task, so the downloads run on background threads. The downloadAndShow methods instead
 * block the caller until the image is decoded.
 */
package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.https.OkHttpHelper;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ImageUtils {

    private static final String TAG = "ImageUtils";
    /**
     * context supplies the shared preferences and the database, and server is the base passed to
     * URLSet. downloadPath is joined directly to file names, so it needs a trailing separator for
     * files to land inside the directory: "/x/img/" + "42" + ".png" gives "/x/img/42.png", but
     * "/x/img" would give "/x/img42.png".
     */
    Context context;
    String server;
    String downloadPath;

    public ImageUtils(Context context, String server, String downloadPath) {
        this.context = context;
        this.server = server;
        this.downloadPath = downloadPath;
    }

    /**
     * Builds the path from Variable.imagedownloadPath rather than an instance's downloadPath,
     * using the same "<id>.png" form that downloadImageByURL writes, so id "42" maps to
     * imagedownloadPath + "42.png".
     */
    public static String getPathByImageid(String imageid) {
        return Variable.imagedownloadPath + imageid + ".png";
    }

    /**
     * A null drawable deletes any file already at path. Otherwise the drawable is cast to
     * BitmapDrawable, so any other Drawable subclass throws ClassCastException. The bitmap is
     * compressed to JPEG at quality 100 in memory and then written, so the bytes are JPEG whatever
     * extension path has.
     */
    public static void drawableTofile(Drawable drawable, String path) {
        File file = new File(path);
        if (drawable == null)
            file.delete();
        else {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();
            try {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(bitmapdata);
                } finally {
                    // The stream is closed in finally even when the write fails. An IOException
                    // from opening, writing or closing is only printed and is not passed to the
                    // caller.
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing token is read as the empty string and still passed to URLSet.
     */
    public String getDownladImagethURL(String imageid) {
        String token = context.getSharedPreferences("sp", Context.MODE_PRIVATE).getString("token", "");
        return URLSet.getimageth(server, imageid, token);
    }

    /**
     * Returns at once; the fetch and write run on a new thread, and the caller learns nothing of
     * completion or failure. Every exception inside run is caught and printed. No status code is
     * checked here, so only a text/html content type keeps a body from being written to disk.
     */
    public void downloadImageByURL(final String url, final String imageid) {
        new Thread() {
            public void run() {
                super.run();
                try {
                    OkHttpHelper okHttpHelper = OkHttpHelper.getmInstance();
                    Response response = okHttpHelper.getResponse(url);
                    ResponseBody rb = response.body();
                    // String.valueOf turns a null content type into "null", so neither contains
                    // check matches and the body is written.
                    String type = String.valueOf(rb.contentType());
                    // The length may be -1 when the server sends none; it is only logged.
                    long length = rb.contentLength();

                    Log.i(TAG, "type:" + type + " length:" + length);
                    InputStream inputStream = rb.byteStream();
                    Log.i(TAG, "type:" + type + " length:" + length);
                    File file = null;
                    // Both branches give the same name, so the file is imageid + ".png" whatever
                    // the content type.
                    if (type.contains("png")) {
                        file = new File(downloadPath + imageid + ".png");
                    } else {
                        file = new File(downloadPath + imageid + ".png");
                    }
                    // A text/html body is not saved; any file already saved for this id is deleted
                    // instead.
                    if (type.contains("text/html")) {
                        file.delete();
                    } else {
                        // Missing parent directories are created first. The result of mkdirs is
                        // not checked, so if it fails, the RandomAccessFile constructor throws and
                        // the exception is caught below.
                        File parent = file.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }
                        RandomAccessFile raf = new RandomAccessFile(file, "rw");
                        try {
                            byte[] buff = StreamTool.input2byte(inputStream);
                            raf.write(buff);
                        } finally {
                            // Both closes run even if the write throws. If raf.close itself
                            // throws, inputStream.close is skipped.
                            raf.close();
                            inputStream.close();
                        }
                    }
                    // Closing the body releases the response's connection back to OkHttp.
                    rb.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public String getDownladImageURL(String imageid) {
        String token = context.getSharedPreferences("sp", Context.MODE_PRIVATE).getString("token", "");
        return URLSet.getimagefile(server, imageid, token);
    }

    /**
     * Unlike downloadImageByURL, this reads the token and builds the URL on the worker thread, and
     * writes only when the status is 200. The file name is imageid + "th.png", so id "42" is saved
     * as "42th.png". getResponse is called before the try, and the catch takes only IOException,
     * so any other exception ends the worker thread uncaught.
     */
    public void downloadImageThById(final String imageid) {
        new Thread() {
            public void run() {
                super.run();
                SharedPreferences sp = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
                String token = sp.getString("token", "");
                String uri = URLSet.getimageth(server, imageid, token);
                Log.i(TAG, "imageThURI:" + uri);
                OkHttpHelper okHttpHelper = OkHttpHelper.getmInstance();
                Response response = okHttpHelper.getResponse(uri);
                try {
                    Log.i(TAG, "response code:" + response.code());
                    if (response.code() == 200) {
                        Log.i(TAG, "image downloading...");
                        ResponseBody rb = response.body();
                        InputStream inputStream = rb.byteStream();
                        String type = String.valueOf(rb.contentType());
                        long length = rb.contentLength();
                        Log.i(TAG, "type:" + type + " length:" + length);
                        File file = null;
                        if (type.contains("png")) {
                            file = new File(downloadPath + imageid + "th.png");
                        } else {
                            file = new File(downloadPath + imageid + "th.png");
                        }
                        if (type.contains("text/html")) {
                            file.delete();
                        } else {
                            File parent = file.getParentFile();
                            if (parent != null && !parent.exists()) {
                                parent.mkdirs();
                            }
                            RandomAccessFile raf = new RandomAccessFile(file, "rw");
                            try {
                                byte[] buff = StreamTool.input2byte(inputStream);
                                raf.write(buff);
                            } finally {
                                raf.close();
                                inputStream.close();
                            }
                        }

                    }
                    // The body is closed for every status code. For a 200 response its stream was
                    // already closed in the finally block above.
                    response.body().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Uses the same URLSet.getimageth URL and the same "th.png" file name as downloadImageThById,
     * so both methods produce the same file.
     */
    public void downloadImage(final String imageid) {
        new Thread() {
            public void run() {
                super.run();
                SharedPreferences sp = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
                String token = sp.getString("token", "");
                String uri = URLSet.getimageth(server, imageid, token);
                Log.i(TAG, "imageThURI:" + uri);
                OkHttpHelper okHttpHelper = OkHttpHelper.getmInstance();
                Response response = okHttpHelper.getResponse(uri);
                try {
                    Log.i(TAG, "response code:" + response.code());
                    if (response.code() == 200) {
                        Log.i(TAG, "image downloading...");
                        File file = new File(downloadPath + imageid + "th.png");
                        ResponseBody rb = response.body();
                        InputStream inputStream = rb.byteStream();
                        String type = String.valueOf(rb.contentType());
                        long length = rb.contentLength();
                        Log.i(TAG, "type:" + type + " length:" + length);
                        if (type.contains("text/html")) {
                            file.delete();
                        } else {
                            File parent = file.getParentFile();
                            if (parent != null && !parent.exists()) {
                                parent.mkdirs();
                            }
                            RandomAccessFile raf = new RandomAccessFile(file, "rw");
                            try {
                                byte[] buff = StreamTool.input2byte(inputStream);
                                raf.write(buff);
                            } finally {
                                raf.close();
                                inputStream.close();
                            }
                        }
                    }
                    response.body().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Runs the request on the calling thread and blocks until the image is decoded. It uses the
     * server and token arguments instead of the field and the preferences. It returns null when
     * the body cannot be decoded or an IOException occurs.
     */
    public Drawable downloadAndShowBarCodeImage(String server, String token, String code) {
        Drawable drawable = null;
        String imageuri = URLSet.getBarCodeImage(server, token, code);
        Log.i(TAG, "imageURI:" + imageuri);
        OkHttpHelper okHttpHelper = OkHttpHelper.getmInstance();
        Response response = okHttpHelper.getResponse(imageuri);
        try {
            // "test.png" is only the source name given to createFromStream; the response is not
            // saved to a file.
            drawable = Drawable.createFromStream(response.body().byteStream(), "test.png");
            response.body().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public Drawable downloadAndShowImage(String imageid) {
        Drawable drawable = null;
        String imageuri = getDownladImageURL(imageid);
        Log.i(TAG, "imageURI:" + imageuri);
        OkHttpHelper okHttpHelper = OkHttpHelper.getmInstance();
        Response response = okHttpHelper.getResponse(imageuri);
        try {
            drawable = Drawable.createFromStream(response.body().byteStream(), "test.png");
            response.body().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Catches every Exception and logs nothing, so any failure, including one while decoding,
     * simply yields null.
     */
    public Drawable downloadAndShowImageth(String imageid) {
        Drawable drawable = null;
        String imageuri = getDownladImagethURL(imageid);
        Log.i(TAG, "imageURI th:" + imageuri);
        OkHttpHelper okHttpHelper = OkHttpHelper.getmInstance();
        Response response = okHttpHelper.getResponse(imageuri);
        try {
            drawable = Drawable.createFromStream(response.body().byteStream(), "test.png");
            response.body().close();
        } catch (Exception e) {
        }
        return drawable;
    }

    /**
     * The token is read and the URL built on the caller's thread; the download itself then runs on
     * the thread that downloadImageByURL starts.
     */
    public void downloadImageById(final String imageid) {
        String uri = getDownladImageURL(imageid);
        Log.i(TAG, uri);
        downloadImageByURL(uri, imageid);
    }

    public void downloadPNGImageById(final String imageid) {
        downloadImageByURL(getDownladImageURL(imageid), imageid);
    }

    /**
     * The id is passed to URLSet.getBarCodeImage as its code argument, and the file is saved with
     * a "bar" prefix, so id "42" becomes "bar42.png". A text/html body deletes that file instead
     * of writing it.
     */
    public void downloadBarCodeImageById(final String imageid) {
        new Thread() {
            public void run() {
                super.run();
                SharedPreferences sp = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
                String token = sp.getString("token", "");
                String uri = URLSet.getBarCodeImage(server, token, imageid);
                Log.i(TAG, "imageURI:" + uri);
                OkHttpHelper okHttpHelper = OkHttpHelper.getmInstance();
                Response response = okHttpHelper.getResponse(uri);
                try {
                    Log.i(TAG, "response code:" + response.code());
                    ResponseBody rb = response.body();
                    if (response.code() == 200) {
                        Log.i(TAG, "image downloading...");
                        File file = new File(downloadPath + "bar" + imageid + ".png");
                        InputStream inputStream = rb.byteStream();
                        String type = String.valueOf(rb.contentType());
                        long length = rb.contentLength();
                        Log.i(TAG, "type:" + type + " length:" + length);
                        if (type.contains("text/html")) {
                            file.delete();
                        } else {
                            File parent = file.getParentFile();
                            if (parent != null && !parent.exists()) {
                                parent.mkdirs();
                            }
                            RandomAccessFile raf = new RandomAccessFile(file, "rw");
                            try {
                                byte[] buff = StreamTool.input2byte(inputStream);
                                raf.write(buff);
                            } finally {
                                raf.close();
                                inputStream.close();
                            }
                        }

                    }
                    rb.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * Writes the body to downloadPath + "image.zip" with no content-type check. unZip runs only
     * after the file and the stream are closed, because ZipFile opens the archive by path from
     * disk.
     */
    public void downloadImageZip() {
        new Thread() {
            public void run() {
                SharedPreferences sp = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
                String token = sp.getString("token", "");
                String uri = URLSet.getimagezip(server, token);
                Log.i(TAG, "download imageZip URl:" + uri);

                OkHttpHelper okHttpHelper = OkHttpHelper.getmInstance();
                Response response = okHttpHelper.getResponse(uri);
                try {
                    Log.i(TAG, "response code:" + response.code());
                    ResponseBody rb = response.body();
                    if (response.code() == 200) {
                        Log.i(TAG, "start downloading imagezip");
                        File file = new File(downloadPath + "image.zip");
                        File parent = file.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }
                        InputStream inputStream = rb.byteStream();
                        RandomAccessFile raf = new RandomAccessFile(file, "rw");
                        try {
                            byte[] buff = StreamTool.input2byte(inputStream);
                            raf.write(buff);
                        } finally {
                            raf.close();
                            inputStream.close();
                        }
                        unZip();
                    }
                    rb.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }.start();

    }

    /**
     * Each id starts its own thread through downloadImageById, so a list of 30 ids runs 30
     * downloads at the same time. downloadImageByIdList below works the same way.
     */
    public void downloadUpdateImages(List<String> imageids) {
        for (int i = 0; i < imageids.size(); i++) {
            downloadImageById(imageids.get(i));
        }
    }

    /**
     * Runs the product query on the calling thread. For an empty table, moveToFirst leaves
     * isAfterLast true, so the loop body never runs.
     */
    private void downloadAllProductImages() {
        SQLiteDatabase db = MyDatabase.getInstance(context);
        String sql = "select * from product";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        Executors.newFixedThreadPool(2);
        while (!cursor.isAfterLast()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the query result has no
            // such column.
            String imageid = cursor.getString(cursor.getColumnIndexOrThrow("imageid"));
            new MyDownloadImageByIDThread();
            downloadImageById(imageid);
            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * Same walk over product as above, but each id goes to downloadImageThById, so the files are
     * saved as "<id>th.png".
     */
    private void downloadAllProductThImages() {
        SQLiteDatabase db = MyDatabase.getInstance(context);
        String sql = "select * from product";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String imageid = cursor.getString(cursor.getColumnIndexOrThrow("imageid"));
            downloadImageThById(imageid);
            cursor.moveToNext();
        }
        cursor.close();
    }


    /**
     * Place rows supply their image id through the icon_imageid column.
     */
    private void downloadAllPlaceImages() {
        SQLiteDatabase db = MyDatabase.getInstance(context);
        String sql = "select * from place";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String imageid = cursor.getString(cursor.getColumnIndexOrThrow("icon_imageid"));
            downloadImageById(imageid);
            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * Treasure rows supply their image id through the showimageid column.
     */
    private void downloadAllTreasureImages() {
        SQLiteDatabase db = MyDatabase.getInstance(context);
        String sql = "select * from treasure";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Log.i(TAG, "downloading treasure image");
            String imageid = cursor.getString(cursor.getColumnIndexOrThrow("showimageid"));
            downloadImageById(imageid);
            cursor.moveToNext();
        }
        cursor.close();
    }

    public void downloadImageByIdList(List<String> imageids) {
        for (int i = 0; i < imageids.size(); i++) {
            downloadImageById(imageids.get(i));
        }
    }

    /**
     * Social rows supply their image id through the imageid column.
     */
    private void downloadAllSocialImages() {
        SQLiteDatabase db = MyDatabase.getInstance(context);
        String sql = "select * from social";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String imageid = cursor.getString(cursor.getColumnIndexOrThrow("imageid"));
            downloadImageById(imageid);
            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * Each call returns once its downloads are queued or started. The downloads then continue in
     * the background, and they may finish in any order.
     */
    public void downloadAllImages() {
        downloadAllImagesByIds();
        downloadAllProductImages();
        downloadAllSocialImages();
    }

    /**
     * The single-thread pool runs the queued tasks one at a time. Each task, however, only calls
     * downloadImageById, which starts another thread and returns, so the pool orders the URL
     * building, not the downloads themselves.
     */
    private void downloadAllImagesByIds() {
        downloadAllProductImages();
        SQLiteDatabase db = MyDatabase.getInstance(context);
        String sql = "select * from image";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        ExecutorService pool = Executors.newFixedThreadPool(1);
        while (!cursor.isAfterLast()) {
            String imageid = cursor.getString(cursor.getColumnIndexOrThrow("imageid"));
            Thread thread = new DownloadImageByIDThread(imageid);
            pool.execute(thread);
            cursor.moveToNext();
        }
        cursor.close();
        // shutdown lets the queued tasks still run but accepts no new ones, and it does not wait
        // for them to finish.
        pool.shutdown();
    }

    /**
     * Prints the names of the file entries in the downloaded image archive.
     */
    private void unZip() {
        try {
            ZipFile zipFile = new ZipFile(downloadPath + "image.zip");
            Enumeration<? extends ZipEntry> e = zipFile.entries();
            while (e.hasMoreElements()) {
                ZipEntry ze = e.nextElement();
                if (!ze.isDirectory()) {
                    // Each entry name is encoded back to bytes as ISO-8859-1 and those bytes are
                    // decoded as GB2312 before printing. No entry is extracted.
                    System.out.println(new String(ze.getName().getBytes("ISO-8859-1"), "GB2312"));
                }
            }
            zipFile.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the AR image set is fetched at start-up.
     */
    public void downloadInitImages() {
        downloadARImages();
    }

    /**
     * Selects image rows whose image_type starts with "tagimage" or equals "showimage". Ids whose
     * "<id>.png" already exists under Variable.imagedownloadPath are skipped, even though the
     * files are written under downloadPath.
     */
    public void downloadARImages() {
        Log.i(TAG, "download ar images");
        SQLiteDatabase db = MyDatabase.getInstance(context);
        String sql = "SELECT * FROM image where image_type like 'tagimage%' or image_type='showimage'";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        ExecutorService pool = Executors.newFixedThreadPool(1);
        while (!cursor.isAfterLast()) {
            String imageid = cursor.getString(cursor.getColumnIndexOrThrow("imageid"));
            String path = Variable.imagedownloadPath + imageid + ".png";
            File file = new File(path);
            if (file.exists()) {
                // The cursor has to advance before continue, or the loop would test the same row
                // forever.
                cursor.moveToNext();
                continue;

            }
            // Each task goes through downloadPNGImageById to downloadImageByURL, which starts its
            // own thread.
            Thread thread = new DownloadPNGImageByIDThread(imageid);
            pool.execute(thread);
            cursor.moveToNext();
        }
        cursor.close();

        pool.shutdown();
    }

    /**
     * Queues one task per banner imageid on a single-thread pool, the same way as
     * downloadAllImagesByIds.
     */
    private void downloadBanners() {
        SQLiteDatabase db = MyDatabase.getInstance(context);
        String sql = "select * from banner";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        ExecutorService pool = Executors.newFixedThreadPool(1);
        while (!cursor.isAfterLast()) {
            String imageid = cursor.getString(cursor.getColumnIndexOrThrow("imageid"));
            Thread thread = new DownloadImageByIDThread(imageid);
            pool.execute(thread);
            cursor.moveToNext();
        }

        cursor.close();
        pool.shutdown();
    }

    /**
     * Extends Thread but is only handed to a pool as a Runnable. run therefore executes on a pool
     * worker, and the printed name is that worker's name. super.run() does nothing here, because
     * the thread has no Runnable target.
     */
    class DownloadImageByIDThread extends Thread {

        String imageid;

        public DownloadImageByIDThread(String imageid) {
            this.imageid = imageid;
        }

        @Override
        public void run() {
            downloadImageById(imageid);
            System.out.println(Thread.currentThread().getName() + "正在执行。。。");
            super.run();
        }

    }

    /**
     * Same as DownloadImageByIDThread, except that it calls downloadPNGImageById.
     */
    class DownloadPNGImageByIDThread extends Thread {

        String imageid;

        public DownloadPNGImageByIDThread(String imageid) {
            this.imageid = imageid;
        }

        @Override
        public void run() {
            downloadPNGImageById(imageid);
            System.out.println(Thread.currentThread().getName() + "正在执行。。。");
            super.run();
        }

    }

    /**
     * run only calls Thread.run with no target, so a started instance does nothing.
     */
    class MyDownloadImageByIDThread extends Thread {

        @Override
        public void run() {
            super.run();
        }

    }

    public void downloadAllMapSliceImages() {
        SQLiteDatabase db = MyDatabase.getInstance(context);
        String sql = "select * from mapslice";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        ExecutorService pool = Executors.newFixedThreadPool(1);
        while (!cursor.isAfterLast()) {
            String imageid = cursor.getString(cursor.getColumnIndexOrThrow("imageid"));
            Thread thread = new DownloadImageByIDThread(imageid);
            pool.execute(thread);
            cursor.moveToNext();
        }
        cursor.close();
        pool.shutdown();

    }

    /**
     * Only map slices with level above 3 are fetched: level 4 is included and level 3 is not.
     */
    public void downloadLowLevelImages() {
        SQLiteDatabase db = MyDatabase.getInstance(context);
        String sql = "select * from mapslice where level>3";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        ExecutorService pool = Executors.newFixedThreadPool(1);
        while (!cursor.isAfterLast()) {
            String imageid = cursor.getString(cursor.getColumnIndexOrThrow("imageid"));
            Thread thread = new DownloadImageByIDThread(imageid);
            pool.execute(thread);
            cursor.moveToNext();
        }
        cursor.close();
        pool.shutdown();
    }

    /**
     * Map rows supply their image id through the map_imageid column; each id is queued as a
     * DownloadImageByIDThread task.
     */
    private void downloadMapswholeScreen() {
        SQLiteDatabase db = MyDatabase.getInstance(context);
        String sql = "select * from map";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        ExecutorService pool = Executors.newFixedThreadPool(1);
        while (!cursor.isAfterLast()) {
            String imageid = cursor.getString(cursor.getColumnIndexOrThrow("map_imageid"));
            Thread thread = new DownloadImageByIDThread(imageid);
            pool.execute(thread);
            cursor.moveToNext();
        }
        cursor.close();
        pool.shutdown();
    }

    /**
     * Reads the map_imageid column of the image table. Each id goes straight to
     * downloadImageThById, which starts its own thread and saves "<id>th.png".
     */
    private void downloadSmallImages() {
        SQLiteDatabase db = MyDatabase.getInstance(context);
        String sql = "select * from image";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        ExecutorService pool = Executors.newFixedThreadPool(1);
        while (!cursor.isAfterLast()) {
            String imageid = cursor.getString(cursor.getColumnIndexOrThrow("map_imageid"));
            downloadImageThById(imageid);
            cursor.moveToNext();
        }
        cursor.close();
        pool.shutdown();
    }

}
