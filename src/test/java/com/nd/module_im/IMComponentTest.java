/*
 * Tests the IM component from outside, through AppFactory events, cross-module utilities,
 * presenters and activities built with Robolectric. A LocalServer is started on a fresh temporary
 * folder before each test and stopped after it. Tests seed groups and members over HTTP with the
 * put and group helpers, then read them back through ImGroupUtil or the component's events.
 * Asynchronous results are awaited by polling with waitFor, or by idling the main Looper when the
 * work is posted there. Singletons such as CommonConfig, FontPref, _IMManager and
 * TriggerEventObserverManager carry state between the steps of a test.
 */
package com.nd.module_im;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.module_im.common.singleton.CommonConfig;
import com.nd.module_im.im.activity.ComCfgActivity;
import com.nd.module_im.im.activity.FontSizeSetActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.android.common.res.FontPref;

import com.nd.android.sdp.im_plugin_sdk.TriggerEventObserverManager;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.ui.util.ImGroupUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONArray;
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
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import com.nd.module_im.im.presenter.IMultiMsgCollectPresenter;
import com.nd.module_im.im.presenter.impl.MultiMsgCollectPresenter;
import java.util.Arrays;
import rx.Subscription;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import java.util.concurrent.Callable;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.core.im.conversation.Conversation;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.sdk._IMManager;

import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.event;
import static com.nd.smartcan.appfactory.host.Jobs.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM component (com.nd.social.im) through AppFactory's events, groups on the local server. */
@RunWith(RobolectricTestRunner.class)
public class IMComponentTest {
    /**
     * Base URL of the group resources on the local server; helpers append a gid and an optional
     * sub-path such as "/members".
     */
    private static final String HOST = "http://127.0.0.1:18765/im/groups/";

    /**
     * A new folder for each test, so every LocalServer.start begins from a different root
     * directory.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The Robolectric application, passed as the context wherever the code under test takes one.
     */
    private Context ctx;

    @Before
    public void setUp() {
        // Starts before each test and is paired with the stop in tearDown, so one test's groups do
        // not appear in the next.
        LocalServer.start(folder.getRoot());
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }


    /**
     * POSTs the parsed JSON map to HOST + path and ignores the reply; the Map.class argument only
     * sets how the body is parsed.
     */
    private static void put(String path, String json) throws Exception {
        new ClientResource(HOST + path).post(new Json2Std(json).getResultMap(), Map.class);
    }

    /**
     * Creates or replaces group gid with a PUT that carries only group_name; the name is spliced
     * into the JSON unescaped, so it must not contain quotes or backslashes.
     */
    private static void group(long gid, String name) throws Exception {
        ClientResource cr = new ClientResource(HOST + gid);
        cr.addField(new Json2Std("{\"group_name\":\"" + name + "\"}").getResultMap());
        cr.put();
    }


    @Test
    public void cloudalbumGetsGroupInfoFromIm() throws Exception {
        // Seeds group 701 so the IM lookup finds it on the server.
        group(701, "Class one");
        assertEquals("Class one", ImGroupUtil.getGroupBaseInfoFromIM(ctx, "701").getGname());
        // The avatar URL carries the percent-encoded path /avatar/701, which ties it to the gid.
        assertTrue(ImGroupUtil.getGroupBaseInfoFromIM(ctx, "701").getGavatar().contains("path=%2Favatar%2F701"));
        // a group the server lacks keeps its id as its name
        assertEquals("702", ImGroupUtil.getGroupBaseInfoFromIM(ctx, "702").getGname());
    }

