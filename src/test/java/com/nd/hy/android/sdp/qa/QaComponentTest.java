/*
 * Tests the QA component against a LocalServer rooted in a temporary folder. setUp clears static
 * state that Robolectric keeps between tests, then loads the shipped app config with its base URL
 * pointed at this server and initialises AppFactory and my study. open goes through
 * AppFactory.goPage with a component URL and builds the started activity from that intent. The
 * first test asks a question through the UI and reads it back in the list pages, including a
 * refresh on sign-in. The second test calls the data layer's QaService directly against stored
 * data and against an outside list service.
 */
package com.nd.hy.android.sdp.qa;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.EleMyStudyComponent;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.service.utils.DataLayerManager;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.CreateQuestionActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import localserver.LocalServer;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The QA component's pages on the local server, and the rules of its data layer. */
@RunWith(RobolectricTestRunner.class)
public class QaComponentTest {
    /**
     * Page URLs are this prefix plus a page name and its query, as passed to open().
     */
    private static final String CMP = "cmp://com.nd.sdp.component.elearning-qa/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server in a fresh temporary folder, so stored questions never carry
        // over; tearDown stops it.
        server = LocalServer.start(folder.getRoot());
        app = RuntimeEnvironment.getApplication();
        // statics kept by Robolectric across tests: the component's once-only init and the config
        SdkComponent.sHasInit = false;
        // The sticky sign-in refresh event is cleared, so one posted in an earlier test does not
        // refresh this test's lists early.
        com.nd.hy.android.commons.bus.EventBus.clearStickyEvents("ele_qa_login_success_and_refresh_data");
        // The private static singleton is set to null by reflection, so the next getInstance()
        // builds a config from this test's AppFactory setup.
        Field instance = EleQaConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the app config as shipped, its base URL at this test's server; my study's init (on a
        // background thread at the start) has run before a page is opened. Its flag is reset once the
        // config names this server, as the app's own start runs that init on an io thread too, at any moment
        String config = new String(app.getAssets().open("app_factory/config.json").readAllBytes(), "UTF-8");
        // The config's own base URL is replaced by this server's before the config is parsed, so
        // every request the component builds goes to the local server.
        AppFactory.instance().init(app, new Json2Std(config.replace(LocalServer.configuredBaseUrl(), server.baseUrl())).getResultMap());
        Field myStudyInit = EleMyStudyComponent.class.getDeclaredField("sHasInit");
        myStudyInit.setAccessible(true);
        myStudyInit.set(null, false);
        EleMyStudyComponent.init();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }


    /**
     * The page is launched from a throwaway Activity, and the intent's target class is checked
     * before the activity is built, so a wrong route fails here.
     */
    private <T extends Activity> T open(String page, Class<T> cls) {
        // as a page of the app does
        AppFactory.instance().goPage(Robolectric.buildActivity(Activity.class).setup().get(), CMP + page);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void askAQuestionThenSeeItInTheCourseList() throws Exception {
        // target_id selects the course the question belongs to, and course_name is shown on the
        // page.
        CreateQuestionActivity create = open("create_question?target_id=c1&course_name=Maths", CreateQuestionActivity.class);
        assertEquals("Maths", ((TextView) create.findViewById(R.id.ele_qa_tv_course)).getText().toString());
        create.findViewById(R.id.ele_qa_btn_submit).performClick();
        // Submitting with empty content only shows a toast, and the activity stays open.
        assertEquals("问题内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.ele_qa_et_content)).setText("Why <b>two</b>?");
        create.findViewById(R.id.ele_qa_btn_submit).performClick();
        // The activity finishes only once the submission is done, so waiting on isFinishing orders
        // the toast check and the list read after it.
        waitFor(create::isFinishing);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());

        Activity list = open("qa_list?target_id=c1&course_name=Maths", ContainerActivity.class);
        RecyclerView rv = list.findViewById(R.id.ele_qa_rv_list);
        // Two items are expected: a month header with the month's count, then the question itself.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        assertEquals("本月提问 1", ((TextView) rv.getChildAt(0).findViewById(R.id.ele_qa_tv_child_qa_count)).getText().toString());
        assertEquals("Why two?", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Maths", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_module)).getText().toString());

        // Course c2 has no questions yet, so its list shows the empty view.
        Activity other = open("qa_list?target_id=c2", ContainerActivity.class);
        waitFor(() -> other.findViewById(R.id.ele_qa_tv_empty).isShown());
        // a sign-in refreshes the lists
        Map<String, Object> q = new HashMap<>();
        q.put("content", "asked elsewhere");
        q.put("target_id", "c2");
        q.put("last_answer_time", 1L);
        server.store().add("/qa/v1/questions", q, "id");
        // The sign-in event reloads the open list, which hides the empty view once the stored
        // question arrives.
        AppFactory.instance().triggerEvent(app, "uc_on_login_success", new com.nd.smartcan.appfactory.nativejs.util.MapScriptable());
        waitFor(() -> !other.findViewById(R.id.ele_qa_tv_empty).isShown());
        Activity main = open("main", MainActivity.class);
        RecyclerView all = main.findViewById(R.id.ele_qa_rv_list);
        // all questions, one month group each
        waitFor(() -> all.getAdapter().getItemCount() == 4);
    }

    @Test
    public void listTypesRepliesAndErrors() throws Exception {
        // Calling init here works because setUp cleared sHasInit.
        SdkComponent.init();
        // The host URL is the server's base URL with "/qa" appended.
        assertEquals(server.baseUrl() + "/qa", EleQaConfig.getInstance().getHostUrl());
        // The platform URL for the TEST environment is a fixed value that does not depend on the
        // local server.
        assertEquals("http://qa-gateway.test.example", EleQaConfig.getInstance().getUrlFromPlatform(ProtocolConstant.ENV_TYPE.TEST));
        Map<String, Object> q = new HashMap<>();
        q.put("content", "q");
        q.put("create_user", 7);
        q.put("last_answer_time", 1L);
        q.put("answer_count", 0);
        // The store assigns the id and returns the stored map, from which the id is read.
        String id = String.valueOf(server.store().add("/qa/v1/questions", q, "id").get("id"));
        // Neither list type 1 nor type 2 includes this unanswered question at first.
        assertEquals(0, qa().getQuestionList(null, 1, 0, 10).toBlocking().single().getQuestionItemList().size());
        assertEquals(0, qa().getQuestionList(null, 2, 0, 10).toBlocking().single().getQuestionItemList().size());

        CreateReplyVo reply = new CreateReplyVo();
        reply.setQuestionId(id);
        reply.setContent("r");
        // After one reply, type 2 returns the question with reply count 1 and the current user's
        // reply flag set.
        qa().createReply(reply).toBlocking().single();
        QuestionList answered = qa().getQuestionList(null, 2, 0, 10).toBlocking().single();
        assertEquals(Integer.valueOf(1), answered.getQuestionItemList().get(0).getReplyCount());
        assertTrue(answered.getQuestionItemList().get(0).isCurUserReply());
        assertEquals(1, qa().getReplyList(id, 0, 10).toBlocking().single().getReplyItemList().size());
        qa().deleteQuestion(id).toBlocking().single();
        try {
            // A second delete of the same id fails, and toBlocking() rethrows that error as a
            // RuntimeException.
            qa().deleteQuestion(id).toBlocking().single();
            fail();
        } catch (RuntimeException expected) {
        }

        // an outside list service takes the place of the server; a null list is a failure
        EleQaConfig.getInstance().setQaService((targetId, type, pageIndex, pageSize) -> null);
        try {
            qa().getQuestionList("c1", 0, 0, 10).toBlocking().single();
            fail();
        } catch (BizException e) {
            assertEquals("操作失败，请稍后重试", e.getMessage());
        }
    }

    /**
     * The service is fetched through DataLayerManager on each call rather than held in a field, so
     * it follows whatever is current when the call is made.
     */
    private static DataLayer.QaService qa() {
        return DataLayerManager.getDataLayer().getQaService();
    }
}
