/*
 * Drives the long-press menu that MessageLongClickMenuFactory builds for IM messages. labels lists
 * a message's menu labels in order. choose shows the real dialog, lays out its RecyclerView,
 * clicks the row at that label's index and drains the main looper. The tests cover copy, recall
 * and delete on sent and received text; collecting into favourites; passing a message to to-do and
 * ERP components through AppFactory events; audio-to-text needing the recording downloaded first;
 * and forward and share. setUp starts LocalServer, builds a themed host activity and records
 * recalls seen by an observer on p2p_20001.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.audio.transform.activity.AudioToTextActivity;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.util.Message2TodoManager;
import com.nd.module_im.im.widget.chat_listitem.ChatListItemTest;
import com.nd.module_collections.sdk.CollectionsHttpCom;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.Json2Std;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;
import nd.sdp.android.im.core.im.conversation.Conversation;
import nd.sdp.android.im.core.im.messageImpl.AudioMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The long-press menu of a chat message and its actions, on messages of an IM conversation. */
@RunWith(RobolectricTestRunner.class)
public class MessageLongClickMenuTest {
    /**
     * Each test gets a fresh temporary folder for LocalServer, deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private Conversation conversation;
    /**
     * Raw text of each message that the p2p_20001 observer reports as recalled; recalls in other
     * conversations are not recorded here.
     */
    private final List<String> recalled = new ArrayList<>();