    @Test
    public void cloudalbumGetsGroupMembersFromIm() throws Exception {
        // Members are posted in order 10001 then 10002, and the assertions below expect the list
        // in that same order.
        group(801, "Class two");
        put("801/members", "{\"uri\":\"10001\",\"role\":3}");
        put("801/members", "{\"uri\":\"10002\",\"role\":1}");
        List<GroupMember> members = ImGroupUtil.getGroupMembersFromIM(ctx, 801);
        assertEquals(2, members.size());
        assertEquals("10001", members.get(0).getUri());
        // The grade read on the cloud album side equals the role number posted for that member: 3
        // for 10001, 1 for 10002.
        assertEquals(3, members.get(0).getGrade());
        assertEquals(1, members.get(1).getGrade());
    }

    @Test
    public void unknownGroupOrNoGidFails() {
        // Gid 802 was never seeded, and the second call sends no gid at all; both must answer with
        // retCode -1 rather than throw.
        assertEquals(-1, event("im_event_query_group_members", map("gid", "802")).get("retCode"));
        assertEquals(-1, event("im_event_query_group_members", map()).get("retCode"));
    }

    /**
     * Records the outcome of a delete as a string that tests compare directly; the pending
     * callbacks do nothing.
     */
    private static class CollectView implements IMultiMsgCollectPresenter.IView {
        /**
         * Volatile so that a write made on any thread is seen by the waitFor loop; null means no
         * callback has arrived yet.
         */
        volatile String result;

        @Override public void showPending(int msgRes) { }

        @Override public void dismissPend() { }

        @Override public void onDeleteSuccess() { result = "deleted"; }

        @Override public void onDeleteFaild(Throwable e) { result = "failed: " + e.getMessage(); }
    }

    /**
     * A merged message whose localMsgId is fixed, so the test can look up and delete the collected
     * item by that id.
     */
    private static class MergedMessage extends SDPMessageImpl implements IAssociateMessage {
        MergedMessage() {
            super(ContentType.ASSOCIATE, "[{\"text\":\"hi\"}]");
            // Must match the id used in collectedMergedMessageIsDeletedBySource, because the
            // collection is queried and deleted by this source id.
            localMsgId = "im-src-1";
        }

        @Override public String getTitle() { return "Chat record"; }

        @Override public List<ISDPMessage> getMessages() { return new ArrayList<>(); }

        @Override public String getSummary() { return null; }

        @Override public nd.sdp.android.im.sdk.im.file.IPictureFile getImg() { return null; }
    }

    /**
     * Runs one delete with a new view and blocks until either callback has set result; returns
     * "deleted" or "failed: " plus the error message.
     */
    private String deleteCollected(String sourceId) throws Exception {
        CollectView view = new CollectView();
        new MultiMsgCollectPresenter(view).delete(ctx, sourceId);
        waitFor(() -> view.result != null);
        return view.result;
    }

