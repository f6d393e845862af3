/*
 * Tests the IM group pages end to end: the group notice editor, the member list with role changes
 * and removal, the group picker, message read members, the merged-message page and public account
 * follow. Each test seeds groups on a LocalServer started per test, using group and member, and
 * checks results both in the UI and on the server through server. Pages are opened through
 * AppFactory routes or static start methods; the started intent is taken with nextStarted or the
 * caller's shadow, then built into an activity with Robolectric. Asynchronous loads and saves are
 * awaited by polling with waitFor; menu and list actions are driven through Robolectric shadows
 * and direct listener calls.
 */
package com.nd.module_im.group;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.activity.GroupMemberShowActivity;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.group.activity.SelGroupsActivity;
import com.nd.module_im.group.views.MsgReadMemberView;
import com.nd.module_im.im.activity.ChatShortCutActivity;
import com.nd.module_im.im.activity.MultiForwardMsgActivity;
import com.nd.module_im.im.presenter.impl.MultiMsgCollectPresenter;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Text;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import static com.nd.smartcan.appfactory.host.Jobs.event;
import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.nextStarted;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM group pages through the IM component's pages, on groups the local server holds; the signed-in user is 10001. */
@RunWith(RobolectricTestRunner.class)
public class GroupPagesTest {
    /**
     * Base URL of the group resources on the local server; helpers append a gid and optionally
     * "/members".
     */
    private static final String HOST = "http://127.0.0.1:18765/im/groups/";

    /**
     * A new folder for each test gives every LocalServer.start its own root directory.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A plain resumed activity from which pages are started; the shadow of caller captures the
     * intents it starts.
     */
    private Activity caller;

