/*
 * Checks how chats of other kinds open when another module routes to them, and how those screens
 * behave, against a LocalServer that the tests fill over REST. put, group and member write groups,
 * official accounts and memberships to the server, and the SDK then reads them as it would after
 * signing in. route returns the intent the router starts from a plain caller activity, open builds
 * ChatActivity from that intent and takes the fragment tagged "chat", and received feeds a text
 * message into a conversation as if it had come in. tearDown clears the current-chat id, which
 * some tests set, before stopping the server.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.module_im.psp.ui.widget.PspMenuView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import localserver.LocalServer;
import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.core.im.conversation.Conversation;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.nextStarted;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screens of groups, burn groups, system and agent chats, the file assistant and official accounts, opened as other modules open a chat; the new-message notification. The signed-in user is 10001. */
@RunWith(RobolectricTestRunner.class)
public class ChatSubFragmentsTest {
    /**
     * The base address of the local server, joined with REST paths such as "groups/1401" or
     * "psp/…".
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
        IMGlobalVariable.setCurrChatConversationId(null);
        LocalServer.stop();
    }

    private static void put(String path, String json) throws Exception {
        ClientResource cr = new ClientResource(HOST + path);
        // The JSON becomes a map of fields that is sent with PUT to the resource at that path.
        cr.addField(new Json2Std(json).getResultMap());
        cr.put();
    }

    /** A group the user is a member of, with the other members given, read into the SDK as after signing in. */
    private static void group(long gid, String json, String... others) throws Exception {
        // The group is written first, then its memberships, then getGroup runs, so the SDK reads
        // the group with its members already on the server.
        put("groups/" + gid, json);
        // 10001 is the signed-in user, so each group made here is one they belong to.
        member(gid, "10001");
        for (String other : others) {
            member(gid, other);
        }
        _IMManager.instance.getMyGroups().getGroup(gid);
    }

    private static void member(long gid, String uid) throws Exception {
        // Each member is added with a POST of its uid and role 1.
        new ClientResource(HOST + "groups/" + gid + "/members").post(new Json2Std("{\"uri\":\"" + uid + "\",\"role\":1}").getResultMap(), Map.class);
    }

    /** Opens the chat as another module does; returns the chat's intent. */
    private Intent route(String id, int type) throws Exception {
        ActivityUtil.gotoChatActivityFromOtherModule(caller, map("id", id, "type", type));
        return nextStarted();
    }

    private static ChatFragment open(Intent intent) {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The fragment is taken by its tag "chat", not by its index.
        return (ChatFragment) chat.getSupportFragmentManager().findFragmentByTag("chat");
    }

    private static ISDPMessage received(Conversation conversation, String sender, String text) {
        // A text message built by the SDK factory; its sender is set before onReceive, so it
        // counts as received from that sender.
        SDPMessageImpl message = (SDPMessageImpl) MessageFactory.createTextMessage(text).create();
        message.setSender(sender);
        conversation.onReceive(message);
        return message;
    }

