package com.nd.module_im.group;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.group.activity.SelGroupsActivity;
import com.nd.module_im.im.activity.MultiForwardMsgActivity;
import com.nd.module_im.im.presenter.impl.MultiMsgCollectPresenter;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Text;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import static com.nd.smartcan.appfactory.host.Jobs.event;
import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM group pages (D15, D18) as their pages start them, on groups the local server holds; the signed-in user is 10001. */
@RunWith(RobolectricTestRunner.class)
public class GroupPagesTest {
    private static final String HOST = "http://127.0.0.1:18765/im/groups/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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
        ClientResource cr = new ClientResource(HOST + gid);
        cr.addField(new Json2Std(json).getResultMap());
        cr.put();
        member(gid, "10001", myRole);
        for (String other : others) {
            member(gid, other.split(":")[0], Integer.parseInt(other.split(":")[1]));
        }
    }

    private static void member(long gid, String uid, int role) throws Exception {
        new ClientResource(HOST + gid + "/members").post(new Json2Std("{\"uri\":\"" + uid + "\",\"role\":" + role + "}").getResultMap(), Map.class);
    }

    private Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(caller).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    @SuppressWarnings("unchecked")
    public void d15_pickGroupsByRoleWithinTheLimit() throws Exception {
        group(901, "{\"group_name\":\"Owners\"}", 3);
        group(902, "{\"group_name\":\"Admins\"}", 2);
        group(903, "{\"group_name\":\"Members\"}", 1);
        // admins only, at most one group
        SelGroupsActivity.start(caller, 7, SelGroupsActivity.ROLE_TYPE_ADMIN, "Pick", new ArrayList<String>(), 1);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        SelGroupsActivity picker = Robolectric.buildActivity(SelGroupsActivity.class, intent).setup().get();
        ListView list = (ListView) ((android.view.ViewGroup) ((android.support.v4.view.ViewPager) picker.findViewById(R.id.vp_groups_style_2)).getChildAt(1)).findViewById(R.id.phlv_list_view);
        waitFor(() -> list.getAdapter().getCount() == 3);
        tapGroup(list, 903); // a plain member's group can't be picked
        tapGroup(list, 902);
        tapGroup(list, 901); // over the limit of one
        assertEquals(picker.getString(R.string.im_chat_sel_groups_count_out_limit, 1), ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.btn_ok).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<HashMap<String, String>> gInfos = (List<HashMap<String, String>>) shadowOf(picker).getResultIntent().getSerializableExtra("gInfos");
        assertEquals(1, gInfos.size());
        assertEquals(Arrays.asList("902", "Admins"), Arrays.asList(gInfos.get(0).get("gid"), gInfos.get(0).get("gName")));
    }

    private static void tapGroup(ListView list, long gid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Group) list.getAdapter().getItem(i)).getGid() == gid) {
                list.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void d18_mergedMessagePageShowsAndDeletesTheCollected() throws Exception {
        String json = "{\"title\":\"Chat record\",\"msgs\":[{\"sender\":\"10002\",\"content_type\":\"TEXT\",\"content\":{\"text\":\"hello\"}},"
                + "{\"sender\":\"10003\",\"content_type\":\"TEXT\",\"content\":{\"text\":\"see you\"}}]}";
        IAssociateMessage merged = (IAssociateMessage) MessageFactory.createAssociateMessage(json).create();
        new MultiMsgCollectPresenter(null).collect(RuntimeEnvironment.getApplication(), merged);
        String sourceId = merged.getLocalMsgID();
        waitFor(() -> ((JSONArray) event("collection_batch_get_event", map("source_ids", Arrays.asList(sourceId))).get("items")).length() == 1);
        MultiForwardMsgActivity.start(caller, merged.getTitle(), merged, sourceId);
        MultiForwardMsgActivity page = Robolectric.buildActivity(MultiForwardMsgActivity.class, nextStarted()).setup().get();
        ListView list = (ListView) page.findViewById(R.id.lv_messages);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("hello", ((ChatItemView_Text) list.getAdapter().getView(0, null, list)).getMessageTv().getText().toString());
        shadowOf(page).clickMenuItem(R.id.menu_setting);
        waitFor(page::isFinishing);
        assertEquals(0, ((JSONArray) event("collection_batch_get_event", map("source_ids", Arrays.asList(sourceId))).get("items")).length());
    }

    @Test
    public void pspInfoFollowsAnAccountThenUnfollowsItFromItsChat() {
        Intent fromRouter = new Intent(caller, PspInfoActivity.class); // an account found only on the server
        fromRouter.putExtra("psp_info_data", new OfficialAccountDetail("281474976720100", "News", "psp_1"));
        fromRouter.putExtra("PSP_HAS_FOLLOWED", false);
        PspInfoActivity info = Robolectric.buildActivity(PspInfoActivity.class, fromRouter).setup().get();
        info.findViewById(R.id.btn_follow).performClick();
        assertEquals("News", MyOfficialAccounts.INSTANCE.getOfficialAccount("281474976720100").getPsp_name());
        Intent fromChat = new Intent(caller, PspInfoActivity.class);
        fromChat.putExtra("PSP_URI", "281474976720100");
        PspInfoActivity followed = Robolectric.buildActivity(PspInfoActivity.class, fromChat).setup().get();
        assertEquals(followed.getString(R.string.im_chat_psp_unfollow), ((TextView) followed.findViewById(R.id.btn_follow)).getText().toString());
        followed.findViewById(R.id.btn_follow).performClick();
        assertEquals(PspInfoActivity.RESULT_UNFOLLOWED, shadowOf(followed).getResultCode());
        assertNull(MyOfficialAccounts.INSTANCE.getOfficialAccount("281474976720100"));
    }
}
