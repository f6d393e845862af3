/*
 * Drives a Robolectric-built chat activity against a local server rooted in a temporary folder,
 * and checks that results coming back from the bottom view's function menu become stored messages.
 * setUp starts the server, initializes the app factory, opens the one-to-one conversation
 * p2p_20031 and builds its chat. The file and handwriting tests count the stored messages, tap a
 * function through tapFunction and hand a result back through the activity's shadow. They then
 * wait until the count grows by exactly one before inspecting the newest message. The group test
 * stores two users and a group on the server, opens a second chat and drives @-mentions through
 * the input and the fragment's result handler.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.sdp.android.handwriting.HandWritingActivity;
import com.nd.smartcan.appfactory.AppFactory;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import localserver.LocalServer;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the bottom view's functions pick comes back to the open chat and is sent (a handwriting, files; a file no longer there is not sent); group members @ in the text. */
@RunWith(RobolectricTestRunner.class)
public class ChatBottomSendTest {
    /**
     * A new folder is made for each test; its root is passed to LocalServer.start, and the file
     * test creates its picked file there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private IConversation conversation;
    private ChatActivity chat;
    private ChatBottomView bottom;

    @Before
    public void setUp() {
        // The server is started before the app factory is initialized and before the conversation
        // and activity are created; tearDown stops it after each test.
        LocalServer.start(folder.getRoot());
        AppFactory.instance().init(RuntimeEnvironment.getApplication());
        // The peer uid 20031 in this id is the same one passed to getChatIntent below.
        conversation = _IMManager.instance.getConversation("p2p_20031");
        Intent intent = ActivityUtil.getChatIntent(RuntimeEnvironment.getApplication(), "20031",
                conversation.getConversationId(), "20031", ChatFragment_P2P.class);
        // setup().visible() runs the activity through resume and attaches its window; the idle
        // after it runs posted main-looper tasks before the bottom view is looked up.
        chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        bottom = (ChatBottomView) chat.findViewById(R.id.chatBottomView);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * Throws on an empty list, because size() - 1 is then -1; the tests call it only after waitFor
     * has seen at least one new message.
     */
    private ISDPMessage newest() {
        List<ISDPMessage> messages = stored();
        return messages.get(messages.size() - 1);
    }

    private List<ISDPMessage> stored() {
        // The tests rely on the last element of this list being the newest message.
        return conversation.getEarlierMessages(null, 0);
    }

    /** Taps the bottom view's function with that label; returns what it started for a result. */
    private ShadowActivity.IntentForResult tapFunction(String label) {
        // Opens the function pager; the assert checks that it became visible before the labels are
        // searched.
        chat.findViewById(R.id.im_chat_bottom_more).performClick();
        ChatBottomViewPager pager = (ChatBottomViewPager) chat.findViewById(R.id.im_chat_bottom_functions);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // Every function whose label matches is clicked. If none matches, nothing is started and
        // null is returned, so the caller fails on requestCode.
        for (IBottomFunction function : pager.getBottomList()) {
            if (label.equals(function.getLabel(chat))) {
                function.onClick(chat);
            }
        }
        return shadowOf(chat).getNextStartedActivityForResult();
    }

    @Test
    public void pickedFilesAreSentAndOneNoLongerThereIsNot() throws Exception {
        // Counted before tapping, so the waitFor below can detect exactly one new message.
        int before = stored().size();
        ShadowActivity.IntentForResult explorer = tapFunction("文件");
        assertEquals(4100, explorer.requestCode);
        File notes = folder.newFile("notes.txt");
        Files.write(notes.toPath(), "meeting notes".getBytes("UTF-8"));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(notes.getAbsolutePath());
        // gone.txt is never created, so the second path names a file that does not exist.
        paths.add(new File(folder.getRoot(), "gone.txt").getAbsolutePath());
        shadowOf(chat).receiveResult(explorer.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));

