/*
 * Builds the P2P chat's bottom menu with BottomMenuBuilder, shows it in a ChatBottomViewPager on a
 * plain activity, and taps functions by label to check the paging and the activity and request
 * code each one starts. Functions that start nothing for a result, namely the camera, shake and
 * burn, are checked through the callbacks given to the builder, which count into fields.
 * AppFactory is initialized before the menu is built, since the app's components decide whether
 * net disk is offered.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.android.social.mediaRecorder.RecordVideoActivity;
import com.nd.module_collections.ui.activity.CollectionsSelectActivity;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.sdp.android.handwriting.HandWritingActivity;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat's bottom function menu, paged eight to a page; each function opens what it names with the request code the chat screen answers. */
@RunWith(RobolectricTestRunner.class)
public class ChatBottomFunctionsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private ChatBottomViewPager pager;
    /**
     * The URIs the camera function hands to the chat's camera action, one per tap.
     */
    private final List<Uri> cameraFiles = new ArrayList<>();
    /**
     * How many times the shake callback ran.
     */
    private int shakes;
    /**
     * How many times the burn callback ran.
     */
    private int burnSwitches;

    @Before
    public void setUp() {
        LocalServer.start(folder.getRoot());
        AppFactory.instance().init(RuntimeEnvironment.getApplication()); // the app's components: collections is in, net disk is not
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        IConversation conversation = _IMManager.instance.getConversation("p2p_20031");
        // the P2P chat's menu: no net disk component in the app, so that item stays out
        List<IBottomFunction> menus = new BottomMenuBuilder()
                .enableSmallVideo()
                .enableCamera(uri -> cameraFiles.add(uri))
                .enablePhoto()
                .enableFile()
                .enableWriting()
                .enableScrawl()
                .enableNetDisk(conversation)
                .enableCollection()
                .enableShake(() -> shakes++)
                .enableBurn(() -> burnSwitches++, false)
                .build();
        pager = new ChatBottomViewPager(activity, null);
        // Ten functions are enabled and net disk drops out, leaving nine to page.
        pager.setBottomMenuData(menus);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private ViewPager viewPager() {
        // The view pager is the first child of the pager's first child; the page dots are the
        // pager's second child.
        return (ViewPager) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
    }

    /** Taps the function with that label; returns the activity it started for a result (or null). */
    private ShadowActivity.IntentForResult tap(String label) {
        ViewPager viewPager = viewPager();
        for (int page = 0; page < viewPager.getAdapter().getCount(); page++) {
            // Each page is instantiated into a throwaway container only to reach its grid, then
            // destroyed again.
            FrameLayout container = new FrameLayout(activity);
            View pageView = (View) viewPager.getAdapter().instantiateItem(container, page);
            GridView grid = (GridView) ((ViewGroup) pageView).getChildAt(0);
            viewPager.getAdapter().destroyItem(container, page, pageView);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (label.equals(((IBottomFunction) grid.getAdapter().getItem(i)).getLabel(activity))) {
                    // The click passes a freshly made item view for position i, and idling lets
                    // its work finish before the started activity is read.
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    // This is null when the function started no activity for a result.
                    return shadowOf(activity).getNextStartedActivityForResult();
                }
            }
        }
        throw new AssertionError("no function " + label);
    }

    private void assertStarts(String label, Class<?> target, int requestCode) {
        ShadowActivity.IntentForResult started = tap(label);
        // The label is the assertion message, so a failure names the function.
        assertEquals(label, target.getName(), started.intent.getComponent().getClassName());
        assertEquals(label, requestCode, started.requestCode);
    }

    @Test
    public void functionsArePagedAndOpenWhatTheyNameWithTheChatsRequestCodes() {
        // nine functions: a full page of eight and one more, with a dot for each page
        assertEquals(2, viewPager().getAdapter().getCount());
        assertEquals(2, ((RadioGroup) pager.getChildAt(1)).getChildCount());

        assertStarts("小视频", RecordVideoActivity.class, 20);
        assertStarts("图片", PhotoPickerActivity.class, 19);
        assertStarts("文件", LocalFileExplorerActivity.class, 4100);
        assertStarts("手写", HandWritingActivity.class, 4098);
        // Handwriting and scrawl start the same activity with the same request code.
        assertStarts("涂鸦", HandWritingActivity.class, 4098);
        assertStarts("收藏", CollectionsSelectActivity.class, 27);

        // the camera hands a new photo file to the chat's camera action; shake goes to the chat
        assertNull(tap("拍照"));
        assertEquals(1, cameraFiles.size());
        // The camera's new photo file has a .jpg name.
        assertTrue(cameraFiles.get(0).getPath().endsWith(".jpg"));
        assertNull(tap("抖一抖"));
        assertEquals(1, shakes);
        assertNull(tap("阅后即焚"));
        assertEquals(1, burnSwitches);
    }
}
