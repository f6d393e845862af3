package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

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

import localserver.LocalServer;
import nd.sdp.android.im.core.im.conversation.Conversation;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D4: the long-press menu of a chat message and its actions, on messages of an IM conversation. */
@RunWith(RobolectricTestRunner.class)
public class MessageLongClickMenuTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private Conversation conversation;
    private final List<String> recalled = new ArrayList<>();

    @Before
    public void setUp() {
        LocalServer.start(folder.getRoot());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        conversation = _IMManager.instance.getConversation("p2p_20001");
        conversation.addConversationObserver(new IConversationObserver() {
            @Override public void onMessageSend(ISDPMessage message) { }
            @Override public void onMessageReceived(ISDPMessage message) { }
            @Override public void onMessageDeleted(ISDPMessage message, String conversationId) { }
            @Override public void onMessageRecalled(ISDPMessage message) { recalled.add(message.getRawMessage()); }
        });
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private List<String> labels(ISDPMessage message) {
        List<String> labels = new ArrayList<>();
        for (IChatListLongClickMenu menu : MessageLongClickMenuFactory.getInstance().getMenus(message, null)) {
            labels.add(menu.getLabel(activity));
        }
        return labels;
    }

    private void choose(ISDPMessage message, String label) {
        MaterialDialog dialog = MessageLongClickMenuFactory.getInstance().show(activity, message, null);
        int position = labels(message).indexOf(label);
        RecyclerView list = dialog.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void d4_copyRecallAndDeleteFromTheMenu() {
        ISDPMessage mine = new TextMessageImpl("see you at nine");
        conversation.sendMessage(mine);
        ISDPMessage theirs = new TextMessageImpl("ok");
        conversation.onReceive(theirs);

        assertEquals("[复制, 删除, 撤回, 收藏]", labels(mine).toString());
        assertEquals("[复制, 删除, 收藏]", labels(theirs).toString());

        choose(mine, "复制");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("see you at nine", cm.getPrimaryClip().getItemAt(0).getText().toString());

        choose(mine, "撤回");
        assertEquals("[see you at nine]", recalled.toString());
        assertEquals(1, mine.getRecallFlag());

        choose(theirs, "删除");
        assertEquals(1, conversation.getEarlierMessages(null, 0).size());
        assertEquals(mine, conversation.getEarlierMessages(null, 0).get(0));
    }

    @Test
    public void d4_noMenuWithoutAMessage() {
        assertNull(MessageLongClickMenuFactory.getInstance().show(activity, null, null));
        assertTrue(labels(new TextMessageImpl("")).indexOf("复制") < 0);
    }
}