        // Exactly one new message is expected: notes.txt is sent and the missing file adds
        // nothing.
        waitFor(() -> stored().size() == before + 1);
        // Runs the main-looper tasks still queued, so the toast and the pager's visibility are
        // final before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // (Robolectric decodes any file as a bitmap, so the notes go as a picture here)
        assertTrue(newest().getRawMessage().contains("notes.txt"));
        assertEquals(chat.getString(R.string.im_chat_file_not_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, chat.findViewById(R.id.im_chat_bottom_functions).getVisibility());
    }

    @Test
    public void aHandwritingFromTheFunctionMenuIsSentAsAPicture() throws Exception {
        int before = stored().size();
        ShadowActivity.IntentForResult board = tapFunction("手写");
        assertEquals(4098, board.requestCode);
        // The handwriting activity is built from the very intent the chat started for a result.
        HandWritingActivity writing = Robolectric.buildActivity(HandWritingActivity.class, board.intent).setup().get();
        // The content view gets a 200 by 200 layout before the first child of its first child is
        // clicked. The result code and intent that this click leaves on the handwriting activity
        // are then handed to the chat as its result.
        writing.findViewById(android.R.id.content).layout(0, 0, 200, 200);
        ((ViewGroup) ((ViewGroup) writing.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        ShadowActivity done = shadowOf(writing);
        shadowOf(chat).receiveResult(board.intent, done.getResultCode(), done.getResultIntent());

        waitFor(() -> stored().size() == before + 1);
        assertTrue(newest() instanceof IPictureMessage);
    }

    @Test
    public void groupMembersAtInTheTextAreNamedInTheMessage() throws Exception {
        // Two users are stored with nick names; the expected text "@Carol @Dave " is built from
        // these names.
        LocalServer.get().store().put("/uc/users", "20131", new HashMap<String, Object>(Collections.singletonMap("nick_name", "Carol")));
        LocalServer.get().store().put("/uc/users", "20132", new HashMap<String, Object>(Collections.singletonMap("nick_name", "Dave")));
        // PUT to the local server creates group 30131 named Lunch before its chat is opened.
        ClientResource group = new ClientResource(LocalServer.configuredBaseUrl() + "/im/groups/30131");
        group.addField(new Json2Std("{\"group_name\":\"Lunch\"}").getResultMap());
        group.put();
        ActivityUtil.goChatActivity(chat, "30131", "grp_30131", "Lunch", true);
        // The group chat is built from the intent that goActivity left as the next started
        // activity.
        ChatActivity groupChat = Robolectric.buildActivity(ChatActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ChatBottomView groupBottom = (ChatBottomView) groupChat.findViewById(R.id.chatBottomView);
        EditText input = groupBottom.getEditText();

        // a member's head long-pressed in the list, then a member picked after typing @
        groupBottom.getChatItemHeadLongClick().onChatItemHeadLongClick("20131");
        // The @ is typed before the picked-members result is delivered.
        input.append("@");
        ChatFragment fragment = (ChatFragment) groupChat.getSupportFragmentManager().getFragments().get(0);
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList("20132"));
        // The result is passed straight to the fragment with the group request code and the
        // select_group_members extra, without starting a member picker.
        fragment.onActivityResult(ChatFragment_Group.AT_GROUP_MEMBER_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_group_members", picked));
        // The main looper is idled on each poll until the names are filled in: the long-pressed
        // member first, then the picked one, each followed by a space.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return input.getText().toString().equals("@Carol @Dave ");
        });
        input.append("lunch?");
        // Sending reads the input as it stands: the two mentions followed by lunch?.
        groupChat.findViewById(R.id.im_chat_bottom_send).performClick();

        List<ISDPMessage> messages = _IMManager.instance.getConversation("grp_30131").getEarlierMessages(null, 0);
        ISDPMessage sent = messages.get(messages.size() - 1);
        assertEquals("@Carol @Dave lunch?", ((ITextMessage) sent).getText());
        // The @ header lists the uids in the same order as the names in the text.
        assertArrayEquals(new String[]{"20131", "20132"}, sent.getHeader(MessageHeader_At.class).getAtUids());
        // An empty input after the click shows the text was taken for sending.
        assertEquals("", input.getText().toString());
    }
}
