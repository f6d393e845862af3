/*
 * Drives one course video through a real study page under Robolectric. A LocalServer, rooted in a
 * temporary folder, serves the course, catalog, video and question records that each test stores.
 * playVideo routes to the study page through AppFactory.goPage, waits for the course and its
 * catalog, clicks the video row and returns the new VideoPlayer registered under the course
 * player's app id. The tests then move the player's clock with updateTime and check its state, the
 * seeks it allows and the plugin views inside the player dialog fragment. The static player
 * reference in CoursePlayerLauncher and the open page are state shared between tests, so setUp and
 * tearDown clear them.
 */
package com.nd.hy.android.course;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.course.utils.VideoExerciseUtil;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.player.provider.CoursePlayerProvider;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.content.StudyContentFragment;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.Json2Std;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A course video played from the study page runs through the player's plugins (e_course_video_configuration.xml). */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoPluginsTest {

    /**
     * A fresh folder for each test, passed to LocalServer.start as its root, so no stored record
     * outlives a test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private LocalServer server;
    /**
     * Set only by playVideo, so it stays null when a test fails before a page opens, and tearDown
     * checks for that.
     */
    private ActivityController<CourseStudyActivity> controller;
    /**
     * The open study page, which plugin() searches for the player dialog.
     */
    private CourseStudyActivity page;

    @Before
    public void setUp() {
        // The server starts before the component is configured, because its baseUrl is written
        // into the ecourse_host below.
        server = LocalServer.start(folder.getRoot());
        // a player window of an earlier test's page is not this page's
        CoursePlayerLauncher.sCoursePlayerSoftReference = null;
        app = RuntimeEnvironment.getApplication();
        // Registers the course component with its ecourse_host at the local server's /course path,
        // so the page's course requests reach the records the tests put in the store.
        AppFactory.instance().init(app, new Json2Std("{\"environment\":{\"env_type\":\"TEST\"},\"components\":{\"zh-CN\":["
                + "{\"id\":\"com.nd.sdp.component.elearning-course\",\"class\":\"com.nd.hy.android.course.ECourseComponent\","
                + "\"service\":{\"ecourse_host\":\"" + server.baseUrl() + "/course\"}}]}}").getResultMap());
    }

    @After
    public void tearDown() {
        // the page left open would answer the next test's calls for the study page (its expander, its catalog)
        if (controller != null) {
            // Runs pause, stop and destroy in lifecycle order before the server is stopped below.
            controller.pause().stop().destroy();
        }
        // Cleared after the test as well as before it, so the player window does not stay
        // referenced once the page is destroyed.
        CoursePlayerLauncher.sCoursePlayerSoftReference = null;
        LocalServer.stop();
    }

    /**
     * Builds a map from alternating key and value arguments, keeping insertion order; it expects
     * an even count and String keys, and it accepts null values such as a missing
     * experienceConfig. For example, m("a", 1, "b", 2) gives {a=1, b=2}.
     */
    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Course c1 (status_code given) with the video r1 in its one chapter; opens its study page and plays the video. */
    private VideoPlayer playVideo(int statusCode, Map<String, Object> experienceConfig) throws Exception {
        server.store().put("/course/v1/courses", "c1", m("title", "Safety", "status_code", statusCode));
        // One chapter holding one resource gives the catalog adapter two rows: the chapter header
        // at position 0 and the video at position 1. This is why the wait below expects 2 rows and
        // the click goes to position 1.
        server.store().put("/course/v1/catalogs", "c1", m("children", new ArrayList<>(Arrays.asList(
                m("id", "ch1", "title", "Basics", "resource_list", new ArrayList<>(Arrays.asList(
                        m("resource_id", "r1", "uuid", "u1", "name", "Intro", "resource_type", 0, "duration", 90, "status", 0,
                                "experience_config", experienceConfig))))))));
        // goPage needs a started Activity to launch from. This one is built only for that, and the
        // Intent it would start is read from its shadow rather than run.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=c1");
        Intent next = shadowOf(from).getNextStartedActivity();
        // The study page is built from the Intent the component routed, so it opens with that
        // Intent's data.
        controller = Robolectric.buildActivity(CourseStudyActivity.class, next).setup();
        page = controller.get();
        // the page opens a resource once it has both the course (the enrolment check) and its catalog
        waitFor(() -> "Safety".equals(((TextView) page.findViewById(R.id.course_core_tv_course_title)).getText().toString())
                && catalog(page) != null && catalog(page).getAdapter().getItemCount() == 2);
        RecyclerView list = catalog(page);
        // The list is measured and laid out at 1080x4000 by hand so that a view holder exists for
        // position 1 when it is looked up below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Remembers any player already registered, so the wait below only ends on a player created
        // by this click.
        final VideoPlayer before = VideoPlayer.get(CoursePlayerProvider.VIDEO_APP_ID);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> VideoPlayer.get(CoursePlayerProvider.VIDEO_APP_ID) != null && VideoPlayer.get(CoursePlayerProvider.VIDEO_APP_ID) != before);
        return VideoPlayer.get(CoursePlayerProvider.VIDEO_APP_ID);
    }

    /**
     * Returns the view of the first StudyContentFragment on the page as a RecyclerView, or null
     * while no such fragment is added. The wait in playVideo keeps polling while this is null.
     */
    private static RecyclerView catalog(CourseStudyActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyContentFragment) {
                return (RecyclerView) f.getView();
            }
        }
        return null;
    }

    /**
     * Looks the view up inside the fragment tagged SimplePlayerDialogFragment. It only works after
     * playVideo has opened that dialog, since without it the tag lookup has nothing to return.
     */
    private View plugin(int id) {
        return page.getSupportFragmentManager().findFragmentByTag("SimplePlayerDialogFragment").getView().findViewById(id);
    }

    /**
     * Covers the trial limit on the controls and seeking, and then the linked document's page sync
     * with the video.
     */
    @Test
    public void trialEndsTheControlsAndTheDocumentFollowsTheVideo() throws Exception {
        // The video links a document whose pages start at 0, 20 and 40 seconds. The test later
        // expects page 2 at 45 s, the index of the last start time not after it.
        server.store().put("/course/v1/courses/c1/ndr/videos", "r1", m("title", "Intro", "link_document_page_times",
                Arrays.asList(0, 20, 40)));
        // The course's experience config allows a trial of 60, which the checks below meet at
        // 60000 ms of play time.
        VideoPlayer player = playVideo(0, m("can_experience", true, "experience_length", 60));
        View overlay = plugin(R.id.course_video_play_ctrl);
        View bar = plugin(R.id.course_video_ctrl_bar);
        // The trial tip in the control bar shows as soon as the video plays.
        assertEquals(View.VISIBLE, bar.findViewById(R.id.ele_course_experience_tip).getVisibility());
        assertEquals(VideoState.Playing, player.getVideoState());
        // within the trial the overlay shows on pause and the bar plays on
        player.updateTime(30000);
        // At 30 s the play time is still inside the 60 s trial.
        player.pause();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        bar.performClick();
        assertEquals(VideoState.Playing, player.getVideoState());
        // at the trial's end: no overlay, the bar does nothing, no seek past it
        player.updateTime(60000);
        // At 60000 ms the play time has reached experience_length of 60 seconds.
        player.pause();
        assertEquals(View.GONE, overlay.getVisibility());
        bar.performClick();
        // At the limit, a click on the bar leaves the player paused.
        assertEquals(VideoState.Pause, player.getVideoState());
        // 61000 ms lies past the 60 s trial and is refused, while 10000 ms lies inside it and is
        // accepted.
        assertFalse(player.seekTo(61000));
        assertTrue(player.seekTo(10000));

        // the document follows the video; a reader's page turn away from it shows the sync prompt, whose click goes back
        VideoDocPlayer doc = VideoDocPlayer.get(CoursePlayerProvider.VIDEO_APP_ID);
        // 45 s falls after the third start time of 40 s, so the document shows page 2, counting
        // from 0.
        player.updateTime(45000);
        assertEquals(2, doc.getPageNumber());
        View sync = plugin(R.id.course_video_doc_sync);
        assertEquals(View.GONE, sync.getVisibility());
        // A manual page turn turns off auto-turn and shows the sync prompt.
        doc.gotoPage(0);
        assertEquals(View.VISIBLE, sync.getVisibility());
        assertFalse(doc.isAutoTurnPageEnabled());
        // The click brings back page 2, the page for the current play time, and turns auto-turn on
        // again.
        sync.performClick();
        assertEquals(2, doc.getPageNumber());
        assertTrue(doc.isAutoTurnPageEnabled());
        assertEquals(View.GONE, sync.getVisibility());
    }

    /**
     * Covers an in-video question: it blocks seeking, pauses the video, hands the question to the
     * exercise page, and then saves the answer for this course only.
     */
    @Test
    public void questionAtItsTime_answeredInThePlayer_savedOnTheServer() throws Exception {
        // link_word_id ties the video to w1, the word id the stored question carries.
        server.store().put("/course/v1/courses/c1/ndr/videos", "r1", m("title", "Intro", "link_word_id", "w1"));
        // The question's duration of 30 puts it at 30000 ms of play time. 40000 ms therefore lies
        // past it.
        server.store().add("/course/v1/courses/c1/videos/r1/questions", m("question_id", "q1", "word_id", "w1", "duration", 30,
                "question_type", "10", "question_sub_items", Arrays.asList(m("question_type", "10", "body", "1 + 1 = ?",
                        "options", Arrays.asList("2", "3"), "answer", "A"))), "id");
        // No experience config is given here, so the only limit tested is the question.
        VideoPlayer player = playVideo(20, null);
        // no seek past the unanswered question
        assertFalse(player.seekTo(40000));
        // the video reaches it: it pauses and the question goes to the exam's video exercise page
        player.updateTime(30000);
        assertEquals(VideoState.Pause, player.getVideoState());
        // The question data handed on is written to courseQuestions.txt in the app's files dir.
        // The wait also needs the exercise data that VideoExerciseUtil holds.
        File questions = new File(app.getFilesDir(), "courseQuestions.txt");
        waitFor(() -> VideoExerciseUtil.getVideoExerciseData() != null && questions.exists());
        String json = new String(Files.readAllBytes(questions.toPath()), "UTF-8");
        // Passing json as the message shows the file's content if the check fails.
        assertTrue(json, json.contains("\"questionId\":\"q1\"") && json.contains("1 + 1 = ?"));
        assertEquals("w1", VideoExerciseUtil.getVideoExerciseData().getWordId());

        // an answer of another course is not this one's
        AppFactory.instance().triggerEvent(app, "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER",
                map("VIDEO_EXERCISE_ANSWER", "[{\"questionId\":\"q1\",\"answer\":\"A\"}]", "CUSTOM_DATA", "c9"));
        // CUSTOM_DATA names the course. The answer sent with c9 leaves c1's question unanswered,
        // so the seek is still refused.
        assertFalse(player.seekTo(40000));
        // the exam page saves the answer: kept on the server, and the video may go past the question
        AppFactory.instance().triggerEvent(app, "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER",
                map("VIDEO_EXERCISE_ANSWER", "[{\"questionId\":\"q1\",\"answer\":\"A\"}]", "CUSTOM_DATA", "c1"));
        // Waits for exactly one answer record under the video's answers path. This also shows that
        // the c9 event stored none.
        waitFor(() -> server.store().list("/course/v1/courses/c1/videos/r1/answers").size() == 1);
        assertEquals("A", server.store().list("/course/v1/courses/c1/videos/r1/answers").get(0).get("answer"));
        // With the question answered, seeking past 30 s is allowed.
        assertTrue(player.seekTo(40000));
    }
}
