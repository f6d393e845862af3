/*
 * Drives the IM chat screen end to end under Robolectric against a LocalServer rooted in a fresh
 * temporary folder for each test. Each test seeds a conversation through the SDK and opens the
 * chat the way the app does, by replaying into a real ChatActivity the intent a helper started
 * from a plain host activity. It then acts on the fragment and checks both its message list and
 * what the conversation stores. openChat waits for the first page to load before returning, and
 * startedForResult drains queued for-result starts until one matches, so assertions run only after
 * the asynchronous work they depend on.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.activity.ChatShortCutActivity;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.ChatListItemTest;
import com.nd.module_im.im.widget.chat_listitem.MessageView;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Photo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import nd.sdp.android.im.core.im.conversation.Conversation;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen opened as the app opens it, on conversations the tests make. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    /**
     * Each test gets a new empty folder, which setUp hands to the server as its root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A plain activity used only as the caller whose started intents the tests read back; setup()
     * takes it through create, start and resume.
     */
    private Activity host;

    @Before
    public void setUp() {
        LocalServer.start(folder.getRoot());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /** A text message whose time is that many days ago. */
    private static TextMessageImpl text(String text, int daysAgo) {
        TextMessageImpl message = new TextMessageImpl(text);
        // The seconds since the epoch go in the upper 32 bits and the lower 32 bits are zero. For
        // daysAgo 21 the seconds are 21 × 86400 = 1,814,400 fewer than now; the L suffix keeps
        // that product in long arithmetic.
        message.setTime((System.currentTimeMillis() / 1000 - daysAgo * 86400L) << 32);
        return message;
    }

    /** The chat of uid as ActivityUtil opens it, its first page loaded. */
    private ChatFragment openChat(String uid, String name) throws Exception {
        // Robolectric records the start instead of launching it, so the intent is read back from
        // the host's shadow and built into a real ChatActivity with setup().
        ActivityUtil.goChatActivity(host, uid, "p2p_" + uid, name, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The chat fragment is taken as the first fragment the activity's fragment manager holds.
        final ChatFragment fragment = (ChatFragment) chat.getSupportFragmentManager().getFragments().get(0);
        // the first page comes from an io load started once the conversation is set
        waitFor(() -> fragment.mRvMessages.getVisibility() == View.VISIBLE && fragment.mAdapter != null
                && fragment.mMoreMessageSubscribe != null && fragment.mMoreMessageSubscribe.isUnsubscribed());
        return fragment;
    }

    /** The next activity started for a result whose class name ends so (the started ones before it are passed). */
    private static Intent startedForResult(ShadowActivity activity, String name) throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must hand out the intent it finds.
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next;
            // Each call pops one queued start, so non-matching starts are dropped for good, and
            // intents without an explicit component are skipped. The loop stops at the first
            // match, leaving later starts queued for the next call.
            while (found[0] == null && (next = activity.getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().endsWith(name)) {
                    found[0] = next.intent;
                }
            }
            // If the queue empties before a match, false keeps the wait going for starts made
            // later.
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void openP2PChatFromOtherModule() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", "20011");
        // The type is given as the string "1", as another module passes it; the router maps it to
        // the P2P fragment class stored under PARAM_TYPE.
        params.put("type", "1");
        params.put("name", "Amy");
        ActivityUtil.gotoChatActivityFromOtherModule(host, params);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ChatFragment_P2P.class, intent.getSerializableExtra(ChatActivity.PARAM_TYPE));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ChatFragment fragment = (ChatFragment) chat.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof ChatFragment_P2P);
        // The conversation id is "p2p_" followed by the uid, "p2p_20011" here, and the title shows
        // the given name.
        assertEquals("p2p_20011", fragment.mConversation.getConversationId());
        assertEquals("Amy", fragment.mTvTitle.getText().toString());
    }

    @Test
    public void routerRefusesWhatItCannotOpen() {
        // The same map is reused, so each call below sees the keys of the calls before it plus the
        // new ones: first no id, then id 20017 with type -1, then type 2 with that id.
        Map<String, Object> params = new HashMap<>();
        params.put("name", "nobody");
        ActivityUtil.gotoChatActivityFromOtherModule(host, params);
        assertEquals("contactId is empty !", ShadowToast.getTextOfLatestToast());
        params.put("id", "20017");
        params.put("type", -1);
        ActivityUtil.gotoChatActivityFromOtherModule(host, params);
        assertEquals("unknown type:-1", ShadowToast.getTextOfLatestToast());
        params.put("type", 2);
        ActivityUtil.gotoChatActivityFromOtherModule(host, params);
        assertEquals("找不到该群组", ShadowToast.getTextOfLatestToast());
        // None of the three calls started an activity.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void shortcutOpensTheChatOnceForTheSameContact() throws Exception {
        Intent shortcut = ChatShortCutActivity.getChatShortCutAction(host, "20018", ActivityUtil.CHAT_TYPE_P2P);
        // Only create() is run: the pass-through activity finishes itself once it has started the
        // chat intent, which isFinishing confirms.
        ChatShortCutActivity pass = Robolectric.buildActivity(ChatShortCutActivity.class, shortcut).create().get();
        assertTrue(pass.isFinishing());
        Intent intent = shadowOf(pass).getNextStartedActivity();
        assertEquals("p2p_20018", intent.getStringExtra("conversationId"));
        ChatActivity first = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // A second ChatActivity built for the same intent finishes the first, so one chat per
        // contact stays open.
        Robolectric.buildActivity(ChatActivity.class, intent).setup();
        assertTrue(first.isFinishing());
    }

    @Test
    public void receivedPictureVideoAndSmileyOpenAgainAfterTheirRowsAreRecycled() throws Exception {
        // The picture file is uploaded to the local server, and its url is reused by both the
        // picture and the video message.
        SDPFileImpl picture = new SDPFileImpl();
        picture.name = "sea.png";
        picture.url = ChatListItemTest.upload("sea.png", new byte[]{1, 2, 3});
        SDPFileImpl smiley = new SDPFileImpl();
        smiley.url = "smiley://tiger";
        List<SDPMessageImpl> received = Arrays.asList(new PictureMessageImpl(picture),
                new VideoMessageImpl(picture), new SmileyMessageImpl(smiley));
        // Parallel to received: the view clicked in each row, which is the picture view for the
        // picture and the smiley and contact_ln for the video.
        int[] tapped = {R.id.im_chat_item_picture_imageview, R.id.contact_ln, R.id.im_chat_item_picture_imageview};
        for (SDPMessageImpl message : received) {
            message.setSender("20019");
            // The messages go into the conversation before the chat opens, so they arrive with the
            // first page.
            _IMManager.instance.getConversation("p2p_20019").onReceive(message);
        }
        ChatFragment fragment = openChat("20019", "Bob");
        for (int i = 0; i < tapped.length; i++) {
            int position = fragment.mSdpMessages.indexOf(received.get(i)) + 1; // after the header row
            fragment.mRvMessages.scrollToPosition(position);
            // Idling the main looper lets the scroll lay out the row, so
            // findViewHolderForAdapterPosition returns it.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            MessageView row = (MessageView) fragment.mRvMessages.findViewHolderForAdapterPosition(position);
            // scrolled off screen and back: the list recycles the row, then binds it again
            fragment.mAdapter.onViewRecycled(row);
            fragment.mAdapter.onBindViewHolder(row, position);
            // The click goes to the rebound row, so the handler that runs is the one set by the
            // second bind.
            row.itemView.findViewById(tapped[i]).performClick();
        }
        // Idling lets the fragment transactions commit before they are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the picture and the video open in the viewer, the smiley plays
        assertEquals(2, fragment.getActivity().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PhotoViewPagerFragment).count());
        assertEquals("tiger", EmotionManager.getInstance().playing);
    }

    @Test
    public void readPagedHistoryWithTimeDividersAndUnreadTip() throws Exception {
        // The seed is 10 sent 21 days ago, 8 sent today and 12 received today, 30 messages in all,
        // in that order.
        Conversation c = _IMManager.instance.getConversation("p2p_20012");
        for (int i = 0; i < 10; i++) {
            c.sendMessage(text("old " + i, 21));
        }
        for (int i = 0; i < 8; i++) {
            c.sendMessage(text("mine " + i, 0));
        }
        for (int i = 0; i < 12; i++) {
            c.onReceive(text("news " + i, 0));
        }
        final ChatFragment fragment = openChat("20012", "Ann");
        // The first page holds the newest 20: the 8 sent today at indexes 0–7 and the 12 received
        // at 8–19. Index 8 is therefore the first unread message and carries the new-message
        // divider.
        assertEquals(20, fragment.mSdpMessages.size());
        assertEquals("mine 0", fragment.mSdpMessages.get(0).getRawMessage());
        // Opening the chat marks the received messages read.
        assertEquals(0, c.getUnreadMessageAmount());
        // the tip was shown (scrolling past the first unread message hides it again)
        waitFor(() -> "12条新消息".equals(fragment.mTvTip.getText().toString()));
        assertTrue(MessageUtils.hasKey(fragment.mSdpMessages.get(8), "newMessageDivider"));

        // Scrolling to the top loads the next page of 10 older messages in front, so "old 0" to
        // "old 9" sit at indexes 0–9 and "mine 0" moves to 10.
        fragment.mRvMessages.smoothScrollToPosition(0);
        waitFor(() -> fragment.mSdpMessages.size() == 30);
        assertEquals("old 0", fragment.mSdpMessages.get(0).getRawMessage());
        // one divider for the messages of three weeks ago, on the newest of them
        assertEquals("以下是3周前的消息", fragment.mSdpMessages.get(9).getExtraValue("timeDivider"));
        // Index 0 is the oldest message and index 10 ("mine 0") is today's first; neither carries
        // the divider.
        assertFalse(MessageUtils.hasKey(fragment.mSdpMessages.get(0), "timeDivider"));
        assertFalse(MessageUtils.hasKey(fragment.mSdpMessages.get(10), "timeDivider"));
    }

    @Test
    public void sendTextAndPictureFromTheBottomView() throws Exception {
        // The conversation is new, so the sent text becomes the only message.
        final ChatFragment fragment = openChat("20013", "Ben");
        Conversation c = _IMManager.instance.getConversation("p2p_20013");
        EditText input = fragment.mBottomView.getEditText();
        input.setText("hello Ben");
        fragment.mBottomView.findViewById(R.id.im_chat_bottom_send).performClick();
        waitFor(() -> fragment.mSdpMessages.size() == 1);
        assertEquals("hello Ben", fragment.mSdpMessages.get(0).getRawMessage());
        // The shown list equals what the conversation stores, as read with
        // getEarlierMessages(null, 0).
        assertEquals(fragment.mSdpMessages, c.getEarlierMessages(null, 0));

        File picture = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 8×8 PNG is written rather than an empty file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage permissions are granted before the photo function runs; it then starts the
        // picker for a result.
        shadowOf(fragment.getActivity().getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only the photo entry of the menu built for this conversation is clicked.
        for (IBottomFunction function : fragment.getBottomMenusFactory().getMenus(c)) {
            if (function instanceof BottomFunction_Photo) {
                function.onClick(fragment.getActivity());
            }
        }
        ShadowActivity chat = shadowOf(fragment.getActivity());
        Intent picker = startedForResult(chat, "PhotoPickerActivity");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        // Delivers the picker's result to the chat activity with the chosen path under
        // "SELECTED_PHOTOS_V2", as the picker would.
        chat.receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(paths, true)));
        waitFor(() -> fragment.mSdpMessages.size() == 2);
        assertTrue(fragment.mSdpMessages.get(1) instanceof IPictureMessage);
        // Both the text and the picture are stored.
        assertEquals(2, c.getEarlierMessages(null, 0).size());
    }

    @Test
    public void picturesAfterOneThatFailsAreStillSent() throws Exception {
        final ChatFragment fragment = openChat("20021", "Eve");
        File picture = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first path names a file never created in the folder; the second is the real PNG.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(folder.getRoot() + "/deleted.png", picture.getAbsolutePath()));
        // onActivityResult is called directly with the local request code, skipping the picker.
        fragment.onActivityResult(ChatFragment.REQUEST_CODE_LOCAL, Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(paths, true)));
        // Only the existing picture becomes a message. The missing one is reported with the
        // send-failure toast and does not stop the rest.
        waitFor(() -> fragment.mSdpMessages.size() == 1);
        assertTrue(fragment.mSdpMessages.get(0) instanceof IPictureMessage);
        waitFor(() -> fragment.getString(R.string.im_chat_file_send_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        final ChatFragment fragment = openChat("20014", "Cid");
        // The input holds only whitespace.
        fragment.mBottomView.getEditText().setText("   ");
        fragment.mBottomView.findViewById(R.id.im_chat_bottom_send).performClick();
        waitFor(() -> true);
        assertTrue(fragment.mSdpMessages.isEmpty());
        // Neither the shown list nor the stored conversation gains a message.
        assertTrue(_IMManager.instance.getConversation("p2p_20014").getEarlierMessages(null, 0).isEmpty());
    }

    @Test
    public void multiSelectForwardsAMergedMessageAndDeletes() throws Exception {
        Conversation c = _IMManager.instance.getConversation("p2p_20015");
        c.sendMessage(text("first", 0));
        c.onReceive(text("second", 0));
        c.sendMessage(text("third", 0));
        final ChatFragment fragment = openChat("20015", "Dan");
        // A copy is taken before any change, so indexes 0–2 keep naming first, second and third
        // while the fragment's list shrinks.
        List<ISDPMessage> shown = new ArrayList<>(fragment.mSdpMessages);

        fragment.openMultiCheck();
        fragment.check(shown.get(0));
        fragment.check(shown.get(1));
        fragment.getView().findViewById(R.id.multi_forward_btn).performClick();
        ShadowActivity chat = shadowOf(fragment.getActivity());
        Intent select = startedForResult(chat, "SelectContactActivity");
        // Forwarding hands the contact picker one merged message under "multi_msg", holding the
        // two checked messages in list order.
        IAssociateMessage merged = (IAssociateMessage) select.getSerializableExtra("multi_msg");
        assertEquals(2, merged.getMessages().size());
        assertEquals("second", merged.getMessages().get(1).getRawMessage());

        // Cancelling and reopening clears the earlier checks, so only "third" is deleted.
        fragment.cancelMultiCheck();
        fragment.openMultiCheck();
        fragment.check(shown.get(2));
        // Delete asks for confirmation first; the positive button of the latest dialog confirms
        // it.
        fragment.getView().findViewById(R.id.multi_delete_btn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> fragment.mSdpMessages.size() == 2);
        // The first two messages remain in order, and the third is gone from the store as well.
        assertEquals(shown.subList(0, 2), fragment.mSdpMessages);
        assertFalse(c.getEarlierMessages(null, 0).contains(shown.get(2)));
    }

    @Test
    public void chatHistoryShowsTheConversation() throws Exception {
        Conversation c = _IMManager.instance.getConversation("p2p_20016");
        c.sendMessage(text("one", 2));
        c.onReceive(text("two", 1));
        c.sendMessage(text("three", 0));
        // The history opens at the second message of the list getEarlierMessages returns.
        ChatHistoryMsgActivity.start(host, "p2p_20016", c.getEarlierMessages(null, 0).get(1).getMsgId());
        Intent intent = shadowOf(host).getNextStartedActivity();
        ChatHistoryMsgActivity history = Robolectric.buildActivity(ChatHistoryMsgActivity.class, intent).setup().get();
        AbstractChatFragment fragment = (AbstractChatFragment) history.getSupportFragmentManager().getFragments().get(0);
        // All three messages are shown, not only those from the starting one on, and the first
        // carries the "time" key.
        assertEquals(3, fragment.adapter.getItemCount());
        assertEquals("one", fragment.sdpMessages.get(0).getRawMessage());
        assertTrue(MessageUtils.hasKey(fragment.sdpMessages.get(0), "time"));
    }
}
