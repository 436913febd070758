package cn.net.belmerix.museum.silk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;

import butterknife.internal.DebouncingOnClickListener;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.museum.silk.ui.activity.HomeDetail;
import stubs.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the phone, the stand-in server, the app's start and waiting for its threads. */
public class Run {

    /**
     * A phone with its storage mounted, and the stand-in server where the manifest points. The
     * shared database handle is dropped, since every test has a new data folder.
     */
    public static ContentServer phoneAndServer() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyDatabase.db = null;
        // A new app process: butterknife's click debouncing on again (a static that outlives a
        // test whose last tap was not followed by the main looper, which re-enables it).
        try {
            Field debouncing = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debouncing.setAccessible(true);
            debouncing.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return ContentServer.start(18080, Paths.get("stubs/data"));
    }

    /** Starts the app at SplashActivity, lets the sync finish and returns the MainActivity it opens. */
    public static MainActivity startApp() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash, 20000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(300);
        return main;
    }

    /** Runs the main looper until the activity has started another one, and returns its intent. */
    public static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no activity started within " + millis + " ms");
    }

    /** Runs the main looper for a while, so that background work can post its answers. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Taps the row of the home list, storage permission held, and opens the HomeDetail it starts. */
    public static HomeDetail hall(MainActivity main, int row) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(row).performClick();
        HomeDetail hall = Robolectric.buildActivity(HomeDetail.class, nextStarted(main, 2000)).setup().get();
        idle(300);
        return hall;
    }

    /** The first column of the first row of a query on the app's database. */
    public static String value(String sql) {
        try (Cursor cursor = MyDatabase.db.rawQuery(sql, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
