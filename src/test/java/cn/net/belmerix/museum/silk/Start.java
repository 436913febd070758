package cn.net.belmerix.museum.silk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here, where Robolectric is the phone: starts the stand-in server and
 * SplashActivity, lets the first sync finish, follows to MainActivity and prints what it shows.
 * Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ContentServer server = Run.phoneAndServer();
        try {
            Activity main = Run.startApp();
            // Two more seconds let late content, such as images posted from background work, land
            // before the capture.
            Run.idle(2000);
            View root = main.getWindow().getDecorView();
            System.out.println("MainActivity shows:");
            print(root, "  ");
            // This uses the decor view's laid-out size. Bitmap.createBitmap throws if either side
            // is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }

    /**
     * A depth-first walk that skips an invisible view together with its whole subtree. The indent
     * is passed down unchanged, so the output is a flat list in tree order.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
