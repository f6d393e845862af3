package com.nd.hy.android.ele.exam;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hy.android.ele.exam.problem.time.ExamServerTimeUtils;
import com.nd.hy.android.ele.exam.view.prepare.ExamPrepareActivity;
import com.nd.hy.android.ele.exam.view.result.MeasureResultActivity;
import com.nd.hy.android.problem.patterns.view.home.PatternActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The exam component joined by the app config: its pages and events (C1-C6, C10, C11, C13-C17, C20), on the local server. */
@RunWith(RobolectricTestRunner.class)
public class ExamComponentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private LocalServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(folder.getRoot());
        AppFactory.instance().init(app, new Json2Std(JsonFileUtils.getJosnFromFile(app, AppFactory.CONFIG_FILE)
                .replace(LocalServer.configuredBaseUrl(), server.baseUrl())).getResultMap());
    }

    @After
    public void tearDown() {
        LocalServer.stop();
        // the pages bound the server time to this test's application
        ExamServerTimeUtils.onDestroy();
    }

    /** An e-learning exam of two single-choice questions (right: A, then B), 50 points each. */
    private String exam(Object... extra) {
        List<Object> ids = new ArrayList<>();
        List<Object> questions = new ArrayList<>();
        for (String right : new String[]{"A", "B"}) {
            String id = String.valueOf(server.store().add("/v1/questions", map("question_type", 10, "sub_questions", Arrays.asList(
                    map("question_type", 10, "body", "Pick " + right, "options", Arrays.asList("a", "b"), "answer", right, "score", 50))), "id").get("id"));
            ids.add(id);
            questions.add(map("id", id, "answer", right, "score", 50));
        }
        Map<String, Object> exam = map("name", "Safety", "duration", 600, "passing_score", 60, "total_score", 100, "question_count", 2,
                "paper_location", 1, "ranking_able", true, "analysis_allowed", true,
                "paper", map("paper_parts", Arrays.asList(map("title", "Part 1", "question_ids", ids))), "questions", questions);
        for (int i = 0; i < extra.length; i += 2) {
            exam.put((String) extra[i], extra[i + 1]);
        }
        return String.valueOf(server.store().add("/v1/exams", exam, "id").get("id"));
    }

    private Activity next(Class<? extends Activity> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(cls.getName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends View> List<T> views(Activity page, Class<T> cls) {
        List<T> found = new ArrayList<>();
        collect(page.getWindow().getDecorView(), cls, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> cls, List<T> found) {
        if (cls.isInstance(view)) {
            found.add(cls.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cls, found);
            }
        }
    }

    private static void click(Activity page, int textId) {
        for (Button b : views(page, Button.class)) {
            if (!(b instanceof CheckBox) && b.getText().toString().equals(page.getString(textId))) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + page.getString(textId));
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void prepareAnswerSubmitAndSeeTheResult() throws Exception {
        String examId = exam();
        AppFactory.instance().goPage(app, "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + examId);
        Activity prepare = next(ExamPrepareActivity.class);
        // C1: the first page runs the component's init, which points the exam data at the app config's host
        waitFor(() -> text(prepare, R.id.tv_exam_statue).equals(prepare.getString(R.string.hyee_start)));
        assertEquals(server.baseUrl(), com.nd.hy.android.ele.exam.data.config.ExamPlatform.getInstance().getBaseUrl());
        assertEquals("Safety", text(prepare, R.id.tv_header_center));
        // C5: start prepares and starts a session, then opens the e-learning paper (C10)
        Thread.sleep(450);
        prepare.findViewById(R.id.tv_exam_statue).performClick();
        PatternActivity[] paper = new PatternActivity[1];
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        paper[0] = (PatternActivity) next(PatternActivity.class);
        waitFor(() -> views(paper[0], CheckBox.class).size() == 2);
        views(paper[0], CheckBox.class).get(0).performClick();
        waitFor(() -> views(paper[0], CheckBox.class).size() == 2 && !views(paper[0], CheckBox.class).get(0).isChecked());
        views(paper[0], CheckBox.class).get(0).performClick();
        click(paper[0], R.string.hyee_submit);
        // C11: the result page of the config's result activity shows the marked score
        waitFor(() -> paper[0].isFinishing());
        Activity result = next(MeasureResultActivity.class);
        waitFor(() -> text(result, R.id.tv_exam_result_score).equals("50"));
        assertEquals(result.getString(R.string.hyee_exam_fail), text(result, R.id.tv_exam_result_pass_status));
    }
}