    @Test
    public void collectedMergedMessageIsDeletedBySource() throws Exception {
        final String id = "im-src-1";
        // Collecting is asynchronous, so the following loop polls the collection event until
        // exactly one item exists for the id.
        new MultiMsgCollectPresenter(new CollectView()).collect(ctx, new MergedMessage());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((JSONArray) event("collection_batch_get_event", map("source_ids", Arrays.asList(id))).get("items")).length() == 1;
            }
        });
        // The first delete succeeds, and the batch query afterwards finds no items.
        assertEquals("deleted", deleteCollected(id));
        JSONArray left = (JSONArray) event("collection_batch_get_event", map("source_ids", Arrays.asList(id))).get("items");
        assertEquals(0, left.length());
        // A second delete of the same source id reports the failure callback with the message
        // "item is empty".
        assertEquals("failed: item is empty", deleteCollected(id));
    }

    @Test
    public void settingsSwitchesAndFontSize() {
        // setup() runs the activity through create, start and resume, so the switches already hold
        // their values from CommonConfig.
        ComCfgActivity cfg = Robolectric.buildActivity(ComCfgActivity.class).setup().get();
        SwitchCompat notify = cfg.findViewById(R.id.tb_new_msg_disturb);
        assertTrue(notify.isChecked());
        // Turning off new-message notification writes 0 to CommonConfig and disables the voice
        // switch, as the next two assertions check.
        notify.setChecked(false);
        assertEquals(0, CommonConfig.getInstance().getNewMsgNotify());
        assertFalse(cfg.findViewById(R.id.tb_voice_disturb).isEnabled());
        ((SwitchCompat) cfg.findViewById(R.id.tb_vibrate_disturb)).setChecked(false);
        assertEquals(0, CommonConfig.getInstance().getVibrate());

        // The font size row starts FontSizeSetActivity; the intent is taken from the shadow and
        // used to build that activity.
        cfg.findViewById(R.id.ll_font_size_set).performClick();
        Intent next = shadowOf(cfg).getNextStartedActivity();
        assertEquals(FontSizeSetActivity.class.getName(), next.getComponent().getClassName());
        FontSizeSetActivity font = Robolectric.buildActivity(FontSizeSetActivity.class, next).setup().get();
        // The item list is the first child of the content view.
        ListView items = (ListView) ((ViewGroup) font.findViewById(android.R.id.content)).getChildAt(0);
        // Picking row 0 must store the first style from FontPref's style array and finish the
        // page.
        items.performItemClick(null, 0, 0);
        assertEquals(FontPref.getStyleResArray(font.getResources())[0], FontPref.getFontStyle());
        assertTrue(font.isFinishing());
    }

    @Test
    public void dragTabCountReadsAllConversations() {
        // Seeds one unread message in conversation conv-1.
        Conversation c = _IMManager.instance.getConversation("conv-1");
        c.onReceive(new TextMessageImpl("hi"));
        // With page_name "contact" the unread count stays at 1; only "chat_list" clears it to 0.
        event("event_send_drag_tab_count", map("page_name", "contact"));
        assertEquals(1, c.getUnreadMessageAmount());
        event("event_send_drag_tab_count", map("page_name", "chat_list"));
        assertEquals(0, c.getUnreadMessageAmount());
    }

    @Test
    public void cacheInfoNamesImageCacheAndFileFolders() throws Exception {
        // the IM component registers first; the weibo component answers the event too
        JSONArray info = (JSONArray) AppFactory.instance().triggerEventSync(ctx, "event_appsetting_get_cache_info", map())[0].get("cache_info");
        // Only the first responder's result ([0]) is read: three entries, with the path counts of
        // the first and last checked.
        assertEquals(3, info.length());
        assertEquals(2, info.getJSONObject(0).getInt("type"));
        assertEquals(2, info.getJSONObject(0).getJSONArray("paths").length());
        assertEquals(4, info.getJSONObject(2).getInt("type"));
        assertEquals(8, info.getJSONObject(2).getJSONArray("paths").length());
    }

    @Test
    public void weiboHomePageChatOpensTheChatWithThatUser() throws Exception {
        android.app.Activity homePage = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppFactory.instance().triggerEvent(homePage, "goIMChat", map("id", 20021L)); // as MicroblogHomePageActivity's chat item
        // The chat start is posted to the main Looper, so it is drained here before nextStarted
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // A single-user chat is identified by "p2p_" followed by the user id, here 20021.
        assertEquals("p2p_20021", chat.getStringExtra("conversationId"));
    }

    @Test
    public void groupAdCloseNotifiesPlugins() {
        List<Object> got = new ArrayList<>();
        // Subscribes before triggering, so the one notification is not missed; each delivered map
        // adds its gid.
        Subscription s = TriggerEventObserverManager.INSTANCE.getActionObservable("GroupAdCloseEvent").subscribe(m -> got.add(m.get("gid")));
        AppFactory.instance().triggerEvent(ctx, "im_event_group_ad_close", map("gid", "901"));
        // Runs the delivery posted to the main Looper so that got is filled before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // Unsubscribed here so that this test's observer does not receive events triggered later.
        s.unsubscribe();
        assertEquals(1, got.size());
        assertEquals("901", got.get(0));
    }
}
