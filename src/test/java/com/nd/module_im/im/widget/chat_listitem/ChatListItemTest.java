/*
 * Builds single chat items from MessageViewFactory inside a plain FragmentActivity and exercises
 * them against a local server. Each test puts a message into the p2p_20002 conversation, either
 * received with sender 20002 or sent, turns it into a view with item, then clicks parts of it and
 * checks text, visibility, started activities or fragments. Media tests first post bytes to the
 * local content service with upload and put the returned dentry id in the file's url.
 * Burn-after-reading tests move the main looper's clock on by ten seconds with idleFor and then
 * check that the message has left the conversation. One test binds a row through SDPMessageAdapter
 * with an added adapter interface instead of the factory.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.module_im.R;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import nd.sdp.android.im.core.im.conversation.Conversation;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import com.nd.smartcan.commons.util.language.Json2Std;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages shown as chat items (MessageViewFactory), the media inside them and burn-after-reading. */
@RunWith(RobolectricTestRunner.class)
public class ChatListItemTest {
    /**
     * A new folder is made for each test; it is the local server's root and also holds the local
     * picture and video files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A bare activity hosts each item as its content view, so item clicks start activities and
     * fragments from it.
     */
    private FragmentActivity activity;
    private Conversation conversation;

    @Before
    public void setUp() {
        // Started before the conversation is fetched; tearDown stops it after each test.
        LocalServer.start(folder.getRoot());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        conversation = _IMManager.instance.getConversation("p2p_20002");
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /** The item for the message, as the chat list makes it (own messages positive, received negative). */
    private View item(ISDPMessage message) {
        // The factory's type is signed by direction: if getViewType gives n, a message from self
        // uses n and a received one uses -n.
        int type = MessageViewFactory.instance.getViewType(message) * (message.isFromSelf() ? 1 : -1);
        // The burn flag is passed alongside the type, so a burn message of the same type can get a
        // different view.
        View view = MessageViewFactory.instance.getView(activity, type, message.isBurn());
        // Views that can show photos get a downloader before setData binds the message.
        if (view instanceof PhotoViewDownloadable) {
            ((PhotoViewDownloadable) view).setPhotoViewExtraDownloader(new PhotoViewExtraDownloader(activity));
        }
        ((com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem) view).setData(message);
        // Setting the item as content lets activity.findViewById and the fragment manager see what
        // its clicks open.
        activity.setContentView(view);
        return view;
    }

    /** Puts the bytes on the content service; gives the dentry id. */
    public static String upload(String name, byte[] bytes) throws Exception {
        // The name goes into the query string as it is; the tests use only plain ASCII names.
        URL url = new URL(LocalServer.resolve(LocalServer.configuredBaseUrl()) + "/cs/upload?name=" + name);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // The request is signed with UCManager's MAC content, passing null as its argument.
        conn.setRequestProperty("Authorization", UCManager.getInstance().getMACContent(null));
        // The body is written and its stream closed before the response is read.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(bytes);
        }
        // getInputStream throws an IOException on an error status, so a failed upload fails the
        // test here.
        try (InputStream in = conn.getInputStream()) {
            // The JSON response is parsed and its dentry_id is cast to String; if the key is
            // missing, the result is null.
            return (String) new Json2Std(new String(in.readAllBytes(), "UTF-8")).getResultMap().get("dentry_id");
        }
    }

