package cn.net.belmerix.museum.silk;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.nio.file.Paths;

import stubs.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/** Waits for what the app runs on background threads while the main looper runs what they post. */
public class Run {

    /** A phone with its storage mounted, and the stand-in server where the manifest points. */
    public static ContentServer phoneAndServer() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return ContentServer.start(18080, Paths.get("stubs/data"));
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
}