    @Before
    public void setUp() {
        LocalServer.start(folder.getRoot());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gives the plain host activity an AppCompat theme, which the menu dialog is built on.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        conversation = _IMManager.instance.getConversation("p2p_20001");
        conversation.addConversationObserver(new IConversationObserver() {
            @Override public void onMessageSend(ISDPMessage message) { }
            @Override public void onMessageReceived(ISDPMessage message) { }
            @Override public void onMessageDeleted(ISDPMessage message, String conversationId) { }
            // Only the recall callback records anything; the other callbacks are left empty.
            @Override public void onMessageRecalled(ISDPMessage message) { recalled.add(message.getRawMessage()); }
        });
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * Labels come in getMenus order, and choose depends on that order, because it turns a label's
     * index into the dialog row to click.
     */
    private List<String> labels(ISDPMessage message) {
        List<String> labels = new ArrayList<>();
        for (IChatListLongClickMenu menu : MessageLongClickMenuFactory.getInstance().getMenus(message, null)) {
            labels.add(menu.getLabel(activity));
        }
        return labels;
    }

    private void choose(ISDPMessage message, String label) {
        MaterialDialog dialog = MessageLongClickMenuFactory.getInstance().show(activity, message, null);
        // The index in labels is used as the adapter position, so the dialog rows must follow
        // getMenus order. An absent label gives -1, no view holder is found, and the click line
        // throws.
        int position = labels(message).indexOf(label);
        RecyclerView list = dialog.getRecyclerView();
        // Measures and lays out the list in fixed 1000 by 2000 bounds so that RecyclerView creates
        // view holders; without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs anything the clicked action queued on the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copyRecallAndDeleteFromTheMenu() {
        // sendMessage makes this message the user's own. onReceive makes the next one a received
        // message, and that message's menu below has no recall entry.
        ISDPMessage mine = new TextMessageImpl("see you at nine");
        conversation.sendMessage(mine);
        ISDPMessage theirs = new TextMessageImpl("ok");
        conversation.onReceive(theirs);

        // Whole label lists are compared through List.toString, so both the order and the set of
        // entries are checked.
        assertEquals("[复制, 转发, 分享, 删除, 撤回, 收藏, 转待办]", labels(mine).toString());
        assertEquals("[复制, 转发, 分享, 删除, 收藏, 转待办]", labels(theirs).toString());

        choose(mine, "复制");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("see you at nine", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // Recall must reach the observer with the raw text and set the message's recall flag to 1.
        choose(mine, "撤回");
        assertEquals("[see you at nine]", recalled.toString());
        assertEquals(1, mine.getRecallFlag());

        // Deleting the received message must leave only the sent one in the conversation.
        choose(theirs, "删除");
        assertEquals(1, conversation.getEarlierMessages(null, 0).size());
        assertEquals(mine, conversation.getEarlierMessages(null, 0).get(0));
    }

    @Test
    public void collectATextAndALink() throws Exception {
        // A separate conversation, so that these favourites are not mixed with messages from the
        // other tests.
        Conversation chat = _IMManager.instance.getConversation("p2p_20007");
        ISDPMessage text = new TextMessageImpl("call the plumber");
        chat.onReceive(text);
        ISDPMessage link = MessageFactory.createLinkMessage("http://example.org/tap", "Tap", "fix it", null).create();
        chat.onReceive(link);
        choose(text, "收藏");
        // The success toast appears later, so the test waits for the toast count to reach 1 here
        // and 2 after the second collect.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        choose(link, "收藏");
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Reads up to 20 favourites from offset 0. The text was collected first and must be found
        // at index 1 of this list.
        List<Favorite> favs = CollectionsHttpCom.getInstance().getFavoriteList(null, null, 0, 20).getList();
        assertEquals(2, favs.size());
        assertEquals(text.getLocalMsgID(), favs.get(1).getSourceId());
        // stored as the collections part hands a message back (ChatFragment sends it through parseFromString)
        assertEquals("call the plumber", ((ITextMessage) MessageFactory.parseFromString(favs.get(1).content.text)).getText());
    }

    @Test
    public void noMenuWithoutAMessage() {
        // show returns null when there is no message to build a menu for.
        assertNull(MessageLongClickMenuFactory.getInstance().show(activity, null, null));
        // A text message with empty content gets no copy entry.
        assertTrue(labels(new TextMessageImpl("")).indexOf("复制") < 0);
    }

    /** The to-do and ERP components' part: they receive IM's events. */
    public static class TodoAndErpComponent extends ComponentBase {
        /**
         * Static because AppFactory creates this component from its class name, so the test
         * reaches the records only through the class. Copy-on-write lists hold entries that event
         * handlers may add from another thread while the test reads them.
         */
        static final List<String> TODOS = new CopyOnWriteArrayList<>();
        static final List<String> ORDERS = new CopyOnWriteArrayList<>();

        @Override
        public void afterInit() {
            super.afterInit();
            AppFactory.instance().registerEvent(getContext(), Message2TodoManager.EVENT_MESSAGE_TO_TODO, getId(), "todo", true);
            AppFactory.instance().registerEvent(getContext(), IMComponent.EVENT_PLACE_ERP_ORDER, getId(), "order", true);
        }

        public void todo(Context context, MapScriptable param) {
            TODOS.add((String) param.get("content"));
        }

        public void order(Context context, MapScriptable param) {
            // Records uid and content, for example "20003: two boxes of tea".
            ORDERS.add(param.get("uid") + ": " + param.get("content"));
        }
    }

    @Test
    public void messageToTodoAndToAnErpOrder() throws Exception {
        AppFactory.instance().init(activity, new Json2Std("{\"environment\":{\"env_type\":\"FORMAL\"},\"components\":{\"zh-CN\":["
                + "{\"id\":\"com.nd.social.im\",\"class\":\"" + IMComponent.class.getName() + "\",\"properties\":{\"erp_enable\":true}},"
                + "{\"id\":\"todo\",\"class\":\"" + TodoAndErpComponent.class.getName() + "\"}]}}").getResultMap());
        // The static lists are cleared so that entries left over from an earlier run in the same
        // class loader are not counted.
        TodoAndErpComponent.TODOS.clear();
        TodoAndErpComponent.ORDERS.clear();
        ISDPMessage theirs = new TextMessageImpl("two boxes of tea");
        _IMManager.instance.getConversation("p2p_20003").onReceive(theirs);
        assertEquals("[复制, 转发, 分享, 删除, 收藏, 转待办, 下单]", labels(theirs).toString());

        // The to-do record is checked right after the click, while the order record is waited for
        // because it arrives later.
        choose(theirs, "转待办");
        assertEquals("[two boxes of tea]", TodoAndErpComponent.TODOS.toString());
        choose(theirs, "下单");
        waitFor(() -> TodoAndErpComponent.ORDERS.size() == 1);
        assertEquals("20003: two boxes of tea", TodoAndErpComponent.ORDERS.get(0));
    }

    @Test
    public void audioToTextWantsTheRecordingDownloadedFirst() throws Exception {
        // Keeps the default locale so it can be restored in finally, and switches to CHINA so the
        // Chinese toast text below matches.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            SDPFileImpl audio = new SDPFileImpl();
            audio.name = "memo.amr";
            // Uploads five bytes under the file name and keeps the returned URL as the audio's
            // address.
            audio.url = ChatListItemTest.upload("memo.amr", new byte[]{35, 33, 65, 77, 82});
            audio.duration = 2;
            AudioMessageImpl message = new AudioMessageImpl(audio);
            message.setSender("20004");
            _IMManager.instance.getConversation("p2p_20004").onReceive(message);

            // The first try, before any download, only shows the file-not-downloaded toast. The
            // test then waits until the download for the full URL exists locally.
            choose(message, "转文字");
            assertEquals("文件未下载", ShadowToast.getTextOfLatestToast());
            String url = IMStringUtils.getFullImageUrl(audio.url, 0);
            waitFor(() -> CommonUtils.getDownloadFile(activity, url) != null);

            // Once the file is local, the same entry starts AudioToTextActivity with the
            // downloaded file's absolute path under KEY_PATH.
            choose(message, "转文字");
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(AudioToTextActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(CommonUtils.getDownloadFile(activity, url).getAbsolutePath(), page.getStringExtra(AudioToTextActivity.KEY_PATH));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void forwardOpensTheContactPickerAndShareTheSystemShare() {
        ISDPMessage theirs = new TextMessageImpl("meet at the gate");
        _IMManager.instance.getConversation("p2p_20005").onReceive(theirs);

        // Forward opens the contact picker with the message itself as the serializable "multi_msg"
        // extra.
        choose(theirs, "转发");
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.nd.module_im.search_v2.activity.SelectContactActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("meet at the gate", ((ISDPMessage) picker.getSerializableExtra("multi_msg")).getRawMessage());

        // Share starts a system chooser whose wrapped intent carries the message's raw text as
        // EXTRA_TEXT.
        choose(theirs, "分享");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("meet at the gate", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
