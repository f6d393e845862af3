/*
 * Tests group chats opened the way other modules open them. A read-receipt tip should appear under
 * the user's own sent messages that @ members, and an @ tip should appear when an unread message
 * @-ing the user is far above the newest messages. group seeds a group on the LocalServer, loads
 * it into the SDK and returns its conversation. text builds messages with an optional @ header.
 * open starts ChatActivity through ActivityUtil and waits until its ChatFragment has loaded
 * messages. readTips collects the tip texts from the rows currently laid out in the list.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import nd.sdp.android.im.core.im.conversation.Conversation;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reading a group chat opened as other modules open it: read receipts of the user's (10001) messages, and the @ me tip. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupTipsTest {
    /**
     * Base URL of the IM resources on the local server; group paths are built under "groups/".
     */
    private static final String HOST = "http://127.0.0.1:18765/im/";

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

    /** A group of the user and the given members, read into the SDK as after signing in. */
    private static Conversation group(long gid, String... uids) throws Exception {
        // Creates the group with a fixed name using a PUT, then adds each uid as a plain member
        // (role 1).
        ClientResource cr = new ClientResource(HOST + "groups/" + gid);
        cr.addField(new Json2Std("{\"group_name\":\"Team\"}").getResultMap());
        cr.put();
        for (String uid : uids) {
            new ClientResource(HOST + "groups/" + gid + "/members").post(new Json2Std("{\"uri\":\"" + uid + "\",\"role\":1}").getResultMap(), Map.class);
        }
        // Loads the group into the SDK's local groups, so the chat can resolve it without waiting
        // for a sync.
        _IMManager.instance.getMyGroups().getGroup(gid);
        // Group conversations are identified by "grp_" followed by the gid.
        return _IMManager.instance.getConversation("grp_" + gid);
    }

    private static SDPMessageImpl text(String text, String... atUids) {
        SDPMessageImpl message = (SDPMessageImpl) MessageFactory.createTextMessage(text).create();
        if (atUids.length > 0) {
            // The @ header is added only when uids are given; a message without it gets no read
            // receipt.
            message.addHeader(new MessageHeader_At(atUids));
        }
        return message;
    }

    private ChatFragment open(long gid) throws Exception {
        // The id is passed as a string, with the group chat type, as other modules pass it.
        ActivityUtil.gotoChatActivityFromOtherModule(caller, map("id", String.valueOf(gid), "type", ActivityUtil.CHAT_TYPE_GROUP));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The chat page is found in ChatActivity under the fragment tag "chat".
        ChatFragment fragment = (ChatFragment) chat.getSupportFragmentManager().findFragmentByTag("chat");
        // Returns only once the fragment holds loaded messages, so callers can inspect the list at
        // once.
        waitFor(() -> !fragment.mSdpMessages.isEmpty());
        return fragment;
    }

    /** The read tips shown on the list's rows. */
    private static List<String> readTips(ViewGroup list) {
        // Only laid-out children are read, and rows without a visible tip view are skipped.
        List<String> tips = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tip = (TextView) list.getChildAt(i).findViewById(R.id.message_unread_tip);
            if (tip != null && tip.getVisibility() == View.VISIBLE) {
                tips.add(tip.getText().toString());
            }
        }
        return tips;
    }

    @Test
    public void sentMessagesThatAtMembersShowTheirUnreadCount() throws Exception {
        // The user 10001 is also posted as a plain member, next to 10002 and 10003.
        Conversation conversation = group(1450, "10001", "10002", "10003");
        // a message without @ header before one with: it gets no receipt, and the one after it does
        conversation.sendMessage(text("hi all"));
        conversation.sendMessage(text("@10002 look", "10002"));
        ChatFragment fragment = open(1450);
        waitFor(() -> readTips(fragment.mRvMessages).size() == 1);
        // The one tip belongs to the @ message, and its text is the tip for a count of two.
        assertEquals("2人未读", readTips(fragment.mRvMessages).get(0));
        // the summaries go on reaching the list
        SDPMessageImpl later = text("@10003 and you", "10003");
        // A third sent message arrives in the open chat; the test waits until the fragment holds
        // it.
        conversation.sendMessage(later);
        waitFor(() -> fragment.mSdpMessages.size() == 3);
        ((IConversation_GRP) conversation).queryMessageReceiptSummary(later);
        waitFor(() -> readTips(fragment.mRvMessages).size() == 2);
    }

    @Test
    public void anUnreadMessageThatAtsTheUserShowsTheAtTip() throws Exception {
        // 10002 sends one message that @s the user, then fifteen plain messages, all received and
        // unread.
        Conversation conversation = group(1451, "10001", "10002");
        SDPMessageImpl at = text("@10001 please read", "10001");
        at.setSender("10002");
        conversation.onReceive(at);
        for (int i = 0; i < 15; i++) {
            SDPMessageImpl message = text("chat " + i);
            message.setSender("10002");
            conversation.onReceive(message);
        }
        // The chat opens at the newest messages, so the @ tip has to point upward to the earlier
        // message.
        ChatFragment fragment = open(1451);
        // the @ message is far above the newest ones the chat opens at
        waitFor(() -> fragment.mTvTip.getVisibility() == View.VISIBLE && fragment.mTvTip.getText().toString().endsWith("@了你"));
    }
}