    @Test
    public void groupChatsOpenByTheirPolicy() throws Exception {
        group(1401, "{\"group_name\":\"Team\"}");
        // The msg_policy "burn" is what sends 1402 to the burn-message group fragment, while 1401
        // without it goes to the plain group fragment.
        group(1402, "{\"group_name\":\"Secret\",\"msg_policy\":\"burn\"}");
        Intent intent = route("1401", ActivityUtil.CHAT_TYPE_GROUP);
        assertEquals(ChatFragment_Group.class, intent.getSerializableExtra("type"));
        // Group conversation ids are "grp_" followed by the group id.
        assertEquals("grp_1401", intent.getStringExtra("conversationId"));
        ChatFragment fragment = open(intent);
        assertTrue(fragment instanceof ChatFragment_Group);
        assertEquals("grp_1401", fragment.mConversation.getConversationId());
        assertEquals(ChatFragment_BurnMsgGroup.class, route("1402", ActivityUtil.CHAT_TYPE_GROUP).getSerializableExtra("type"));
        // a group the SDK does not hold
        ActivityUtil.gotoChatActivityFromOtherModule(caller, map("id", "1409", "type", ActivityUtil.CHAT_TYPE_GROUP));
        // The router refuses with a toast and starts nothing.
        assertEquals(caller.getString(R.string.im_chat_not_found_group), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void agentFileAssistantAndOfficialAccountRoutes() throws Exception {
        assertEquals(ChatFragment_FileAssistant.class, route("281474976720003", ActivityUtil.CHAT_TYPE_AGNENT).getSerializableExtra("type"));
        assertEquals(ChatFragment_System.class, route("281474976720101", ActivityUtil.CHAT_TYPE_AGNENT).getSerializableExtra("type"));
        // The account's name and conversation id, as the server returns them.
        put("psp/281474976730001", "{\"psp_name\":\"News\",\"conv_id\":\"psp_1\"}");
        // not followed: its page, to follow it
        Intent info = route("281474976730001", ActivityUtil.CHAT_TYPE_PSP);
        assertEquals(PspInfoActivity.class.getName(), info.getComponent().getClassName());
        // The extra defaults to true in this read, so false means the router set it.
        assertFalse(info.getBooleanExtra("PSP_HAS_FOLLOWED", true));
        // Following the account as fetched from the server makes the next route open a chat in the
        // account's conversation, "psp_1".
        MyOfficialAccounts.INSTANCE.follow(OfficialAccountWrapper.getPspInfoFromNet(281474976730001L));
        Intent chat = route("281474976730001", ActivityUtil.CHAT_TYPE_PSP);
        assertEquals(ChatFragment_Psp.class, chat.getSerializableExtra("type"));
        assertEquals("psp_1", chat.getStringExtra("conversationId"));
        // an account the server does not know
        ActivityUtil.gotoChatActivityFromOtherModule(caller, map("id", "281474976730009", "type", ActivityUtil.CHAT_TYPE_PSP));
        // The failure toast comes only after the server lookup, so the test waits for it instead
        // of checking at once.
        waitFor(() -> caller.getString(R.string.im_chat_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void officialAccountChatShowsItsMenuAndClosesWhenUnfollowed() throws Exception {
        // Two menu entries, the second with no url.
        put("psp/281474976730002", "{\"psp_name\":\"Campus\",\"conv_id\":\"psp_2\",\"menu\":[{\"name\":\"Home\",\"url\":\"cmp://com.nd.social.im/groupNotice?gid=1\"},{\"name\":\"Help\"}]}");
        put("psp/281474976730003", "{\"psp_name\":\"Other\",\"conv_id\":\"psp_3\"}");
        MyOfficialAccounts.INSTANCE.follow(OfficialAccountWrapper.getPspInfoFromNet(281474976730002L));
        MyOfficialAccounts.INSTANCE.follow(OfficialAccountWrapper.getPspInfoFromNet(281474976730003L));
        ChatFragment fragment = open(route("281474976730002", ActivityUtil.CHAT_TYPE_PSP));
        final PspMenuView[] menu = new PspMenuView[1];
        // The menu view appears after the chat opens, so the view tree is searched again until it
        // is found.
        waitFor(() -> (menu[0] = find(fragment.getView(), PspMenuView.class)) != null);
        // There is one child per menu entry, in server order.
        assertEquals(2, menu[0].getChildCount());
        assertEquals("Home", ((TextView) menu[0].getChildAt(0)).getText().toString());
        // another account unfollowed: the chat stays; this one: it closes
        MyOfficialAccounts.INSTANCE.unfollow("281474976730003");
        // Only unfollowing the account this chat shows finishes its activity.
        assertFalse(fragment.getActivity().isFinishing());
        MyOfficialAccounts.INSTANCE.unfollow("281474976730002");
        assertTrue(fragment.getActivity().isFinishing());
    }

    /**
     * Searches depth-first from the view itself, children in index order, and returns the first
     * view of the type, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void systemChatClearsItsHistory() throws Exception {
        Conversation agent = _IMManager.instance.getConversation("281474976720102");
        // Two messages from the agent arrive in its own conversation before the chat opens, so the
        // first page holds both.
        received(agent, "281474976720102", "Welcome");
        received(agent, "281474976720102", "Your report is ready");
        ChatFragment fragment = open(route("281474976720102", ActivityUtil.CHAT_TYPE_AGNENT));
        waitFor(() -> fragment.mSdpMessages.size() == 2);
        // a conversation id broadcast for another contact is not taken
        Intent other = new Intent("ACTION_GET_CONVERSATION_ID").putExtra("RESULT_CONTACT_ID", "281474976720103").putExtra("RESULT_CONVERSATION_ID", "x");
        // Idling delivers the broadcast to its receivers before the check.
        RuntimeEnvironment.getApplication().sendBroadcast(other);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse("x".equals(IMGlobalVariable.getCurrChatConversationId()));
        // The detail menu item opens a confirmation dialog whose positive button empties both the
        // shown list and the stored conversation.
        shadowOf(fragment.getActivity()).clickMenuItem(R.id.chat_menu_detail);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(fragment.mSdpMessages.isEmpty());
        assertTrue(agent.getEarlierMessages(null, 0).isEmpty());
    }

    @Test
    public void aGroupMessageIsNotifiedUnlessItsChatIsOpen() throws Exception {
        group(1431, "{\"group_name\":\"Notified\"}", "10002");
        Conversation conversation = _IMManager.instance.getConversation("grp_1431");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // the chat is open: no notification
        IMGlobalVariable.setCurrChatConversationId("grp_1431");
        received(conversation, "10002", "seen here");
        // Idling lets any notification posted through the main looper appear before the empty
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        IMGlobalVariable.setCurrChatConversationId(null);
        received(conversation, "10002", "hello");
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The title is the remain string filled with the app-wide unread count, and the text ends
        // with the message after ": ".
        assertEquals(caller.getString(R.string.im_chat_notify_remain, com.nd.module_im.im.util.ConversationUtils.getUnreadMessageCount()), shadowOf(notification).getContentTitle().toString());
        assertTrue(shadowOf(notification).getContentText().toString().endsWith(": hello"));
        // The notification's intent opens the group chat with contactId 1431, which is the group
        // id without the "grp_" prefix.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatFragment_Group.class, intent.getSerializableExtra("type"));
        assertEquals("1431", intent.getStringExtra("contactId"));
    }
}
