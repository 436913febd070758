/*
 * Drives SearchActivity under Robolectric as it is launched from MainActivity's search menu item,
 * with a ContentServer started before each test and stopped after it. Exhibits are looked up in
 * two ways: by a typed number, sent with the search button or the keyboard's action, or by a scan
 * result that CaptureActivity hands back. Started activities are read off the shadow's queue, so
 * each getNextStartedActivity call takes one intent, and a later assertNull proves that nothing
 * else was started. A number search keeps the screen open, while a successful scan finishes it.
 */
package cn.net.belmerix.museum.silk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.museum.silk.MainActivity;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.Run;
import cn.net.belmerix.zxing.android.CaptureActivity;
import stubs.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** An exhibit found by its number or its QR code, from MainActivity's search item. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ContentServer server;
    private SearchActivity search;

    @Before
    public void openSearch() throws Exception {
        // The server is kept in a field so that stop() can shut it down after each test.
        server = Run.phoneAndServer();
        MainActivity main = Run.startApp();
        shadowOf(main).clickMenuItem(R.id.menu_search);
        // Robolectric records the started intent without launching it, so the test builds
        // SearchActivity from that same intent to keep the extras the app passed.
        Intent intent = shadowOf(main).getNextStartedActivity();
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The exhibit the screen opened in BoutiqueBlendDetail, by its title. */
    private String opened() {
        // Takes the next queued intent; if nothing was started this is null, and the component
        // lookup throws and fails the test.
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(BoutiqueBlendDetail.class.getName(), intent.getComponent().getClassName());
        return ((PlaceBean) intent.getSerializableExtra("placeBean")).getTitle();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A tap, and the main looper run: butterknife takes no tap until its re-enabling has run. */
    private void click(int id) throws InterruptedException {
        search.findViewById(id).performClick();
        Run.idle(100);
    }

    @Test
    public void numberOpensItsExhibit() throws Exception {
        EditText input = search.findViewById(R.id.exhibitionNo_input);
        // The padded number must still open exhibit 2A2, whose title is p122.title.
        input.setText(" 2A2 ");
        click(R.id.search_in_btn);
        assertEquals("p122.title", opened());
        input.setText("1B1");
        // Masking the options leaves only the action id, which is the value a keyboard passes for
        // its action key.
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION); // the keyboard's action
        assertEquals("p111.title", opened());
        // The screen stays open after a number search, unlike after a scan.
        assertFalse(search.isFinishing());
    }

    @Test
    public void unknownOrEmptyNumberIsRefused() throws Exception {
        EditText input = search.findViewById(R.id.exhibitionNo_input);
        // An unknown number and an empty one must both get the same refusal toast.
        for (String number : new String[]{"9Z9", ""}) {
            // Clearing the toasts on each pass keeps the second round from reading the first
            // round's toast.
            ShadowToast.reset();
            input.setText(number);
            click(R.id.search_in_btn);
            assertEquals("您输入的编号不正确", toast());
            assertNull(shadowOf(search).getNextStartedActivity());
        }
    }

    @Test
    public void refusedCameraShowsError() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(R.id.qr_scanning);
        ShadowActivity.PermissionsRequest asked = shadowOf(search).getLastRequestedPermission();
        // Because the permission was denied, the click must ask for the camera only.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // Robolectric starts the permission request as an intent with this action; taking it here
        // empties the queue for the final assertNull.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(search).getNextStartedActivity().getAction());
        // Answers the recorded request with a denial, using its own request code so that the
        // activity matches it.
        search.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs the looper so the denial's toast is posted before it is read.
        Run.idle(100);
        assertEquals(search.getString(R.string.error_permission), toast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void scannedCodeOpensItsExhibitAndCloses() throws Exception {
        Intent scan = scan();
        // The scanned text carries s=2A2, the same exhibit the number test opens, so the same
        // title is expected.
        shadowOf(search).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "http://museum.example/?s=2A2&d=302&f=1"));
        assertEquals("p122.title", opened());
        assertTrue(search.isFinishing());
    }

    @Test
    public void codeOfNoExhibitAsksForAnother() throws Exception {
        // One of no exhibit, and one too short to hold an exhibit's markers.
        for (String code : new String[]{"http://museum.example/?s=9Z9&d=302&f=1", "abc"}) {
            ShadowToast.reset();
            // Each round opens the scanner again, so receiveResult answers a fresh request.
            Intent scan = scan();
            shadowOf(search).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
            Run.idle(100);
            assertEquals("请扫描相关的二维码,谢谢！", toast());
            assertNull(shadowOf(search).getNextStartedActivity());
            assertFalse(search.isFinishing());
        }
    }

    /** Camera granted, the scan button opens CaptureActivity for a result. */
    private Intent scan() throws InterruptedException {
        // With the camera granted, no permission request is made, so the click's first started
        // intent must be CaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.qr_scanning);
        Intent scan = shadowOf(search).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        return scan;
    }
}
