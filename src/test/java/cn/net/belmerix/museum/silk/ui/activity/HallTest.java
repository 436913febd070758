/*
 * Tests of a hall's HomeDetail, opened from the home list, covering its distribution, boutique
 * grid and introduction tabs and the PhotoViewDetail, BoutiqueBlendDetail and SearchActivity
 * screens they start. Before each test, a ShadowMediaPlayer create listener records every player
 * in creation order, so tests take the latest as the current guide player. The public static
 * helpers tap, frames, choose and arrives are shared with MapDialogTest. Audio tests wait on file
 * sizes on disk and join the screen's downloadMP3 threads. Some tests hold the server's monitor so
 * that downloads cannot finish while a language is chosen.
 */
package cn.net.belmerix.museum.silk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.Callable;

import cn.net.belmerix.expo.db.*;
import cn.net.belmerix.museum.silk.*;
import cn.net.belmerix.museum.silk.constant.MConfig;
import cn.net.belmerix.museum.silk.ui.fragment.ExhibitionDistribution;
import stubs.ContentServer;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A hall's HomeDetail from the home list, its three tabs and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class HallTest {
    ContentServer server;
    /**
     * Players are kept in the order they were created, and tests pick either the last one or the
     * first.
     */
    List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void up() throws Exception {
        server = Run.phoneAndServer();
        // The phone's player: a call in a wrong state is an error event, not a crash.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            // This runs for every player the app creates, including players on later screens.
            players.add(player);
        });
    }

    @After
    public void down() {
        server.stop();
    }

    static View tab(HomeDetail hall, int page) {
        // The page index follows the tabs: 0 is distribution, 1 is the boutique grid and 2 is the
        // introduction.
        return hall.getSupportFragmentManager().getFragments().get(page).getView();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A tap, then the time to the next one: butterknife takes one tap a frame. */
    public static void tap(View view) {
        view.performClick();
        frames(40);
    }

    /** Moves the clock frame by frame. */
    public static void frames(long millis) {
        // The clock moves in 20 ms steps, rounding up. For example, frames(50) runs three steps,
        // which is 60 ms.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static void choose(View selector, int item) {
        // Child 0 is tapped first to open the selector, then the chosen item is tapped.
        tap(((ViewGroup) selector).getChildAt(0));
        tap(((ViewGroup) selector).getChildAt(item));
    }

    /** Whether an image from the server (not a resource like the placeholder) comes within 5 s. */
    public static boolean arrives(ImageView image) throws InterruptedException {
        // Each round sleeps 50 ms of real time, so background loading can progress, and then
        // advances the looper clock by 20 ms.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            frames(20);
            // A resource id of -1 means the drawable was not created from a resource, so the
            // placeholder has been replaced.
            if (shadowOf(image.getDrawable()).getCreatedFromResId() == -1) {
                return true;
            }
        }
        return false;
    }

    static DataSource file(int id) {
        // This is the local path where the app stores guide file id, under MConfig.imagepath with
        // a ".mp3" suffix.
        return DataSource.toDataSource(MConfig.imagepath + id + ".mp3");
    }

    /**
     * Plays the guide once its three files are downloaded (the phone knows the files), pauses,
     * resumes, switches to EN. Until a language's download thread has ended, the app says "下载中".
     */
    MediaPlayer audioGuide(View play, View languages, int fileId) throws Exception {
        for (int id = fileId; id < fileId + 3; id++) {
            // The shadow player is given a 60 s duration with no preparation delay for this
            // source, so it can prepare and play.
            ShadowMediaPlayer.addMediaInfo(file(id), new ShadowMediaPlayer.MediaInfo(60000, 0));
            long size = Files.size(Paths.get("stubs/data/files/" + id + ".wav"));
            // This waits up to 5 s until the local copy reaches the size of the server's .wav
            // file. A timeout ends the wait silently, and the later assertions catch it.
            for (long end = System.currentTimeMillis() + 5000; new File(MConfig.imagepath + id + ".mp3").length() < size && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
            }
        }
        // A file can reach full size before its thread ends, and the app only plays once that
        // language's thread is over, so the threads are joined too.
        for (Thread download : Thread.getAllStackTraces().keySet()) {
            if (download.getClass().getSimpleName().equals("downloadMP3")) {
                download.join(5000);
            }
        }
        MediaPlayer player = players.get(players.size() - 1);
        tap(play);
        assertTrue(player.isPlaying());
        assertEquals(file(fileId), shadowOf(player).getDataSource());
        tap(play);
        assertFalse(player.isPlaying());
        tap(play);
        assertTrue(player.isPlaying());
        // Item 1 is EN, and the player is expected to switch to the next file and keep playing.
        choose(languages, 1);
        assertEquals(file(fileId + 1), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        return player;
    }

    /** The live download threads of the screen. */
    static List<Thread> downloads(Class<?> screen) {
        List<Thread> threads = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The nested class name restricts the result to the download threads of this screen.
            if (thread.getClass().getName().equals(screen.getName() + "$downloadMP3")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /**
     * An exhibit with guides in 中 and EN only: EN is chosen while both files still download (the
     * server answers no file while the test holds it, its token check waits for the lock), and
     * played once they are done, from its own file; then 日, which it lacks, also at the next tap.
     */
    void languageChosenWhileDownloading(Callable<Activity> open, Class<?> screen, int play, int languages, int fileId) throws Exception {
        // The third language's file is removed so the exhibit has guides in only two languages.
        MyDatabase.db.execSQL("delete from file where fileid = " + (fileId + 2));
        ShadowMediaPlayer.addMediaInfo(file(fileId), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(file(fileId + 1), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity activity;
        // While this monitor is held, the server's token check waits, so both downloads stay
        // incomplete.
        synchronized (server) {
            activity = open.call();
            // Choosing a language is only meaningful once both download threads are running.
            for (long end = System.currentTimeMillis() + 5000; downloads(screen).size() < 2 && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            choose(activity.findViewById(languages), 1);
            assertEquals("下载中，请稍后~", ShadowToast.getTextOfLatestToast());
        }
        // The lock has been released, so the downloads can now finish and are joined.
        for (Thread download : downloads(screen)) {
            download.join(5000);
        }
        MediaPlayer player = players.get(players.size() - 1);
        tap(activity.findViewById(play));
        assertTrue(player.isPlaying());
        assertEquals(file(fileId + 1), shadowOf(player).getDataSource());
        // The stored .mp3 file must hold the same bytes as the EN .wav file on the server.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/" + (fileId + 1) + ".wav")),
                Files.readAllBytes(Paths.get(MConfig.imagepath + (fileId + 1) + ".mp3")));
        choose(activity.findViewById(languages), 2);
        assertEquals("此展品没有语音介绍~", ShadowToast.getTextOfLatestToast());
        // The toast history is cleared so the assertion below sees a toast from the tap, not the
        // one left by choose.
        ShadowToast.reset();
        tap(activity.findViewById(play));
        assertEquals("此展品没有语音介绍~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void distributionFloorsCarouselPhotoAndAudioGuide() throws Exception {
        HomeDetail hall = Run.hall(Run.startApp(), 0);
        ViewGroup floors = tab(hall, 0).findViewById(R.id.floor_select);
        assertEquals("1F2F", text(floors.getChildAt(0)) + text(floors.getChildAt(1)));
        choose(floors, 1);
        ViewGroup carousel = tab(hall, 0).findViewById(R.id.exhibition_picture_vp);
        assertEquals("波斯银币", text(carousel.getChildAt(1)));
        // Three seconds on the clock move the carousel from one exhibit title to the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("织金锦残片", text(carousel.getChildAt(1)));
        ViewPager pager = (ViewPager) carousel.getChildAt(0);
        // This clicks the page that is showing, which opens PhotoViewDetail with that exhibit's
        // imageId.
        pager.getChildAt(pager.getCurrentItem()).performClick();
        Intent photo = shadowOf(hall).getNextStartedActivity();
        assertEquals("28", photo.getStringExtra("imageId"));
        assertTrue(arrives(Robolectric.buildActivity(PhotoViewDetail.class, photo).setup().get().findViewById(R.id.photo_view_id)));
        // As the app sends it for a place without images.
        PhotoViewDetail none = Robolectric.buildActivity(PhotoViewDetail.class, photo.putExtra("imageId", (String) null)).setup().get();
        frames(40);
        // The missing image is reported in a Snackbar from the design library.
        assertEquals("图片不存在~", text(none.findViewById(android.support.design.R.id.snackbar_text)));
        MediaPlayer player = audioGuide(tab(hall, 0).findViewById(R.id.exhibition_player), tab(hall, 0).findViewById(R.id.exhibition_video), 1);
        // The map stops the guide; the next tap plays it again.
        ShadowChoreographer.setPaused(true);
        tap(tab(hall, 0).findViewById(R.id.exhibition_map));
        assertFalse(player.isPlaying());
        tap(tab(hall, 0).findViewById(R.id.exhibition_player));
        assertTrue(player.isPlaying());
    }

    @Test
    public void distributionLanguageChosenWhileItsFileDownloads() throws Exception {
        MainActivity main = Run.startApp();
        languageChosenWhileDownloading(() -> Run.hall(main, 0), ExhibitionDistribution.class, R.id.exhibition_player, R.id.exhibition_video, 1);
    }

    @Test
    public void boutiqueLanguageChosenWhileItsFileDownloads() throws Exception {
        MainActivity main = Run.startApp();
        languageChosenWhileDownloading(() -> {
            HomeDetail hall = Run.hall(main, 0);
            ((ViewGroup) tab(hall, 1).findViewById(R.id.common_recycle_view)).getChildAt(0).performClick();
            ShadowChoreographer.setPaused(true);
            return Robolectric.buildActivity(BoutiqueBlendDetail.class, Run.nextStarted(hall, 1000)).setup().get();
        }, BoutiqueBlendDetail.class, R.id.boutique_detail_play_btn, R.id.boutique_detail_video, 4);
    }

    /** A file of another type, already on the phone, is not taken for the exhibit's audio guide. */
    @Test
    public void boutiqueFileOfAnotherTypeIsNoGuide() throws Exception {
        HomeDetail hall = Run.hall(Run.startApp(), 0);
        // This waits until the distribution tab's downloads are over, so file 3 is already on the
        // phone.
        for (Thread download : downloads(ExhibitionDistribution.class)) {
            download.join(5000);
        }
        // File 3 now belongs to exhibit 101 but with the 'text' type, so it must not count as that
        // exhibit's guide.
        MyDatabase.db.execSQL("update file set placeid = 101, file_type = 'text' where fileid = 3");
        ShadowMediaPlayer.addMediaInfo(file(4), new ShadowMediaPlayer.MediaInfo(60000, 0));
        synchronized (server) {
            ((ViewGroup) tab(hall, 1).findViewById(R.id.common_recycle_view)).getChildAt(0).performClick();
            ShadowChoreographer.setPaused(true);
            BoutiqueBlendDetail detail = Robolectric.buildActivity(BoutiqueBlendDetail.class, Run.nextStarted(hall, 1000)).setup().get();
            // This waits until three download threads of the detail screen are running.
            for (long end = System.currentTimeMillis() + 5000; downloads(BoutiqueBlendDetail.class).size() < 3 && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            tap(detail.findViewById(R.id.boutique_detail_play_btn));
            // Play reports that the guide is still downloading, rather than playing file 3.
            assertEquals("下载中，请稍后~", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void distributionWithoutAudioAndTheArButton() throws Exception {
        HomeDetail hall = Run.hall(Run.startApp(), 1);
        View tab = tab(hall, 0);
        tap(tab.findViewById(R.id.exhibition_player));
        assertEquals("此展品没有语音介绍~", ShadowToast.getTextOfLatestToast());
        tap(tab.findViewById(R.id.exhibition_ar));
        assertEquals("AR功能暂未开放，敬请期待~", ShadowToast.getTextOfLatestToast());
        // Its player, never started, is released with the screen (turned, here).
        MediaPlayer player = players.get(0);
        // Recreating the activity destroys it, and its player must be released to the END state.
        hall.recreate();
        frames(40);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aHallWithoutFloorsShowsTheEmptyView() throws Exception {
        MainActivity main = Run.startApp();
        // All floor categories are deleted before the hall opens, so the carousel is hidden and
        // the empty view next to it is shown.
        MyDatabase.db.execSQL("delete from placecategory");
        View carousel = tab(Run.hall(main, 0), 0).findViewById(R.id.exhibition_picture_vp);
        ViewGroup parent = (ViewGroup) carousel.getParent();
        assertEquals(View.GONE, carousel.getVisibility());
        assertEquals(View.VISIBLE, parent.getChildAt(parent.indexOfChild(carousel) + 1).getVisibility());
    }

    @Test
    public void boutiqueGridWithoutThePermission() throws Exception {
        HomeDetail hall = Run.hall(Run.startApp(), 0);
        ViewGroup grid = tab(hall, 1).findViewById(R.id.common_recycle_view);
        assertEquals(2, grid.getChildCount());
        assertEquals("云气动物纹锦", text(grid.getChildAt(1).findViewById(R.id.boutique_item_title)));
        // This withdraws the permission that Run.hall granted, so the tap must ask for it again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        tap(grid.getChildAt(0));
        // This discards any intent left from the tap, so the final check sees only what follows
        // the denial.
        shadowOf(hall).getNextStartedActivity();
        ShadowActivity.PermissionsRequest asked = shadowOf(hall).getLastRequestedPermission();
        // The denial is delivered through the request code and permissions the activity actually
        // asked for.
        hall.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        frames(40);
        assertEquals(hall.getString(R.string.error_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hall).getNextStartedActivity());
    }

    /** An exhibit of the boutique grid opens its BoutiqueBlendDetail. */
    @Test
    public void boutiqueDetailPanelImagesAudioShareAndBack() throws Exception {
        HomeDetail hall = Run.hall(Run.startApp(), 0);
        ((ViewGroup) tab(hall, 1).findViewById(R.id.common_recycle_view)).getChildAt(0).performClick();
        // Its picture grows without end (10 s, again every 10 s): frames only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        ActivityController<BoutiqueBlendDetail> screen = Robolectric.buildActivity(BoutiqueBlendDetail.class, Run.nextStarted(hall, 1000)).setup();
        BoutiqueBlendDetail detail = screen.get();
        View panel = detail.findViewById(R.id.boutique_detail_introduction);
        tap(detail.findViewById(R.id.boutique_detail_title));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("联珠对鸟纹锦", text(detail.findViewById(R.id.boutique_detail_introduction_title)));
        assertTrue(text(detail.findViewById(R.id.boutique_detail_introduction_content)).startsWith("联珠圈内"));
        tap(detail.findViewById(R.id.boutique_detail_close));
        frames(500);
        assertEquals(View.GONE, panel.getVisibility());

        ViewGroup strip = detail.findViewById(R.id.boutique_blend_detail_th);
        // Selecting the second thumbnail changes the large image, so tapping it opens imageId 22.
        strip.getChildAt(1).performClick();
        tap(detail.findViewById(R.id.boutique_blend_detail_iv));
        assertEquals("22", shadowOf(detail).getNextStartedActivity().getStringExtra("imageId"));

        MediaPlayer player = audioGuide(detail.findViewById(R.id.boutique_detail_play_btn), detail.findViewById(R.id.boutique_detail_video), 4);
        // Left while playing, it plays on at the return; paused by the user, it stays paused.
        screen.pause().resume();
        assertTrue(player.isPlaying());
        // After the user pauses the guide, a pause and resume must not restart it.
        tap(detail.findViewById(R.id.boutique_detail_play_btn));
        screen.pause().resume();
        assertFalse(player.isPlaying());
        tap(detail.findViewById(R.id.boutique_detail_share));
        // Share opens a chooser, and the share intent is wrapped in its EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("联珠对鸟纹锦 (101)", share.getStringExtra(Intent.EXTRA_TEXT));
        tap(detail.findViewById(R.id.boutique_detail_back));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void homeDetailIntroductionSearchAndBack() throws Exception {
        // This opens row 1's hall, whose introduction tab is page 2.
        HomeDetail hall = Run.hall(Run.startApp(), 1);
        assertEquals("蚕桑丝织馆", text(tab(hall, 2).findViewById(R.id.exhibition_hall_title)));
        assertTrue(text(tab(hall, 2).findViewById(R.id.exhibition_introduce)).startsWith("养蚕、缫丝"));
        tap(hall.findViewById(R.id.common_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        tap(hall.findViewById(R.id.common_back));
        assertTrue(hall.isFinishing());
    }
}
