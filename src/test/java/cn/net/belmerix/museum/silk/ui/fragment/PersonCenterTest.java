/*
 * Opens the person center through the drawer menu and drives its feedback dialog, its survey
 * dialog and the data package download against a ContentServer that records requests by action
 * name. Dialogs are found by their fragment tags after a click and a main-looper idle. Outcomes
 * are checked from toasts and from the parameters the server received. Work that completes later
 * is awaited by polling helpers, which run the looper in 50 ms steps until a condition holds or 10
 * s pass. The download tests build DownLoadFilesActivity from the intent MainActivity starts, then
 * check the files under MConfig.imagepath.
 */
package cn.net.belmerix.museum.silk.ui.fragment;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.net.belmerix.expo.constant.MyConst;
import cn.net.belmerix.expo.db.MyDatabase;
import cn.net.belmerix.museum.silk.MainActivity;
import cn.net.belmerix.museum.silk.R;
import cn.net.belmerix.museum.silk.Run;
import cn.net.belmerix.museum.silk.constant.MConfig;
import cn.net.belmerix.museum.silk.ui.activity.DownLoadFilesActivity;
import stubs.ContentServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person center as the drawer opens it: feedback, survey, data package. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

    private ContentServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Run.phoneAndServer();
        main = Run.startApp();
        ((NavigationView) main.findViewById(R.id.nv_drawer_layout)).getMenu().performIdentifierAction(R.id.nav_person, 0);
        Run.idle(200);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PersonCenter);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackReachesTheServerAndEmptyTextSendsNothing() throws Exception {
        View dialog = open(R.id.person_feedback, "SuggestionDialog");
        // An empty submission must only show the toast: the server has no feedback request once
        // the click's 200 ms idle is over.
        click(dialog, R.id.suggestion_submit);
        assertEquals("提交内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("feedback").isEmpty());

        ((EditText) dialog.findViewById(R.id.suggestion_content)).setText("讲解很好");
        click(dialog, R.id.suggestion_submit);
        // The typed text must arrive as the content parameter; waitFor polls for up to 10 s for
        // the request.
        assertEquals("讲解很好", waitFor("feedback").get("content"));
        // Feedback ends with the same thank-you toast as the survey.
        waitForToast("感谢您参与问卷调查，祝您生活愉快！");
    }

    @Test
    public void surveyShowsTwelveQuestionsAndSendsTheChosenAnswers() throws Exception {
        View dialog = open(R.id.person_survey, "QuestionDialog");
        ViewGroup questions = dialog.findViewById(R.id.question_content);
        assertEquals(12, questions.getChildCount());
        View first = questions.getChildAt(0);
        assertEquals("学历：____ ", ((TextView) first.findViewById(R.id.question_title)).getText().toString());
        RadioGroup group = first.findViewById(R.id.question_radioGroup);
        assertEquals("初中及以下", ((RadioButton) group.getChildAt(0)).getText().toString());
        assertEquals("大学本科", ((RadioButton) group.getChildAt(3)).getText().toString());
        assertEquals("研究生", ((RadioButton) group.getChildAt(4)).getText().toString());
        // The fifth question hides its fourth option, so answer() must never pick index 3 there;
        // with i % 4 it picks index 0.
        assertEquals(View.GONE, ((RadioGroup) questions.getChildAt(4).findViewById(R.id.question_radioGroup)).getChildAt(3).getVisibility());
        View last = questions.getChildAt(11);
        assertEquals("通过网络平台互动，如网站、微博、微信等",
                ((RadioButton) ((RadioGroup) last.findViewById(R.id.question_radioGroup)).getChildAt(3)).getText().toString());

        // fillPerson gets past the age, profession and qualification checks; age is then
        // overwritten with 30, and the second sex button is picked.
        fillPerson(dialog);
        ((EditText) dialog.findViewById(R.id.age)).setText("30");
        ((RadioButton) ((RadioGroup) dialog.findViewById(R.id.sex_radioGroup)).getChildAt(1)).performClick();
        // A skip of -1 matches no index, so all twelve questions get an answer.
        answer(questions, -1);
        click(dialog, R.id.question_submit);
        // The survey reaches the server as a JSON array in its data parameter, and the test reads
        // the array's first element.
        JSONObject reply = new JSONArray(waitFor("submitdata").get("data")).getJSONObject(0);
        // The second sex button is sent as 2, so sex is numbered from 1, and the three x fields
        // come back unchanged.
        assertEquals("2 30 x x", reply.getInt("sex") + " " + reply.getString("age") + " "
                + reply.getString("profession") + " " + reply.getString("qualification"));
        JSONObject choice = reply.getJSONObject("choice");
        assertEquals(12, choice.length());
        for (int i = 0; i < 12; i++) {
            // Answers are sent one above the button index: question 6 (i = 5) clicks button 1, so
            // it must arrive as choice6 = 2.
            assertEquals("question " + (i + 1), i % 4 + 1, choice.getInt("choice" + (i + 1)));
        }
        // The same request must also carry t=survey.
        assertEquals("survey", server.received("submitdata").get(0).get("t"));
        waitForToast("感谢您参与问卷调查，祝您生活愉快！");
    }

    @Test
    public void surveyNamesWhatIsMissingAndSendsNothing() throws Exception {
        View dialog = open(R.id.person_survey, "QuestionDialog");
        // Checks run in the order age, profession, qualification, then questions, and each reports
        // only the first gap, so the fields are filled one by one to reach the next message.
        click(dialog, R.id.question_submit);
        assertEquals("年龄不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.age)).setText("30");
        click(dialog, R.id.question_submit);
        assertEquals("职业不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.profession)).setText("教师");
        click(dialog, R.id.question_submit);
        assertEquals("学历不能为空！", ShadowToast.getTextOfLatestToast());
        fillPerson(dialog);
        // Skipping index 4 leaves the fifth question unanswered, and the toast must name it.
        answer(dialog.findViewById(R.id.question_content), 4);
        click(dialog, R.id.question_submit);
        assertEquals("第5题您还没有回答，谢谢！", ShadowToast.getTextOfLatestToast());
        // Waits past the click's own idle before proving that nothing was sent.
        Run.idle(300);
        assertTrue(server.received("submitdata").isEmpty());
    }

    @Test
    public void closeButtonsDismissTheDialogs() throws Exception {
        click(open(R.id.person_feedback, "SuggestionDialog"), R.id.suggestion_close);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SuggestionDialog"));
        click(open(R.id.person_survey, "QuestionDialog"), R.id.question_close);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("QuestionDialog"));
    }

    @Test
    public void dataPackageWithARefusedTokenSavesNoFileAndStaysOpen() throws Exception {
        // An expired token in the sp preferences must make this download fail.
        main.getSharedPreferences("sp", 0).edit().putString("token", "expired").commit();
        main.findViewById(R.id.person_download).performClick();
        DownLoadFilesActivity screen = Robolectric.buildActivity(DownLoadFilesActivity.class, Run.nextStarted(main, 2000)).setup().get();
        // Polls until MyConst.IS_ERRO is raised or 10 s pass, then idles once more so that any
        // late close or file write would show.
        for (long end = System.currentTimeMillis() + 10000; !MyConst.IS_ERRO && System.currentTimeMillis() < end; ) {
            Run.idle(50);
        }
        Run.idle(300);
        // The failed download must leave the screen open and write no 1.mp3.
        assertTrue(!screen.isFinishing() && !Files.exists(Paths.get(MConfig.imagepath + "1.mp3")));
    }

    @Test
    public void dataPackageFetchesTheFilesAndClosesAtFullProgressAlsoTheSecondTime() throws Exception {
        main.findViewById(R.id.person_download).performClick();
        Intent intent = Run.nextStarted(main, 2000);
        DownLoadFilesActivity screen = download(intent);
        assertEquals("正在下载数据包(100%)", ((TextView) screen.findViewById(R.id.textview)).getText().toString());
        assertEquals(100, ((SeekBar) screen.findViewById(R.id.seekbar)).getProgress());
        assertEquals("数据包下载完成...", ShadowToast.getTextOfLatestToast());
        // Every row of the six-row file table, saved where the guides look for it.
        for (int id = 1; id <= 6; id++) {
            // Each saved .mp3 must match its source .wav byte for byte.
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/" + id + ".wav")),
                    Files.readAllBytes(Paths.get(MConfig.imagepath + id + ".mp3")));
        }
        // A second run from the same intent must also close, which download() asserts.
        download(intent);

        // Without the server, a hall's audio guide plays its file from the package.
        server.stop();
        // ShadowMediaPlayer only prepares sources that have registered media info; this registers
        // the package file with a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MConfig.imagepath + "1.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((NavigationView) main.findViewById(R.id.nv_drawer_layout)).getMenu().performIdentifierAction(R.id.nav_home, 0);
        Run.idle(200);
        ExhibitionDistribution guide = (ExhibitionDistribution) Run.hall(main, 0).getSupportFragmentManager().getFragments().get(0);
        // Each click idles 200 ms, and the tap is repeated until the player plays or 5 s pass.
        for (long end = System.currentTimeMillis() + 5000; !guide.oMediaPlayer.isPlaying() && System.currentTimeMillis() < end; ) {
            click(guide.getView(), R.id.exhibition_player);
        }
        assertTrue(guide.oMediaPlayer.isPlaying());
        // With the server stopped, the player's source must be the local package file.
        assertEquals(DataSource.toDataSource(MConfig.imagepath + "1.mp3"), shadowOf(guide.oMediaPlayer).getDataSource());
    }

    @Test
    public void dataPackageOfAnEmptyFileTableIsCompleteAtOnce() throws Exception {
        // With no file rows there is nothing to fetch, yet the screen must still finish and show
        // the completion toast.
        MyDatabase.db.execSQL("delete from file");
        main.findViewById(R.id.person_download).performClick();
        download(Run.nextStarted(main, 2000));
        assertEquals("数据包下载完成...", ShadowToast.getTextOfLatestToast());
    }

    /** Builds the download screen from the app's intent, waits until it finishes, then destroys it as a phone does. */
    private DownLoadFilesActivity download(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume, as a launch would.
        ActivityController<DownLoadFilesActivity> controller = Robolectric.buildActivity(DownLoadFilesActivity.class, intent).setup();
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s; the assertion below gives a named failure if the screen never
        // closes.
        while (!controller.get().isFinishing() && System.currentTimeMillis() < end) {
            Run.idle(50);
        }
        assertTrue("download screen closed", controller.get().isFinishing());
        Run.idle(300);
        // Finishing only marks the activity, so the test ends its lifecycle itself; the returned
        // instance keeps its views for the caller's checks.
        controller.pause().stop().destroy();
        return controller.get();
    }

    private View open(int entry, String tag) throws InterruptedException {
        main.findViewById(entry).performClick();
        Run.idle(200);
        // Returns the shown dialog's view; if no fragment has the tag, the cast passes on null and
        // getView throws.
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static void click(View dialog, int id) throws InterruptedException {
        dialog.findViewById(id).performClick();
        Run.idle(200);
    }

    private static void fillPerson(View dialog) {
        // Filling all three fields with x passes their emptiness checks.
        for (int id : Arrays.asList(R.id.age, R.id.profession, R.id.qualification)) {
            ((EditText) dialog.findViewById(id)).setText("x");
        }
    }

    /** Answers question i with answer i % 4, leaving out the question at index skip. */
    private static void answer(ViewGroup questions, int skip) {
        for (int i = 0; i < questions.getChildCount(); i++) {
            // Question i gets button i % 4, giving buttons 0, 1, 2, 3, 0 and so on down the list.
            if (i != skip) {
                ((RadioButton) ((RadioGroup) questions.getChildAt(i).findViewById(R.id.question_radioGroup)).getChildAt(i % 4)).performClick();
            }
        }
    }

    private static void waitForToast(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls the latest toast because it may only appear after a server reply; on timeout, the
        // assertEquals below reports the text that was seen.
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Run.idle(50);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private Map<String, String> waitFor(String action) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Returns the first request recorded for the action, as its parameter map.
            List<Map<String, String>> got = server.received(action);
            if (!got.isEmpty()) {
                return got.get(0);
            }
            Run.idle(50);
        }
        // Reached only after 10 s with no request for the action.
        throw new AssertionError("the server received no " + action);
    }
}
