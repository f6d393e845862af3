/*
 * Tests the conversation gallery: messages are put into a p2p conversation, ChatImageListActivity
 * is opened for it, and the grid is checked. The grid must list only picture and video messages,
 * add pictures received while it is open, and open the photo viewer fragment when a row is tapped.
 * Loading and updates are asynchronous, so counts are awaited with waitFor; a LocalServer runs on
 * a fresh temporary folder for each test.
 */
package com.nd.module_im.im.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.module_im.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;
import nd.sdp.android.im.core.im.conversation.Conversation;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk._IMManager;

import static com.nd.smartcan.appfactory.host.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The conversation gallery, the pictures and videos of a conversation in a grid, opened in the viewer. */
@RunWith(RobolectricTestRunner.class)
public class ChatImageListActivityTest {
    /**
     * A new folder for each test gives every LocalServer.start its own root directory.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        LocalServer.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * A file whose url is "dentry-" followed by its name, enough for picture and video messages to
     * refer to.
     */
    private static SDPFileImpl file(String name) {
        SDPFileImpl file = new SDPFileImpl();
        file.name = name;
        file.url = "dentry-" + name;
        return file;
    }

    @Test
    public void galleryListsPicturesAndVideosAndFollowsNewOnes() throws Exception {
        // Both sent and received messages count: a picture is sent, a text is sent, and a video is
        // received.
        Conversation c = _IMManager.instance.getConversation("p2p_20004");
        c.sendMessage(new PictureMessageImpl(file("a.jpg")));
        c.sendMessage(new TextMessageImpl("not a picture"));
        c.onReceive(new VideoMessageImpl(file("b.mp4")));

        android.app.Activity chat = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Opens the gallery for this conversation at position 0; the started intent is read from
        // the chat's shadow.
        ChatImageListActivity.start(chat, "p2p_20004", 0);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        ChatImageListActivity gallery = Robolectric.buildActivity(ChatImageListActivity.class, intent).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.chat_imagelist_gridview);
        // The text message is left out, so the grid holds two items: the picture and then the
        // video.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        View video = grid.getAdapter().getView(1, null, grid);
        // Index 1 is the video, so it shows the video icon.
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_video_icon).getVisibility());

        // A picture received while the gallery is open is added to the grid without reopening it.
        c.onReceive(new PictureMessageImpl(file("c.jpg")));
        waitFor(() -> grid.getAdapter().getCount() == 3);

        // Tapping row 0 opens a PhotoViewPagerFragment in the gallery's fragment manager.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        waitFor(() -> !gallery.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(gallery.getSupportFragmentManager().getFragments().get(0) instanceof PhotoViewPagerFragment);
    }
}
