package cn.net.belmerix.museum.silk;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.museum.silk.ui.activity.UpdateLogActivity;
import stubs.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, its registration, login and sync, as SplashActivity joins DownloadDB. */
@RunWith(RobolectricTestRunner.class)
public class SplashSyncTest {

    private ContentServer server;
    /**
     * The application context that the app under test also uses, so the preferences and system
     * services read here are the ones it wrote to.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The preferences file named "sp" holds hasRegister, sysUser, sysPass and token, which the
     * assertions check.
     */
    private final SharedPreferences sp = context.getSharedPreferences("sp", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        server = Run.phoneAndServer();
    }

    @After
    public void tearDown() {
        // This stops whichever server the field holds at the end of the test, including the
        // replacement started by the photowall test.
        server.stop();
    }

    @Test
    public void firstStartRegistersAndSyncsThenALaterStartOnlyLogsInAndTakesTheChanges() throws Exception {
        Run.startApp();
        // The user name is kept so the second start can be checked to reuse it rather than
        // register a new one.
        String user = sp.getString("sysUser", "");
        assertTrue(sp.getBoolean("hasRegister", false));
        assertNotEquals("", user);
        assertNotEquals("", sp.getString("token", ""));
        assertEquals("100", Run.value("select placeid from place where placeid = 100"));
        // The count is kept as a string so that, after the deletion sync, the new count can be
        // compared against it minus one.
        String placesBefore = Run.value("select count(*) from place");

        // Deletions are asked for since the last deletion sync: the update stamp is already past this one.
        long deletedAt = server.delete("place", "200");
        MyDatabase.db.execSQL("update server set timestampupdate=?", new Object[]{deletedAt});
        // This adds a message row on the server that the second start must pull in as a change.
        Map<String, String> message = new HashMap<>();
        message.put("messageid", "9001");
        message.put("messagetype", "info");
        message.put("title", "闭馆通知");
        server.put("message", message);

        // This time hasRegister is already true, so an unchanged sysUser shows that the start only
        // logged in.
        Run.startApp();
        assertEquals(user, sp.getString("sysUser", ""));
        assertEquals("闭馆通知", Run.value("select title from message where messageid = 9001"));
        assertNull(Run.value("select placeid from place where placeid = 200"));
        // Exactly one row fewer means place 200 was removed and nothing else was lost or added.
        assertEquals(Integer.parseInt(placesBefore) - 1,
                Integer.parseInt(Run.value("select count(*) from place")));
    }

    /** An update answer lacking a table (photowall, the last one) keeps the update stamp, so the next sync asks again. */
    @Test
    public void anUpdateLackingATableLeavesTheUpdateStampWhereItWas() throws Exception {
        // The default server must be stopped first because its replacement binds the same port
        // 18080.
        server.stop();
        Path data = Files.createTempDirectory("data");
        String tables = new String(Files.readAllBytes(Paths.get("stubs/data/tables.tsv")), StandardCharsets.UTF_8);
        // tables.tsv is cut just before its "[photowall]" section, so that table is missing from
        // every answer the replacement server gives.
        Files.write(data.resolve("tables.tsv"), tables.substring(0, tables.indexOf("[photowall]")).getBytes(StandardCharsets.UTF_8));
        Files.copy(Paths.get("stubs/data/version.txt"), data.resolve("version.txt"));
        server = ContentServer.start(18080, data);
        Run.startApp();
        // Place 100 is present, which shows that the tables before photowall were still written.
        assertEquals("100", Run.value("select placeid from place where placeid = 100"));
        assertEquals("1000000000", Run.value("select timestampupdate from server"));
    }

    @Test
    public void withoutANetworkCancelOpensMain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, SplashActivity shows the settings prompt instead of syncing.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("无网络链接，是否设置？", shadowOf(dialog).getTitle().toString());
        // The negative button declines the settings prompt. The start must still reach
        // MainActivity, with no login and so no token.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(MainActivity.class.getName(), Run.nextStarted(splash, 1000).getComponent().getClassName());
        assertEquals("", sp.getString("token", ""));
    }

    @Test
    public void withoutMountedStorageTheStartStillSyncsAndOpensMain() throws Exception {
        // This overrides the mounted state that Run.phoneAndServer set.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Run.startApp();
        assertEquals("100", Run.value("select placeid from place where placeid = 100"));
    }

    @Test
    public void aNewerVersionOnTheServerPromptsAndNotNowGoesOnToMain() throws Exception {
        server.setNewestVersion("1.0.2");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = null;
        // This polls for up to 500 rounds of 20 ms, about 10 s, because the version check needs a
        // round trip to the server before the dialog appears.
        for (int i = 0; i < 500 && dialog == null; i++) {
            Run.idle(20);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertEquals("版本更新？", shadowOf(dialog).getMessage().toString());
        Run.idle(1000);
        // While the prompt is open, the splash screen does not move on by itself, even after a
        // further second.
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(MainActivity.class.getName(), Run.nextStarted(splash, 1000).getComponent().getClassName());
    }

    @Test
    public void aNewerMinorVersionWithASmallerLastSegmentAlsoPrompts() throws Exception {
        // "1.2.0" has a larger middle segment but a last segment of 0, and it must still be
        // treated as newer.
        server.setNewestVersion("1.2.0");
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Run.idle(20);
        }
        assertEquals("版本更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aSyncThatBroughtPlacesPostsTheNotificationThatOpensTheLog() throws Exception {
        Run.startApp();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is the sync notification. Its content intent is the one
        // that opens UpdateLogActivity.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        UpdateLogActivity log = Robolectric.buildActivity(UpdateLogActivity.class, tap).setup().get();
        String places = Run.value("select count(*) from place");
        String text = ((TextView) log.findViewById(R.id.log)).getText().toString();
        // The full log text is passed as the failure message, so a mismatch shows what the log
        // said.
        assertTrue(text, text.contains("展品: " + places + "条"));
    }

    @Test
    public void aRefusedLoginWritesNothing() throws Exception {
        // A stored registration with wrong credentials makes the start skip registration and go to
        // a login that the server refuses.
        sp.edit().putBoolean("hasRegister", true).putString("sysUser", "nobody").putString("sysPass", "wrong").apply();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Run.idle(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A refused login must leave the place table empty and no token stored.
        assertEquals("0", Run.value("select count(*) from place"));
        assertEquals("", sp.getString("token", ""));
    }
}