    @Before
    public void setUp() {
        LocalServer.start(folder.getRoot());
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /** A group with the signed-in user in the given role (1 member, 2 admin, 3 owner), then other members uid:role. */
    private static void group(long gid, String json, int myRole, String... others) throws Exception {
        // The group body is sent as given in json with a PUT, so any field, such as notice, can be
        // seeded.
        ClientResource cr = new ClientResource(HOST + gid);
        cr.addField(new Json2Std(json).getResultMap());
        cr.put();
        // The user is added before the others, so on the server member lists the user is at index
        // 0 and others follow in argument order.
        member(gid, "10001", myRole);
        for (String other : others) {
            // Each entry is "uid:role"; an entry without a colon throws
            // ArrayIndexOutOfBoundsException, and a non-numeric role throws NumberFormatException.
            member(gid, other.split(":")[0], Integer.parseInt(other.split(":")[1]));
        }
    }

    private static void member(long gid, String uid, int role) throws Exception {
        // Adds one member with a POST to the group's members resource; the reply is ignored.
        new ClientResource(HOST + gid + "/members").post(new Json2Std("{\"uri\":\"" + uid + "\",\"role\":" + role + "}").getResultMap(), Map.class);
    }

    private static Map<?, ?> server(String path) throws Exception {
        // Reads server state back with a GET, so tests can check what a page actually saved.
        return new ClientResource(HOST + path).get(Map.class);
    }

    @Test
    public void d13_adminEditsTheGroupNotice() throws Exception {
        // The user is admin (role 2), so the notice opens ready to edit.
        group(911, "{\"group_name\":\"Team\",\"notice\":\"Old notice\"}", 2);
        // The route carries the gid as a query parameter; the page resolves it before starting
        // GroupShowNoticeActivity.
        AppFactory.instance().goPage(caller, "cmp://com.nd.social.im/groupNotice?gid=911");
        Intent intent = nextStarted();
        assertEquals(GroupShowNoticeActivity.class.getName(), intent.getComponent().getClassName());
        GroupShowNoticeActivity notice = Robolectric.buildActivity(GroupShowNoticeActivity.class, intent).setup().get();
        EditText edit = (EditText) notice.findViewById(R.id.groupshow_edit);
        waitFor(() -> edit.getKeyListener() != null); // loaded, then editing at once (an admin)
        assertEquals("Old notice", edit.getText().toString());
        // An empty notice is refused with a toast on save, and nothing is sent.
        edit.setText("");
        shadowOf(notice).clickMenuItem(R.id.menu_setting);
        assertEquals(notice.getString(R.string.im_chat_group_notice_cant_be_empty), ShadowToast.getTextOfLatestToast());
        edit.setText("New notice");
        shadowOf(notice).clickMenuItem(R.id.menu_setting);
        // The key listener going back to null shows the page has left edit mode after a successful
        // save.
        waitFor(() -> edit.getKeyListener() == null);
        // The new text reached the server, not only the local view.
        assertEquals("New notice", server("911").get("notice"));
        assertEquals("New notice", edit.getText().toString());
    }

    @Test
    public void d13_unknownGroupGivesAToast() throws Exception {
        // Gid 919 was never seeded, so loading fails: a toast is shown and no activity is started.
        AppFactory.instance().goPage(caller, "cmp://com.nd.social.im/groupNotice?gid=919");
        String failed = caller.getString(R.string.im_chat_enter_group_notice_faild);
        // The failure arrives asynchronously, so the test polls the latest toast rather than
        // checking it once.
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    /**
     * Linear scan of the adapter for the member with this uri; returns -1 if no row matches.
     */
    private static int rowOf(ListView list, String uid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((nd.sdp.android.im.sdk.group.GroupMember) list.getAdapter().getItem(i)).getUri().equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    private static void longPress(ListView list, String uid) {
        int row = rowOf(list, uid);
        // Calls the long-click listener directly with a null view, passing the row as both
        // position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
    }

    private static void longPressThenPick(ListView list, String uid, int item) {
        longPress(list, uid);
        // The long press opens a MaterialDialog of actions; its item list has to be laid out
        // before rows can be clicked.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.getRecyclerView();
        // Measured and laid out by hand (exactly 480 wide, at most 800 high) so its rows exist as
        // children for getChildAt.
        items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 480, 800);
        items.getChildAt(item).performClick();
    }

    @Test
    public void d14_ownerGrantsAdminAndRemovesAMember() throws Exception {
        // The user owns the group; 10002 is a plain member and 10003 an admin.
        group(921, "{\"group_name\":\"Owners\"}", 3, "10002:1", "10003:2");
        _IMManager.instance.getMyGroups().getGroup(921); // the SDK's local copy, as after signing in
        GroupMemberShowActivity.startActivity(caller, 921);
        GroupMemberShowActivity members = Robolectric.buildActivity(GroupMemberShowActivity.class, nextStarted()).setup().get();
        ListView list = (ListView) members.findViewById(R.id.lv_group_member);
        // Waits until all three members are listed and the long-click listener is set, because
        // before that a long press does nothing.
        waitFor(() -> list.getAdapter().getCount() == 3 && list.getOnItemLongClickListener() != null);
        // A long press on the user's own row gives a toast instead of a dialog.
        longPress(list, "10001");
        assertEquals(members.getString(R.string.im_chat_can_not_change_setting_self), ShadowToast.getTextOfLatestToast());
        longPressThenPick(list, "10002", 0); // grant admin
        waitFor(() -> members.getString(R.string.im_chat_group_operation_success).equals(ShadowToast.getTextOfLatestToast()));
        // On the server 10002 sits at index 1 (after the user, before 10003) and its role is now
        // 2.
        assertEquals(2, ((Number) ((Map<?, ?>) ((List<?>) server("921/members").get("items")).get(1)).get("role")).intValue());
        // The local list row for 10002 shows the new role as well.
        assertEquals("2", String.valueOf(((nd.sdp.android.im.sdk.group.GroupMember) list.getAdapter().getItem(rowOf(list, "10002"))).getRole().getIntValue()));
        // Action 1 of the dialog removes the member; the list drops from three rows to two.
        longPressThenPick(list, "10003", 1); // remove
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The removal reached the server as well.
        assertEquals(2, ((List<?>) server("921/members").get("items")).size());
    }

    @Test
    public void d14_d1_theServersGroupsOpenOnFirstUseOnceIMHasStarted() throws Exception {
        // Only the server holds group 941; nothing loads it into the SDK before the app starts.
        group(941, "{\"group_name\":\"Fresh\"}", 3, "10002:1");
        AppFactory.instance().init(RuntimeEnvironment.getApplication()); // the app starts: IM starts
        // A group shortcut for 941; creating the shortcut activity starts the group chat at once.
        Intent shortcut = ChatShortCutActivity.getChatShortCutAction(caller, "941", ActivityUtil.CHAT_TYPE_GROUP);
        Robolectric.buildActivity(ChatShortCutActivity.class, shortcut).create();
        // Group chats are identified by "grp_" followed by the gid.
        assertEquals("grp_941", nextStarted().getStringExtra("conversationId"));
        GroupMemberShowActivity.startActivity(caller, 941);
        GroupMemberShowActivity members = Robolectric.buildActivity(GroupMemberShowActivity.class, nextStarted()).setup().get();
        // The member page stays open, which shows the group was found after IM started.
        assertFalse(members.isFinishing());
        ListView list = (ListView) members.findViewById(R.id.lv_group_member);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void d15_pickGroupsByRoleWithinTheLimit() throws Exception {
        // Three groups where the user is owner, admin and plain member.
        group(901, "{\"group_name\":\"Owners\"}", 3);
        group(902, "{\"group_name\":\"Admins\"}", 2);
        group(903, "{\"group_name\":\"Members\"}", 1);
        // admins only, at most one group
        AppFactory.instance().getComponent("com.nd.social.im").goPageForResult(
                new PageUri("cmp://com.nd.social.im/chose_groups?role=1&limitSize=1&title=Pick"), new ICallBackListener() {
                    @Override public Activity getActivityContext() { return caller; }

                    @Override public int getRequestCode() { return 7; }
                });
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        SelGroupsActivity picker = Robolectric.buildActivity(SelGroupsActivity.class, intent).setup().get();
        // The group list sits in the second page (index 1) of the picker's ViewPager.
        ListView list = (ListView) ((android.view.ViewGroup) ((android.support.v4.view.ViewPager) picker.findViewById(R.id.vp_groups_style_2)).getChildAt(1)).findViewById(R.id.phlv_list_view);
        waitFor(() -> list.getAdapter().getCount() == 3);
        tapGroup(list, 903); // a plain member's group can't be picked
        tapGroup(list, 902);
        tapGroup(list, 901); // over the limit of one
        // The limit toast is formatted with the limit, 1.
        assertEquals(picker.getString(R.string.im_chat_sel_groups_count_out_limit, 1), ShadowToast.getTextOfLatestToast());
        // Confirming ends the picker with RESULT_OK and a gInfos list holding only the one
        // accepted group.
        picker.findViewById(R.id.btn_ok).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<HashMap<String, String>> gInfos = (List<HashMap<String, String>>) shadowOf(picker).getResultIntent().getSerializableExtra("gInfos");
        assertEquals(1, gInfos.size());
        // Each picked group is a map with gid and gName as strings.
        assertEquals(Arrays.asList("902", "Admins"), Arrays.asList(gInfos.get(0).get("gid"), gInfos.get(0).get("gName")));
    }

    /**
     * Clicks every row whose group has this gid; does nothing if none matches.
     */
    private static void tapGroup(ListView list, long gid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Group) list.getAdapter().getItem(i)).getGid() == gid) {
                list.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void d16_readersOfAMessageMarkWhoLeft() throws Exception {
        // Only the user and 10002 are members; 10009 is in no group, so it shows as having left.
        group(931, "{\"group_name\":\"Readers\"}", 1, "10002:1");
        _IMManager.instance.getMyGroups().getGroup(931);
        MsgReadMemberView view = new MsgReadMemberView(caller);
        // Shows the readers 10002 and 10009 of a message in group 931, in that order.
        view.freshData(Arrays.asList("10002", "10009"), 931);
        ListView list = (ListView) view.findViewById(R.id.msg_read_member_recycler_view);
        String exited = caller.getString(R.string.im_chat_group_member_exited);
        // A current member's row has an empty tag; a non-member's row shows the exited text.
        assertEquals("", tag(list, 0));
        assertEquals(exited, tag(list, 1));
        // After 10002 is removed from the local group, its freshly built row shows the exited text
        // too.
        _IMManager.instance.getMyGroups().removeMember(931, "10002");
        assertEquals(exited, tag(list, 0));
        // Clicking a reader row opens that user's contact page, with contactId set to the uid.
        list.performItemClick(null, 1, 1);
        assertEquals("10009", nextStarted().getStringExtra("contactId"));
        // Releases the view once the test is done with it.
        view.destroy();
    }

    /**
     * Builds a new row with no convertView, so the tag reflects the group state at the time of the
     * call.
     */
    private static String tag(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_tag)).getText().toString();
    }

