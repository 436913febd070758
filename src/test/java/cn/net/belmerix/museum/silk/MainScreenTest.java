/*
 * Drives MainActivity through its drawer sections, lists and the detail screens they start,
 * against a ContentServer, and checks titles, rows, intents, permission requests, shared text and
 * toasts. setUp gives every test a new server and a started app; tearDown stops the server and
 * sets the static Variable.Language back to "chinese", since one test switches it. The helpers
 * open a drawer item, find the current fragment's RecyclerView, flatten its rows to
 * "title|subtitle" strings and build the activity a tapped row starts. Detail activities are built
 * with Robolectric from the intent the tap started, so their own screens can be checked.
 */
package cn.net.belmerix.museum.silk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.List;

import cn.net.belmerix.expo.constant.AppValue;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.db.MessageBean;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.expo.db.PlaceBean;
import cn.net.belmerix.museum.silk.ui.activity.*;
import cn.net.belmerix.museum.silk.ui.fragment.*;
import stubs.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its drawer sections and the detail screens their lists open. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private ContentServer server;
    /**
     * Started in setUp; one test replaces it with a newly built MainActivity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Run.phoneAndServer();
        main = Run.startApp();
    }

    @After
    public void tearDown() {
        // Needed because the about test sets the static language to "english", which would carry
        // into later tests.
        Variable.Language = "chinese";
        server.stop();
    }

    @Test
    public void homeListsTheHallsAndTheDrawerOpensEachSectionWithItsTitle() throws Exception {
        // Home rows are read from picture_title and picture_subtitle, which rows() picks by the
        // list's id.
        assertEquals("[丝绸之路馆|从长安到地中海, 蚕桑丝织馆|从桑叶到织机]", rows());
        // Each entry is a menu id, the fragment class expected in R.id.content and the title
        // shown; 12345 is added to the menu below, handled by no section, and falls back to
        // HomeFragment with 首页.
        Object[][] items = {{R.id.nav_about, AboutFragment.class, "关于我们"}, {R.id.nav_meet, MeetFragment.class, "会议"},
                {R.id.nav_train, TrainFragment.class, "培训"}, {R.id.nav_activity, ActivityFragment.class, "活动"},
                {R.id.nav_news, NewsFragment.class, "新闻"}, {R.id.nav_person, PersonCenter.class, "个人中心"},
                {12345, HomeFragment.class, "首页"}};
        ((NavigationView) main.findViewById(R.id.nv_drawer_layout)).getMenu().add(0, 12345, 0, "?");
        for (Object[] item : items) {
            assertEquals(item[1], open((Integer) item[0]).getClass());
            assertEquals(item[2], text(main, R.id.common_include_title));
        }
    }

    @Test
    public void aHallOpensHomeDetailOnlyWithTheStoragePermission() throws Exception {
        // The first tap on a hall asks for WRITE_EXTERNAL_STORAGE before starting anything.
        list().getChildAt(0).performClick();
        Run.idle(200);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Takes any started intent off the queue, so the null check below sees only what follows
        // the denial.
        shadowOf(main).getNextStartedActivity();
        // Delivers a denial with the request's own code and permissions, as the system would.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Run.idle(200);
        // A denial shows error_permission and starts no activity.
        assertEquals(main.getString(R.string.error_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once the permission is held, the next tap asks nothing and starts HomeDetail for the
        // second hall.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        list().getChildAt(1).performClick();
        Intent intent = Run.nextStarted(main, 1000);
        assertEquals(HomeDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("蚕桑丝织馆", intent.getStringExtra("homeTitle"));
        // 200 is also the place id the meet test reads for 蚕桑丝织馆.
        assertEquals(200, intent.getIntExtra("homeImageId", 0));
    }

    @Test
    public void messageListsAreNewestFirstAndOpenTheirDetailOrTheSendersPage() throws Exception {
        // For training and then activities: the detail title the tapped row's intent carries, and
        // the rows expected, newest first.
        String[][] sections = {{"培训详情", "[缂丝技艺体验课|2024-05-18, 小小讲解员培训班|2024-03-12]"},
                {"活动详情", "[周末亲子织锦工坊|2024-05-25, 丝路文化月开幕|2024-05-01]"}};
        for (int i = 0; i < 2; i++) {
            open(i == 0 ? R.id.nav_train : R.id.nav_activity);
            assertEquals(sections[i][1], rows());
            list().getChildAt(0).performClick();
            // Only the intent's title is checked here; the detail activity is not built.
            assertEquals(sections[i][0], Run.nextStarted(main, 1000).getStringExtra(CommonDetail.DETAIL_TITLE));
        }
        // Gives message 1, which the list shows second, a sender link, so its detail loads that
        // page instead of HTML text.
        MyDatabase.db.execSQL("update message set sender = 'http://museum.example/robes' where messageid = 1");
        open(R.id.nav_news);
        assertEquals("[五一假期开放时间|2024-05-06, 新展预告：丝路霓裳|2024-04-20]", rows());

        Activity detail = openRow(0, "新闻详情");
        assertEquals("五一假期开放时间", text(detail, R.id.detail_title));
        assertEquals("2024-05-06", text(detail, R.id.detail_time));
        // Without a sender the body is loaded as HTML data, and the shared text is that body with
        // its tags removed.
        assertEquals("<p>5月1日至5日每天08:30—18:00开放，周一照常开放。</p>", web(detail).getLastLoadDataWithBaseURL().data);
        assertEquals("5月1日至5日每天08:30—18:00开放，周一照常开放。", shared(detail).trim());

        detail = openRow(1, "新闻详情");
        assertEquals("http://museum.example/robes", web(detail).getLastLoadedUrl());
        assertEquals(View.GONE, detail.findViewById(R.id.detail_title).getVisibility());
        // With a sender the title view is gone and the share text names the title in angle
        // brackets followed by the link.
        assertEquals("更多关于<新展预告：丝路霓裳>的信息请点击: http://museum.example/robes", shared(detail));
    }

    @Test
    public void meetListsPlacesWithMessagesAndMeetDetailShowsThePlaceAndItsMessages() throws Exception {
        open(R.id.nav_meet);
        // Meet lists the places that have messages, 蚕桑丝织馆 first, the reverse of home's order.
        assertEquals("[蚕桑丝织馆|从桑叶到织机, 丝绸之路馆|从长安到地中海]", rows());
        // The first row shows the recent label.
        assertEquals(View.VISIBLE, list().getChildAt(0).findViewById(R.id.common_item_recent).getVisibility());
        list().getChildAt(0).performClick();
        Activity meet = Robolectric.buildActivity(MeetDetail.class, Run.nextStarted(main, 1000)).setup().get();
        // Gives the detail's background loads time to run.
        Run.idle(300);
        assertEquals("蚕桑丝织馆", ((CollapsingToolbarLayout) meet.findViewById(R.id.meet_detail_collapsing_toolbar)).getTitle().toString());
        assertEquals("从桑叶到织机", text(meet, R.id.meet_detail_subtitle));
        assertEquals(View.VISIBLE, meet.findViewById(R.id.meet_item_recent).getVisibility());
        ImageView header = meet.findViewById(R.id.detail_image);
        // Waits up to five seconds for the header drawable to change from one made from a resource
        // to one that was not; Robolectric reports -1 when a drawable did not come from a resource
        // id.
        for (long end = System.currentTimeMillis() + 5000; shadowOf(header.getDrawable()).getCreatedFromResId() != -1 && System.currentTimeMillis() < end; ) {
            Run.idle(50);
        }
        assertEquals("header image from the server", -1, shadowOf(header.getDrawable()).getCreatedFromResId());
        RecyclerView grid = meet.findViewById(R.id.meet_detail_recycle_view);
        // Two messages of this place fill the grid; tapping the second starts CommonDetail titled
        // 会议详情.
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = Run.nextStarted(meet, 1000);
        assertEquals("会议详情", intent.getStringExtra(CommonDetail.DETAIL_TITLE));
        assertEquals("m4.title", ((MessageBean) intent.getSerializableExtra(CommonDetail.DETAIL_INFO)).getTitle());
        // Tapping the header starts NewActivityDetail for the place itself, place id 200.
        meet.findViewById(R.id.detail_image).performClick();
        intent = Run.nextStarted(meet, 1000);
        assertEquals(NewActivityDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(200, ((PlaceBean) intent.getSerializableExtra(NewActivityDetail.DETAIL_INFO)).getPlaceid());
    }

    @Test
    public void theFirstMeetRowsHolderReusedForAnotherRowHidesTheRecentLabel() throws Exception {
        open(R.id.nav_meet);
        RecyclerView.ViewHolder first = list().findViewHolderForAdapterPosition(0);
        list().getAdapter().bindViewHolder(first, 1);
        assertEquals(View.GONE, first.itemView.findViewById(R.id.common_item_recent).getVisibility());
    }

    @Test
    public void theEventDialogOpensNewActivityDetailWhichShowsAndSharesThePlace() throws Exception {
        // MainActivity shows this dialog fragment at start, titled with the current event.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NewActivityDialog");
        assertEquals("丝路文化月", text(dialog.getView(), R.id.new_activity_title));
        dialog.getView().findViewById(R.id.new_activity_layout).performClick();
        Activity detail = Robolectric.buildActivity(NewActivityDetail.class, Run.nextStarted(main, 1000)).setup().get();
        // Tapping the dialog removes it as well as starting the detail.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("NewActivityDialog"));
        assertEquals("丝路文化月", text(detail, R.id.detail_title));
        assertEquals("2024年5月1日—5月31日", text(detail, R.id.detail_time));
        assertEquals("<p>五月每个周末举办讲座、织造工坊和夜场导览。</p>", web(detail).getLastLoadDataWithBaseURL().data);
        // Title and place id in parentheses, the same form ShareUtil.shareTextWithPlaceId builds:
        // "丝路文化月 (400)".
        assertEquals("丝路文化月 (400)", shared(detail));

        // With place 400 gone, a newly built MainActivity shows no event dialog.
        MyDatabase.db.execSQL("delete from place where placeid = 400");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Run.idle(200);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("NewActivityDialog"));
    }

    @Test
    public void aboutShowsTheTextInTheAppsLanguage() throws Exception {
        open(R.id.nav_about);
        // Compared after Html.fromHtml, since the view shows the rendered text, not the markup.
        assertEquals(Html.fromHtml(AppValue.aboutStr2Chinese).toString(), text(main, R.id.about_content));
        // Switching the static language and opening the section again gives the English text.
        Variable.Language = "english";
        open(R.id.nav_about);
        assertEquals(Html.fromHtml(AppValue.aboutStr2English).toString(), text(main, R.id.about_content));
    }

    @Test
    public void searchOpensSearchActivityAndBackTwiceWithinTwoSecondsCloses() throws Exception {
        shadowOf(main).clickMenuItem(R.id.menu_search);
        assertEquals(SearchActivity.class.getName(), Run.nextStarted(main, 1000).getComponent().getClassName());
        // Back from the main screen first only shows the exit toast.
        back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2.3 seconds is past the two-second window, so the next back counts as a first press
        // again and only the third back finishes.
        Thread.sleep(2300);
        back();
        assertFalse(main.isFinishing());
        back();
        assertTrue(main.isFinishing());
    }

    private void back() {
        // A full key press: down, then up.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Selects the item as a drawer tap would, idles so the fragment transaction runs, and returns
     * the fragment then in R.id.content.
     */
    private Fragment open(int item) throws InterruptedException {
        ((NavigationView) main.findViewById(R.id.nv_drawer_layout)).getMenu().performIdentifierAction(item, 0);
        Run.idle(300);
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private RecyclerView list() {
        View root = main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        // Home's layout holds an ar view and names its list recyclerView; the other sections use
        // common_recycle_view.
        return root.findViewById(root.findViewById(R.id.ar) != null ? R.id.recyclerView : R.id.common_recycle_view);
    }

    /** "title|subtitle" of each row the current list shows. */
    private String rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list();
        boolean home = list.getId() == R.id.recyclerView;
        // Reads only the list's attached children, so rows off the screen are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, home ? R.id.picture_title : R.id.common_item_title) + "|" + text(row, home ? R.id.picture_subtitle : R.id.common_item__subtitle));
        }
        return rows.toString();
    }

    /** Taps a row of the current list and builds the CommonDetail it opens, checking its title. */
    private Activity openRow(int row, String title) throws InterruptedException {
        list().getChildAt(row).performClick();
        Intent intent = Run.nextStarted(main, 1000);
        assertEquals(title, intent.getStringExtra(CommonDetail.DETAIL_TITLE));
        Activity detail = Robolectric.buildActivity(CommonDetail.class, intent).setup().get();
        // The title extra also becomes the detail activity's own title.
        assertEquals(title, detail.getTitle().toString());
        return detail;
    }

    /** Taps the share item and returns the text handed to the share chooser. */
    private static String shared(Activity activity) throws InterruptedException {
        shadowOf(activity).clickMenuItem(R.id.share);
        // The chooser intent wraps the share intent under EXTRA_INTENT, so the text is read from
        // that inner intent.
        return ((Intent) Run.nextStarted(activity, 1000).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view_content));
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
