/*
 * Runs library calls against a ContentServer and checks what each leaves behind in the database,
 * the image folder, views, dialogs, toasts, static config or the server's received requests. Each
 * test starts the app through Run.startApp, except the server-list test, which first puts a row
 * into the server. Work that finishes later is waited for with until, which gives up after ten
 * seconds. MyConst.IS_HINT and MyConst.DIALOG_SUM are static, so a test that sets one sees it
 * again in later tests unless it resets it.
 */
package cn.net.belmerix;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ImageView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import cn.net.belmerix.ar.CreateXML;
import cn.net.belmerix.expo.constant.MyConst;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.TranslateTool;
import cn.net.belmerix.expo.utils.ImageAsyncDownload;
import cn.net.belmerix.expo.utils.ImageUtils;
import cn.net.belmerix.expo.utils.MyAsyncImageLoader;
import cn.net.belmerix.museum.silk.MainActivity;
import cn.net.belmerix.museum.silk.Run;
import cn.net.belmerix.museum.silk.constant.MConfig;
import cn.net.belmerix.useraction.UserActionTool;
import cn.net.belmerix.util.DialogUtil;
import cn.net.belmerix.util.SPUtils;
import stubs.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The library calls no screen makes, each called as a caller would once the app has started; each test is the call's example. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryCallsTest {

    /**
     * A fresh server each test; tests read the requests it received, and one puts an extra
     * "server" row into it before the app starts.
     */
    private ContentServer server;
    /**
     * Set by each test through Run.startApp, after any change to the server's data.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // Runs before every test, so no test sees another's requests.
        server = Run.phoneAndServer();
    }

    @After
    public void stop() {
        // JUnit runs @After even when an assertion fails, so the server is stopped after every
        // test.
        server.stop();
    }

    /** Runs the main looper until the condition holds. */
    private static void until(Callable<Boolean> done) throws Exception {
        // Ten-second limit, so a condition that never holds fails with "timed out" instead of
        // hanging the run.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so one that already holds returns at once.
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass idles in steps of 50 through Run.idle before checking again.
            Run.idle(50);
        }
    }

    private static byte[] served(String id) throws Exception {
        // The bytes the server sends for an image id, e.g. "12" reads stubs/data/images/12.png
        // relative to the working directory; downloads are compared with them.
        return Files.readAllBytes(Paths.get("stubs/data/images/" + id + ".png"));
    }

    @Test
    public void favouritesAreKeptAndTheNewOnesSent() throws Exception {
        main = Run.startApp();
        SQLiteDatabase db = MyDatabase.getInstance(main);
        long now = System.currentTimeMillis() / 1000;
        // Marks the last upload as 100 seconds ago, so entries saved at now are newer and one at
        // now - 1000 is older.
        db.execSQL("update server set timestamp_upload_collect=?", new Object[]{now - 100});
        UserActionTool.saveCollect(db, "100", now, "place", 1);
        UserActionTool.saveCollect(db, "100", now, "place", 0); // the same place again: its last value
        UserActionTool.saveCollect(db, "7", now - 1000, "product", 1); // before the last upload: kept, not sent
        // Three saves leave two rows: the second save of place 100 replaced the first instead of
        // adding a row.
        assertEquals("2", Run.value("select count(*) from upload_collect"));

        // The "" default makes SPUtils.get read a String, so the cast holds; the token is read
        // from the shared "sp" file.
        UserActionTool.uploadCollect(main, db, MConfig.Server, (String) SPUtils.get(main, "token", ""));
        // The upload runs in the background, so this waits until the server has an upload_like
        // request.
        until(() -> !server.received("upload_like").isEmpty());
        // The request's data field holds a JSON array of the entries sent.
        JSONArray sent = new JSONArray(server.received("upload_like").get(0).get("data"));
        // Only one entry goes out: place 100 with its last value 0, while product 7, saved before
        // the last upload, is not sent.
        assertEquals(1, sent.length());
        assertEquals("100", sent.getJSONObject(0).getString("id"));
        assertEquals("0", sent.getJSONObject(0).getString("value"));
        assertEquals("place", sent.getJSONObject(0).getString("type"));
    }

    @Test
    public void imagesByIdGoToTheFolderOrOntoAView() throws Exception {
        main = Run.startApp();
        String folder = Variable.imagedownloadPath;
        ImageUtils images = new ImageUtils(main, MConfig.Server, folder);
        // The saved file is folder + id + ".png"; the download ends later, so the wait is on the
        // file reaching the served length.
        images.downloadImageById("12");
        File full = new File(folder + "12.png");
        until(() -> full.length() == served("12").length);
        assertArrayEquals(served("12"), Files.readAllBytes(full.toPath()));
        // A drawable of the served image, whose intrinsic width the test expects to be 240.
        assertEquals(240, images.downloadAndShowImage("12").getIntrinsicWidth());
        // Id 99 yields no image, so the thumbnail variant returns null.
        assertNull(images.downloadAndShowImageth("99"));

        ImageView view = new ImageView(main);
        // With "th" the image goes onto the view's background and is saved as id plus suffix, here
        // 11th.png.
        new ImageAsyncDownload(main, "th", "11", MConfig.Server, folder).execute(view);
        until(() -> view.getBackground() != null);
        File thumb = new File(folder + "11th.png");
        until(() -> thumb.length() == served("11").length);

        ImageView view2 = new ImageView(main);
        // Unlike ImageAsyncDownload, this loader puts the image into the view's drawable, not its
        // background.
        new MyAsyncImageLoader(main).execute(view2, images.getDownladImageURL("12"), folder + "x/12.png");
        until(() -> view2.getDrawable() != null);
    }

    @Test
    public void aFailedImageLoadIsToldWithAToast() throws Exception {
        main = Run.startApp();
        // With IS_HINT true the failed load shows the toast and then sets IS_HINT back to false.
        MyConst.IS_HINT = true;
        // Nothing answers on port 1 of localhost, so the load fails.
        new MyAsyncImageLoader(main).execute(new ImageView(main), "http://localhost:1/none", Variable.imagedownloadPath + "n.png");
        until(() -> "加载失败！请检查您的网络连接...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyConst.IS_HINT);
    }

    @Test
    public void anImageLoadThatGivesNoImageClosesItsProgressDialog() throws Exception {
        main = Run.startApp();
        // DIALOG_SUM at 1 makes the loader show a progress dialog; it is reset to 0 at once
        // because the field is static.
        MyConst.DIALOG_SUM = 1;
        ImageView view = new ImageView(main);
        String url = new ImageUtils(main, MConfig.Server, Variable.imagedownloadPath).getDownladImageURL("99");
        new MyAsyncImageLoader(main).execute(view, url, Variable.imagedownloadPath + "99.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        MyConst.DIALOG_SUM = 0;
        assertTrue(dialog.isShowing());
        // Even with no image for id 99 the dialog closes, and the view is left without a drawable.
        until(() -> !dialog.isShowing());
        assertNull(view.getDrawable());
    }

    @Test
    public void loadingDialogTurnsUntilClosed() throws Exception {
        main = Run.startApp();
        DialogUtil util = new DialogUtil(main);
        util.showLoadingDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The loading image is animated while the dialog shows.
        assertNotNull(dialog.findViewById(cn.net.belmerix.libs.R.id.loading_img).getAnimation());
        // Back does not close the dialog; closeLoadingDialog does, returning true when it closed
        // one and false when none was showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertTrue(util.closeLoadingDialog());
        assertFalse(dialog.isShowing());
        assertFalse(util.closeLoadingDialog());

        util.showLoadingDialog();
        Dialog again = ShadowDialog.getLatestDialog();
        // Left alone, the dialog is closed within ten seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(again.isShowing());

        // A new show closes the dialog before it, and the earlier timer leaves the new one open.
        util.showLoadingDialog();
        Dialog first = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        util.showLoadingDialog();
        assertFalse(first.isShowing());
        Dialog second = ShadowDialog.getLatestDialog();
        // Ten seconds after the first show and five after the second, the second dialog is still
        // open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(second.isShowing());
    }

    @Test
    public void translationsAreReadFromTheSyncedTable() throws Exception {
        main = Run.startApp();
        TranslateTool tool = new TranslateTool(main);
        // The Chinese text for the key p100.title, read from the table the app syncs at start.
        assertEquals("丝绸之路馆", tool.translateChinese("p100.title"));
        assertEquals(tool.translate("p100.title"), tool.translateHasOriginal("p100.title"));
    }

    @Test
    public void trackingXmlNamesTheReferenceImages() throws Exception {
        main = Run.startApp();
        CreateXML create = new CreateXML();
        String xml = create.WriteXmlStr(new java.util.ArrayList<>(Arrays.asList("11.png", "12.png")));
        // Each reference image becomes a SensorCOS numbered from 1 in list order: Patch1 for
        // 11.png, Patch2 for 12.png.
        assertEquals("<TrackingData><Sensors><Sensor Type=\"FeatureBasedSensorSource\" Subtype=\"Fast\">"
                + "<SensorID>FeatureTracking1</SensorID><Parameters><FeatureDescriptorAlignment>regular</FeatureDescriptorAlignment>"
                + "<MaxObjectsToTrackInParallel>3</MaxObjectsToTrackInParallel><SimilarityThreshold>0.5</SimilarityThreshold></Parameters>"
                + "<SensorCOS><SensorCosID>Patch1</SensorCosID><Parameters><ReferenceImage>11.png</ReferenceImage></Parameters></SensorCOS>"
                + "<SensorCOS><SensorCosID>Patch2</SensorCosID><Parameters><ReferenceImage>12.png</ReferenceImage></Parameters></SensorCOS>"
                + "</Sensor></Sensors></TrackingData>", xml);
        create.WriteFileData("tracking.xml", xml);
        // WriteFileData puts the string into the image download folder under the given name;
        // reading it back as UTF-8 gives the same text.
        assertEquals(xml, new String(Files.readAllBytes(Paths.get(Variable.imagedownloadPath + "tracking.xml")), "UTF-8"));
    }

    @Test
    public void serverListFromTheTableAndUpdateServerMovesAlongIt() throws Exception {
        // A second server row, put into the ContentServer before Run.startApp, so the app ends up
        // with two servers.
        java.util.Map<String, String> row = new java.util.HashMap<>();
        row.put("serverid", "2");
        row.put("hostname", "mirror.example");
        row.put("port", "8443");
        row.put("priority", "5");
        server.put("server", row);
        main = Run.startApp();
        MConfig config = new MConfig(main);
        assertEquals(2, config.getServerList().size());
        // A second call still gives 2, so the list is not appended to again.
        assertEquals(2, config.getServerList().size());
        // One URL per row built from hostname and port with the tess path, the added server first.
        assertEquals(Arrays.asList("https://mirror.example:8443/tess/", "https://localhost:18080/tess/"), MConfig.serverList);
        // Each updateServer moves MConfig.Server to the next entry and wraps from the last to the
        // first: added, default, added.
        config.updateServer();
        assertEquals("https://mirror.example:8443/tess/", MConfig.Server);
        config.updateServer();
        assertEquals("https://localhost:18080/tess/", MConfig.Server);
        config.updateServer();
        assertEquals("https://mirror.example:8443/tess/", MConfig.Server);
    }
}