    @Test
    public void receivedFileDownloadsFromTheContentService() throws Exception {
        SDPFileImpl file = new SDPFileImpl();
        file.name = "minutes.txt";
        // The url field holds the dentry id from the content service.
        file.url = upload("minutes.txt", "minutes of monday".getBytes("UTF-8"));
        // 17 is the byte length of "minutes of monday": 7 + 1 + 2 + 1 + 6.
        file.size = 17;
        FileMessageImpl message = new FileMessageImpl(file);
        message.setSender("20002");
        conversation.onReceive(message);

        View view = item(message);
        TextView state = (TextView) view.findViewById(R.id.tv_file_state);
        assertEquals("minutes.txt", ((TextView) view.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals("点击下载", state.getText().toString());

        // Write permission is granted before the click that starts the download.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        view.findViewById(R.id.contact_ln).performClick();
        // The state text changing to its second label marks the end of the download.
        waitFor(() -> "点击打开".equals(state.getText().toString()));
        // The file is looked up by its message name under the IM system cache path, and its bytes
        // must match the upload.
        File saved = new File(nd.sdp.android.im.core.im.imUtils.FilePathManager.getFileParentPathInSysCache(activity), "minutes.txt");
        assertEquals("minutes of monday", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    }

    @Test
    public void pictureOpensInTheViewer() throws Exception {
        // The local file is empty; only the uploaded copy has bytes.
        File png = folder.newFile("sea.png");
        SDPFileImpl picture = new SDPFileImpl();
        picture.name = "sea.png";
        picture.url = upload("sea.png", new byte[]{1, 2, 3});
        picture.localPath = png.getAbsolutePath();
        PictureMessageImpl message = new PictureMessageImpl(picture);
        // Sent rather than received, so item uses the positive, own-message type.
        conversation.sendMessage(message);

        View view = item(message);
        view.findViewById(R.id.im_chat_item_picture_imageview).performClick();
        // Idling commits the fragment transaction started by the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof PhotoViewPagerFragment);
    }

    @Test
    public void burnTextShowsOnTapThenIsDestroyed() {
        TextMessageImpl message = new TextMessageImpl("the code is 4711");
        message.setBurn(true);
        message.setSender("20002");
        conversation.onReceive(message);

        View view = item(message);
        TextView tip = (TextView) view.findViewById(R.id.im_chat_burn_tip);
        TextView text = (TextView) view.findViewById(R.id.tv_chatcontent_send);
        // Before the tap only the burn tip shows; the text stays hidden.
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(View.GONE, text.getVisibility());

        tip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals("the code is 4711", text.getText().toString());
        // Revealing the text does not remove the message right away.
        assertTrue(conversation.getEarlierMessages(null, 0).contains(message));

        // Moving the looper clock 10 seconds on runs the delayed destruction.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertTrue(!conversation.getEarlierMessages(null, 0).contains(message));
    }

    @Test
    public void officialAccountArticlesOpenTheirPages() {
        nd.sdp.android.im.core.im.messageImpl.ArticleMessageImpl message = new nd.sdp.android.im.core.im.messageImpl.ArticleMessageImpl(
                "[{\"title\":\"Spring fair\",\"href\":\"http://example.org/fair\"},{\"title\":\"Menu\",\"href\":\"\"}]");
        conversation.onReceive(message);
        View view = item(message);
        assertEquals("Spring fair", ((TextView) view.findViewById(R.id.tvMain)).getText().toString());
        android.view.ViewGroup more = (android.view.ViewGroup) view.findViewById(R.id.llMore);
        // Only one row appears in llMore for the two articles.
        assertEquals(1, more.getChildCount());

        // Clicking that row starts no activity, while clicking the item itself opens
        // WebViewActivity.
        more.getChildAt(0).performClick();
        assertEquals(null, shadowOf(activity.getApplication()).getNextStartedActivity());
        view.performClick();
        android.content.Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(com.nd.smartcan.appfactory.script.webkit.WebViewActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void burnPictureIsViewedOnceThenDestroyed() throws Exception {
        File png = folder.newFile("secret.png");
        // A real 8 by 8 PNG is written, so the local file is a decodable image.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        SDPFileImpl picture = new SDPFileImpl();
        picture.name = "secret.png";
        picture.localPath = png.getAbsolutePath();
        PictureMessageImpl message = new PictureMessageImpl(picture);
        message.setBurn(true);
        message.setSender("20002");
        conversation.onReceive(message);

        View view = item(message);
        view.findViewById(R.id.im_chat_item_picture_imageview).performClick();
        // All three conditions must hold together: the countdown view exists, is visible and has
        // text.
        waitFor(() -> activity.findViewById(R.id.burn_picture_override_time_text) != null
                && activity.findViewById(R.id.burn_picture_override_time_text).getVisibility() == View.VISIBLE
                // the remaining time comes through an io subscription to the burner
                && ((TextView) activity.findViewById(R.id.burn_picture_override_time_text)).length() > 0);
        // The countdown starts at "10".
        assertEquals("10", ((TextView) activity.findViewById(R.id.burn_picture_override_time_text)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertTrue(!conversation.getEarlierMessages(null, 0).contains(message));
        // After 10 seconds the message is removed and the viewer fragment is gone.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void mergedMessageOpensItsPage() throws Exception {
        nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl message = new nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl(
                "{\"title\":\"Chat with Ann\",\"summary\":\"Ann: lunch?\",\"msgs\":[{\"sender\":\"20002\",\"content_type\":\"TEXT\",\"content\":{\"text\":\"lunch?\"}}]}");
        conversation.onReceive(message);
        View view = item(message);
        assertEquals("Chat with Ann", ((TextView) view.findViewById(R.id.tv_multi_forward_title)).getText().toString());
        assertEquals("Ann: lunch?", ((TextView) view.findViewById(R.id.tv_multi_forward_content)).getText().toString());
        // Clicking the item starts MultiForwardMsgActivity from the activity itself.
        view.findViewById(R.id.contact_ln).performClick();
        android.content.Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.nd.module_im.im.activity.MultiForwardMsgActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void extensionRowIsBoundByItsExtension() {
        android.support.v7.widget.RecyclerView list = new android.support.v7.widget.RecyclerView(activity);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(activity));
        // The adapter starts with a single text message; it is bound at adapter position 1, not 0.
        SDPMessageAdapter adapter = new SDPMessageAdapter(activity, list,
                new java.util.ArrayList<ISDPMessage>(java.util.Arrays.asList(new TextMessageImpl("vote: lunch at noon"))), conversation);
        // The added interface takes over this row: it claims view type 7, makes a bare TextView
        // holder and fills it with the message text.
        adapter.addISDPAdapterInterface(new SDPMessageAdapter.ISDPAdapterInterface() {
            public boolean onBindViewHolder(MessageView row, ISDPMessage m) {
                ((TextView) row.itemView).setText(((TextMessageImpl) m).getText());
                return true;
            }
            public int getItemViewType(ISDPMessage m) { return 7; }
            public MessageView onCreateViewHolder(android.view.ViewGroup parent, int type) { return new MessageView(new TextView(activity)); }
        });
        // The holder is created for the type the adapter reports at position 1, so the interface's
        // type must reach onCreateViewHolder.
        MessageView row = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        assertEquals("vote: lunch at noon", ((TextView) row.itemView).getText().toString());
    }

    @Test
    public void recalledMessageShowsAsATip() {
        TextMessageImpl message = new TextMessageImpl("oops");
        conversation.sendMessage(message);
        // Recalled right after sending, so the item is built from a message that is already
        // recalled.
        conversation.recallMessage(message);
        View view = item(message);
        assertEquals("你撤回了一条消息", ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void boxMessageShowsTheReceiversPartsAndOpensItsButton() {
        // The box has weight 4, a div with an inline link, a div with data-id send, an hr and a
        // button.
        nd.sdp.android.im.core.im.messageImpl.BoxMessageImpl message = new nd.sdp.android.im.core.im.messageImpl.BoxMessageImpl(
                "<box weight=\"4\"><div>Order <a href=\"http://example.org/o/12\">#12</a> shipped</div>"
                        + "<div data-id=\"send\">seller note</div><hr/><button href=\"http://example.org/track\">Track</button></box>");
        message.setSender("20002");
        conversation.onReceive(message);
        View view = item(message);
        android.view.ViewGroup box = (android.view.ViewGroup) view.findViewById(R.id.bcMsg);
        // Three child views are built from these parts; the first shows the link's text inline as
        // Order #12 shipped.
        assertEquals(3, box.getChildCount());
        assertEquals("Order #12 shipped", ((TextView) box.getChildAt(0)).getText().toString());
        // The placeholder's layout weight is asserted as 2.
        assertEquals(2f, ((android.widget.LinearLayout.LayoutParams) view.findViewById(R.id.vContentPlaceHolder).getLayoutParams()).weight, 0f);

        // The third child is clicked and must start WebViewActivity.
        box.getChildAt(2).performClick();
        android.content.Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(com.nd.smartcan.appfactory.script.webkit.WebViewActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void tapInMultiSelectUnchecksACheckedBoxMessage() {
        nd.sdp.android.im.core.im.messageImpl.BoxMessageImpl message = new nd.sdp.android.im.core.im.messageImpl.BoxMessageImpl("<box><div>Order shipped</div></box>");
        message.setSender("20002");
        conversation.onReceive(message);
        // The message is marked checked before its view is built, so the item starts in the
        // checked state.
        message.addExtValue("checked", "true", false);
        View view = item(message);
        ((com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch) view).setMultiCheck(true,
                new com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback() {
                    public void openMultiCheck() {}
                    public void check(ISDPMessage m) {}
                    public void unCheck(ISDPMessage m) {}
                });
        view.findViewById(R.id.multi_forward_click_ln).performClick();
        // The tap removes the checked value, so it reads back as null.
        assertEquals(null, message.getExtraValue("checked"));
    }

    /**
     * Depth-first search that returns the first VideoView, the view itself included, or null if
     * none is found; a view that is not a ViewGroup ends the loop at once.
     */
    private static android.widget.VideoView findVideo(View view) {
        if (view instanceof android.widget.VideoView) {
            return (android.widget.VideoView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.VideoView found = findVideo(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A burn-after-reading video from 20002, received in the chat. */
    private nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl receivedBurnVideo() throws Exception {
        SDPFileImpl video = new SDPFileImpl();
        video.name = "clip.mp4";
        // The four uploaded bytes give the video a server copy; the local file is empty.
        video.url = upload("clip.mp4", new byte[]{0, 0, 0, 24});
        video.localPath = folder.newFile("clip.mp4").getAbsolutePath();
        nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl message = new nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl(video);
        message.setBurn(true);
        message.setSender("20002");
        conversation.onReceive(message);
        return message;
    }

    @Test
    public void burnVideoCountsDownOnceWatchedThenIsDestroyed() throws Exception {
        nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl message = receivedBurnVideo();

        View view = item(message);
        TextView tip = (TextView) view.findViewById(R.id.video_burn_tip_text);
        // Before viewing, the tip shows its first label.
        assertEquals("点击查看", tip.getText().toString());
        view.findViewById(R.id.contact_ln).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click opens a fragment; its view is measured and given a 480 by 800 layout before
        // the VideoView is searched.
        View viewer = activity.getSupportFragmentManager().getFragments().get(0).getView();
        viewer.measure(0, 0);
        viewer.layout(0, 0, 480, 800);
        // The completion listener is called directly with a null player, as if playback had ended.
        shadowOf(findVideo(viewer)).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Completion closes the viewer, and the activity's result carries the message's local id.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(message.getLocalMsgID(), shadowOf(activity).getResultIntent().getStringExtra("localMsgId"));

        // the chat marks the message watched from the viewer's result and shows it again
        message.addExtValue(ChatItemView_Video.PLAY_STATUS, ChatItemView_Video.PLAY_COMPLETION, false);
        ((com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem) view).setData(message);
        // After the played status is set and the data bound again, the tip shows its replay label.
        assertEquals("点击重播", tip.getText().toString());
        assertTrue(conversation.getEarlierMessages(null, 0).contains(message));
        // The message stays until the looper clock moves 10 seconds on, and then it is gone.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertTrue(!conversation.getEarlierMessages(null, 0).contains(message));
    }

    @Test
    public void burnVideoRecalledAfterItsViewerClosed() throws Exception {
        nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl message = receivedBurnVideo();

        item(message).findViewById(R.id.contact_ln).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((PhotoViewPagerFragment) activity.getSupportFragmentManager().getFragments().get(0)).exit();
        shadowOf(Looper.getMainLooper()).idle();
        // a recall still heard by the closed viewer would crash the app's main thread
        Throwable[] crash = new Throwable[1];
        // The current handler is kept, so the finally block can restore it even if recall or idle
        // throws.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Uncaught exceptions on this thread are caught into the array instead of ending the test
        // at once.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            conversation.recallMessage(message);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // No exception may have been caught during the recall.
        assertEquals(null, crash[0]);
    }

    @Test
    public void friendRequestIsAgreedFromItsItem() throws Exception {
        nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl message =
                new nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl("Ann asks to be your friend", "20006");
        conversation.onReceive(message);
        View view = item(message);
        TextView notice = (TextView) view.findViewById(R.id.tvNotice);
        assertEquals("Ann asks to be your friend", ((TextView) view.findViewById(R.id.tvContent)).getText().toString());
        // The agree controls show while the request is pending.
        assertEquals(View.VISIBLE, view.findViewById(R.id.llOp).getVisibility());

        view.findViewById(R.id.tvAgree).performClick();
        // The notice becomes visible once agreeing finishes; the controls are then hidden and
        // 20006 is a friend.
        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("已同意", notice.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.llOp).getVisibility());
        assertTrue(_IMManager.instance.getMyFriends().isMyFriend("20006"));
    }
}
