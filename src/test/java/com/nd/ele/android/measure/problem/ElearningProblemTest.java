/*
 * Answers an e-learning paper on the pattern answering page against a local server. setUp sets up
 * the module the way its init code does: the app context, both exam configs pointing at the
 * server, the DBFlow database and a readiness signal that is already true. It then stores two
 * single-choice questions and an exam that uses them. Each answering page is started through
 * MeasureProblemProvider.responseExam and found in the started intents. The test answers both
 * questions, exits to save the answers, reopens the same session, marks a question, changes an
 * answer and submits. It finishes with a full score and no local marks left.
 */
package com.nd.ele.android.measure.problem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.ele.android.measure.problem.common.PaperType;
import com.nd.ele.android.measure.problem.provider.MeasureProblemProvider;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.ele.exam.data.common.PlatformType;
import com.nd.hy.android.ele.exam.data.config.ExamDataConfig;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.ele.exam.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.ele.exam.problem.time.ExamServerTimeUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.patterns.view.home.PatternActivity;
import com.raizlabs.android.dbflow.config.ExamDataGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.zen.android.brite.dbflow.BriteDbFlowInitializer;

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
import static org.robolectric.Shadows.shadowOf;

/** Answering an e-learning (non-QTI) paper on the pattern engine, on the local server. */
@RunWith(RobolectricTestRunner.class)
public class ElearningProblemTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalServer server;
    /**
     * The stored exam's id as a string, shared by the config builders and the mark queries.
     */
    private String examId;

    @Before
    public void setUp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        server = LocalServer.start(folder.getRoot());
        // as ExamComponent.onInit and MeasurePlatformHelper.onInit set the module up
        AppContextUtil.init(ctx);
        // The answering data layer and the platform both use the local server for the API and the
        // resource gateway.
        ExamDataConfig.setInstance(new ExamDataConfig.Builder().setBaseUrl(server.baseUrl())
                .setResGatewayBaseUrl(server.baseUrl()).setPlatformType(PlatformType.E_LEARNING).build());
        // Answers are saved every 10 s once two questions are pending.
        ExamPlatform.setInstance(new ExamPlatform.Builder().setBaseUrl(server.baseUrl()).setResGatewayBaseUrl(server.baseUrl())
                .setSubmitAnswerIntervalTime(10).setSubmitAnswerIntervalSubjects(2).build());
        // The exam data tables live in a database DBFlow creates for this test run.
        FlowManager.init(new FlowConfig.Builder(ctx).addDatabaseHolder(ExamDataGeneratedDatabaseHolder.class).build());
        new BriteDbFlowInitializer();
        // Readiness is already true, so the pages do not wait for the component's lazy start.
        LazyInitManager.putReadyObservable("com.nd.hy.e-exam", rx.Observable.just(true));
        List<Object> ids = new ArrayList<>();
        List<Object> questions = new ArrayList<>();
        // Two questions of type 10, each wrapping one sub-question with options a and b. The right
        // answers are A and B, and each is worth 50 points.
        for (String right : new String[]{"A", "B"}) {
            Object id = server.store().add("/v1/questions", map("question_type", 10, "sub_questions", Arrays.asList(
                    map("question_type", 10, "body", "Pick " + right, "options", Arrays.asList("a", "b"), "answer", right, "score", 50))), "id").get("id");
            ids.add(String.valueOf(id));
            // The exam's own answer list, which the server grades against.
            questions.add(map("id", String.valueOf(id), "answer", right, "score", 50));
        }
        // A 600 s exam out of 100, passed at 50, with paper_location 1 and one part that lists
        // both question ids.
        examId = String.valueOf(server.store().add("/v1/exams", map("name", "Safety", "duration", 600, "passing_score", 50,
                "total_score", 100, "paper_location", 1, "paper", map("paper_parts", Arrays.asList(map("title", "Part 1", "question_ids", ids))),
                "questions", questions), "id").get("id"));
    }

    @After
    public void tearDown() {
        LocalServer.stop();
        // Clears the server time state the answering page set up, so the next test starts without
        // it.
        ExamServerTimeUtils.onDestroy();
    }

    /**
     * The sessions the server created for the exam; the tests expect exactly one.
     */
    private List<Map<String, Object>> sessions() {
        return server.store().list("/exam_sessions");
    }

    /**
     * Every CheckBox in the page's window, in depth-first order, so the option order on screen is
     * kept.
     */
    private static List<CheckBox> options(Activity page) {
        List<CheckBox> found = new ArrayList<>();
        collect(page.getWindow().getDecorView(), CheckBox.class, found);
        return found;
    }

    /**
     * Pre-order walk: a view is added before its children, and a ViewGroup is searched even if it
     * matches.
     */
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

    /**
     * Finds the first Button whose text equals the string resource. CheckBoxes are skipped because
     * they are Buttons too. This gives null when none matches, so a following click would throw
     * NullPointerException.
     */
    private static Button button(Activity page, int textId) {
        List<Button> buttons = new ArrayList<>();
        collect(page.getWindow().getDecorView(), Button.class, buttons);
        for (Button b : buttons) {
            if (!(b instanceof CheckBox) && b.getText().toString().equals(page.getString(textId))) {
                return b;
            }
        }
        return null;
    }

    /**
     * responseExam starts the page through the application, so its intent is read from the
     * application's shadow and must name PatternActivity.
     */
    private PatternActivity open(MeasureProblemConfig config) {
        MeasureProblemProvider.responseExam(Robolectric.buildActivity(Activity.class).setup().get(), config);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PatternActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PatternActivity.class, intent).setup().get();
    }

    @Test
    public void answerSaveAndSubmitElearningPaper() throws Exception {
        // cmp exam_response?exam_id=&paper_location=1 builds this config (MeasurePlatformHelper)
        PatternActivity page = open(new MeasureProblemConfig.Builder().setExamId(examId)
                .setMeasureProblemType(MeasureProblemType.NORMAL_RESPONSE).setMeasureType(MeasureType.EXAM)
                .setNeedGetPrepareInfo(true).setResultPageBaseCmp("cmp://com.nd.hy.e-exam/result").setFormCmp(true)
                .setPaperType(PaperType.E_LEARNING).build());
        // The first question has loaded when its two options are shown.
        waitFor(() -> options(page).size() == 2);
        // Opening the page created the session on the server, with status 8.
        assertEquals(8, ((Number) sessions().get(0).get("status")).intValue());
        // a single choice moves on to the next question, which loads from the server's page of questions
        options(page).get(0).performClick();
        // The next question is shown when the two options are back and unchecked.
        waitFor(() -> options(page).size() == 2 && !options(page).get(0).isChecked());
        // A on the second question, whose right answer is B; the answer is changed before
        // submitting.
        options(page).get(0).performClick();
        // the exit saves the answers on the server and closes the page
        button(page, R.string.hyee_exit).performClick();
        waitFor(page::isFinishing);
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> answers = (Map<String, Map<String, Object>>) sessions().get(0).get("answers");
        assertEquals(2, answers.size());

        // continued: the session goes on; a changed answer is submitted with the paper
        PatternActivity again = open(new MeasureProblemConfig.Builder().setExamId(examId)
                .setMeasureProblemType(MeasureProblemType.NORMAL_RESPONSE).setMeasureType(MeasureType.EXAM)
                .setNeedGetPrepareInfo(true).setResultPageBaseCmp("cmp://com.nd.hy.e-exam/result").setFormCmp(true)
                .setPaperType(PaperType.E_LEARNING).build());
        // The restored answer A shows as checked on the first question.
        waitFor(() -> options(again).size() == 2 && options(again).get(0).isChecked());
        // No second session was created.
        assertEquals(1, sessions().size());
        button(again, R.string.hyee_mark).performClick();
        String sessionId = String.valueOf(sessions().get(0).get("session_id"));
        // The mark is stored locally for the session and is polled until one exists.
        waitFor(() -> ExamDataLayerHelper.INSTANCE.getProblemService().getLocalUserMark(examId, sessionId).toBlocking().single().size() == 1);
        again.goPosition(1);
        // The second question is shown when the second option's text starts with "B".
        waitFor(() -> options(again).size() == 2 && ((TextView) options(again).get(1)).getText().toString().startsWith("B"));
        options(again).get(1).performClick();
        button(again, R.string.hyee_submit).performClick();
        // Submitting moves the session to status 64 and closes the page.
        waitFor(() -> ((Number) sessions().get(0).get("status")).intValue() == 64 && again.isFinishing());
        // Both answers are right: 50 + 50 = 100.
        assertEquals(100.0, ((Number) sessions().get(0).get("score")).doubleValue(), 0.01);
        // submit drops the local marks
        assertEquals(0, ExamDataLayerHelper.INSTANCE.getProblemService().getLocalUserMark(examId, sessionId).toBlocking().single().size());
    }
}