    @Test
    public void d18_mergedMessagePageShowsAndDeletesTheCollected() throws Exception {
        // A merged record of two text messages; the same JSON is passed to the page as its content
        // below.
        String json = "{\"title\":\"Chat record\",\"msgs\":[{\"sender\":\"10002\",\"content_type\":\"TEXT\",\"content\":{\"text\":\"hello\"}},"
                + "{\"sender\":\"10003\",\"content_type\":\"TEXT\",\"content\":{\"text\":\"see you\"}}]}";
        IAssociateMessage merged = (IAssociateMessage) MessageFactory.createAssociateMessage(json).create();
        // No view is given, so collecting runs without callbacks; the test polls the collection
        // instead.
        new MultiMsgCollectPresenter(null).collect(RuntimeEnvironment.getApplication(), merged);
        // The local message id assigned when the message is created serves as the collection's
        // source id.
        String sourceId = merged.getLocalMsgID();
        waitFor(() -> ((JSONArray) event("collection_batch_get_event", map("source_ids", Arrays.asList(sourceId))).get("items")).length() == 1);
        AppFactory.instance().goPage(caller, "cmp://com.nd.social.im/multiforwardmsg?sourceId=" + sourceId); // no content: nothing opens
        assertNull(shadowOf(caller).getNextStartedActivity());
        // The content is URI-encoded so the JSON survives as one query parameter.
        AppFactory.instance().goPage(caller, "cmp://com.nd.social.im/multiforwardmsg?sourceId=" + sourceId + "&content=" + Uri.encode(json));
        MultiForwardMsgActivity page = Robolectric.buildActivity(MultiForwardMsgActivity.class, nextStarted()).setup().get();
        ListView list = (ListView) page.findViewById(R.id.lv_messages);
        // One row for each message in msgs.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("hello", ((ChatItemView_Text) list.getAdapter().getView(0, null, list)).getMessageTv().getText().toString());
        // The menu action deletes the collected item and finishes the page; afterwards no item is
        // left for the source id.
        shadowOf(page).clickMenuItem(R.id.menu_setting);
        waitFor(page::isFinishing);
        assertEquals(0, ((JSONArray) event("collection_batch_get_event", map("source_ids", Arrays.asList(sourceId))).get("items")).length());
    }

