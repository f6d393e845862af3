/*
 * Checks forwarding into IM from four outside entry points: a net-disk event, a collections event,
 * the emotion-mall helper and an e-learning share event. Each one must start
 * SelectContactActivity. pickFriend then builds that picker, clicks contact 20003 and checks that
 * conversation p2p_20003 gained exactly one message, and each test asserts that message's type and
 * fields. One more test checks that a forward event with an empty message starts nothing. setUp
 * starts LocalServer before it fetches the friend conversation, and tearDown stops the server.
 */
package com.nd.module_im.search_v2;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.nd.module_emotionmall.sdk.util.EmotionForwardHelper;
import com.nd.module_im.search_v2.activity.SelectContactActivity;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import localserver.LocalServer;
import nd.sdp.android.im.core.im.conversation.Conversation;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import static com.nd.smartcan.appfactory.host.Jobs.event;
import static com.nd.smartcan.appfactory.host.Jobs.map;
import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forwards into IM from other parts (net disk, collections, emotion mall, e-learning share): the contact picker sends the message to the picked conversation. */
@RunWith(RobolectricTestRunner.class)
public class ForwardToContactTest {
    /**
     * JUnit gives each test a fresh temporary root folder and deletes it afterwards; LocalServer
     * runs on it, and the net-disk test names its local file inside it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The p2p conversation with user 20003, which is the target of every forward in this class.
     */
    private Conversation friend;

    @Before
    public void setUp() {
        LocalServer.start(folder.getRoot());
        friend = _IMManager.instance.getConversation("p2p_20003");
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /** Picks the friend in the contact picker the forward opened; returns what the friend's conversation got. */
    private ISDPMessage pickFriend() throws Exception {
        // Counts messages before the pick, so the later count proves exactly one new message
        // whatever the conversation already held.
        int before = friend.getEarlierMessages(null, 0).size();
        // Drains the main looper so that a picker start queued by the forward has run before the
        // next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // If nothing was started, intent is null and this line throws instead of failing the
        // assertion cleanly.
        assertEquals(SelectContactActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the picker through create, start and resume so that its views exist.
        SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, intent).setup().get();
        ListView contacts = findList(picker);
        // Waits until the list has an adapter, because the rows cannot be read before that.
        waitFor(() -> contacts.getAdapter() != null);
        int position = -1;
        // Scans every row for the item "20003"; the last match wins, and with no match position
        // stays -1 and the click hits no row.
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            if ("20003".equals(contacts.getAdapter().getItem(i))) {
                position = i;
            }
        }
        // Clicks with a null view, using the found index as both position and id.
        contacts.performItemClick(null, position, position);
        assertTrue(picker.isFinishing());
        List<ISDPMessage> got = friend.getEarlierMessages(null, 0);
        // Exactly one message must have arrived; the first entry of getEarlierMessages(null, 0) is
        // returned as the forwarded one.
        assertEquals(before + 1, got.size());
        return got.get(0);
    }

    private static ListView findList(SelectContactActivity picker) {
        // Assumes the picker's list is the first child of the content root; any other layout makes
        // the cast fail.
        android.view.ViewGroup content = (android.view.ViewGroup) picker.findViewById(android.R.id.content);
        return (ListView) content.getChildAt(0);
    }

    @Test
    public void netDiskFileIsForwardedToThePickedContact() throws Exception {
        // This event returns null. The local file is only a File object under the temporary
        // folder; new File creates nothing on disk.
        assertNull(event("net_disk_forward", map("md5", "0123456789abcdef0123456789abcdef", "file_name", "plan.pdf",
                "file_size", 2048L, "local_file", new File(folder.getRoot(), "plan.pdf"))));
        IFileMessage sent = (IFileMessage) pickFriend();
        assertEquals("plan.pdf", sent.getFile().getName());
        assertEquals("0123456789abcdef0123456789abcdef", sent.getFile().getMd5());
    }

    @Test
    public void collectionsForwardReachesThePicker() throws Exception {
        // The collections event answers with a map whose "result" entry must be true.
        assertEquals(true, event("forward_from_other_module", map("content_type", "TEXT", "text", "meeting at ten")).get("result"));
        ITextMessage sent = (ITextMessage) pickFriend();
        assertEquals("meeting at ten", sent.getRawMessage());
    }

    @Test
    public void emotionMallForwardsASmiley() throws Exception {
        // The smiley code passed here must come back unchanged as the sent message's original
        // source.
        EmotionForwardHelper.INSTANCE.forwardEmotion(RuntimeEnvironment.getApplication(), "[pkg1:e1]");
        ISmileyMessage sent = (ISmileyMessage) pickFriend();
        assertEquals("[pkg1:e1]", sent.getOriginalSrc());
    }

    @Test
    public void elearningShareToImSendsALink() throws Exception {
        // The share carries a title, content and URL. Only the URL and the title are checked on
        // the resulting link message.
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "event_share_to_im",
                map("shareTitle", "Safety course", "shareContent", "Week 1", "shareJumpWebURL", "http://example.org/c/1"));
        ILinkMessage sent = (ILinkMessage) pickFriend();
        assertEquals("http://example.org/c/1", sent.getUrl());
        assertEquals("Safety course", sent.getTitle());
    }

    @Test
    public void aForwardWithoutContentOpensNothing() {
        // An empty message string must lead to no started activity once the main looper has
        // drained.
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "event_ims_message_forward", map("message", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