    @Test
    public void pspInfoFollowsAnAccountThenUnfollowsItFromItsChat() {
        Intent fromRouter = new Intent(caller, PspInfoActivity.class); // an account found only on the server
        // The account is passed as not yet followed, so the button follows it.
        fromRouter.putExtra("psp_info_data", new OfficialAccountDetail("281474976720100", "News", "psp_1"));
        fromRouter.putExtra("PSP_HAS_FOLLOWED", false);
        PspInfoActivity info = Robolectric.buildActivity(PspInfoActivity.class, fromRouter).setup().get();
        // Following adds the account, with its name, to the local MyOfficialAccounts list.
        info.findViewById(R.id.btn_follow).performClick();
        assertEquals("News", MyOfficialAccounts.INSTANCE.getOfficialAccount("281474976720100").getPsp_name());
        Intent fromChat = new Intent(caller, PspInfoActivity.class);
        // Opened from a chat with only the account uri, the page finds it among the followed
        // accounts and offers unfollow.
        fromChat.putExtra("PSP_URI", "281474976720100");
        PspInfoActivity followed = Robolectric.buildActivity(PspInfoActivity.class, fromChat).setup().get();
        assertEquals(followed.getString(R.string.im_chat_psp_unfollow), ((TextView) followed.findViewById(R.id.btn_follow)).getText().toString());
        followed.findViewById(R.id.btn_follow).performClick();
        // Unfollowing sets RESULT_UNFOLLOWED on the page and removes the account from the local
        // list.
        assertEquals(PspInfoActivity.RESULT_UNFOLLOWED, shadowOf(followed).getResultCode());
        assertNull(MyOfficialAccounts.INSTANCE.getOfficialAccount("281474976720100"));
    }
}
