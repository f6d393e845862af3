/*
 * Tests drive CoursePlayerLauncher on a Robolectric FragmentActivity, using helpers that build a
 * titled resource and a config for course c1 in simple-screen mode. The first test reuses one
 * launcher across several start calls and idles the main looper after the starts that post
 * fragment or activity work. After each start it checks the player dialog fragment's title text,
 * the launcher's running state, the intent for WebViewActivity and the VR toast. The second test
 * starts the launcher with a download task that carries the serialized resource and an .f4v file.
 * It then recreates the activity and checks that the re-download dialog is restored and that its
 * negative button removes it.
 */
package com.nd.hy.android.platform.course.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.player.SimplePlayerDialogFragment;
import com.nd.hy.android.platform.course.core.player.url.WebViewActivity;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course player launcher plays a video in its window, opens a link page, asks for a VR download first, and asks again to download a file the player cannot open. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerTest {

    /**
     * The same id fills resource id, uuid and the title suffix, so two calls with equal arguments
     * build equal-looking resources; the opening check in the first test passes such a fresh
     * object, not the one that was started.
     */
    private static PlatformResource resource(String id, ResourceType type) {
        PlatformResource resource = new PlatformResource();
        resource.setResourceId(id);
        resource.setUuid(id);
        resource.setTitle("Res " + id);
        resource.setType(type);
        return resource;
    }

    /**
     * Every config shares course c1 and SCREEN_TYPE_SIMPLE, which is the mode in which the first
     * test expects the player as a SimplePlayerDialogFragment in the activity's fragment manager.
     */
    private static CoursePlayerLauncher.Config config(PlatformResource resource) {
        PlatformCourseInfo course = new PlatformCourseInfo();
        course.setCourseId("c1");
        return new CoursePlayerLauncher.ConfigBuilder().setPlatformCourseInfo(course).setPlatformResource(resource)
                .setFullScreen(CoursePlayerLauncher.Config.SCREEN_TYPE_SIMPLE).build();
    }

    @Test
    public void playVideoInWindow_linkInPage_vrNeedsDownload() {
        // setup() takes the activity through create, start and resume, so fragment transactions
        // posted by the launcher can commit.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CoursePlayerLauncher launcher = new CoursePlayerLauncher(activity);

        launcher.start(config(resource("v1", ResourceType.VIDEO)));
        // Fragment commits are posted to the main looper, so without this idle the lookup by tag
        // below would find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment player = activity.getSupportFragmentManager().findFragmentByTag("SimplePlayerDialogFragment");
        assertTrue(player instanceof SimplePlayerDialogFragment);
        // The player's root view is a ViewGroup whose first child is a TextView holding the title
        // followed by " ▶".
        assertEquals("Res v1 ▶", ((TextView) ((ViewGroup) player.getView()).getChildAt(0)).getText().toString());
        assertTrue(launcher.isRunning());
        assertTrue(launcher.isResourceOpening(resource("v1", ResourceType.VIDEO)));

        // another video plays in the same window
        launcher.start(config(resource("v2", ResourceType.NDR_VIDEO)));
        // No idle is needed: the text changes on the same fragment reference taken after the first
        // start, so the second video reuses that fragment rather than adding a new one.
        assertEquals("Res v2 ▶", ((TextView) ((ViewGroup) player.getView()).getChildAt(0)).getText().toString());

        // a link closes the window and opens its page
        launcher.start(config(resource("u1", ResourceType.URL)));
        // The idle lets the window close and the page activity start before the running state and
        // the started intent are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.isRunning());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries the whole resource as a serializable extra; its title "Res u1" shows
        // it is the link resource itself.
        assertEquals("Res u1", ((PlatformResource) next.getSerializableExtra(WebViewActivity.EXTRA_RESOURCE)).getTitle());

        // A VR resource started without a download task only shows a toast and leaves the launcher
        // stopped.
        launcher.start(config(resource("vr1", ResourceType.VR)));
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(activity.getString(R.string.course_core_vr_need_download), ShadowToast.getTextOfLatestToast());
        assertFalse(launcher.isRunning());
    }

    @Test
    public void reDownloadDialogComesBackWithItsActivity() throws Exception {
        // a downloaded video in a format the current engine does not play
        PlatformResource video = resource("v1", ResourceType.VIDEO);
        // The repository's extra data is a JSON object whose DownloadHelper key holds the resource
        // written by DownloadHelper's own mapper, so it can be read back with that mapper.
        ResourceRepository repository = new ResourceRepository();
        repository.setExtraData(new JSONObject().put(DownloadHelper.REPO_EXTRA_DATA_PLATFORM_RESOURCE,
                DownloadHelper.getMapperInstance().writeValueAsString(video)).toString());
        DownloadResource file = new DownloadResource();
        // The file is tagged "video" in its extra data and its path ends in .f4v.
        file.setExtraData("video");
        file.setUri("/sdcard/v1.f4v");
        DownloadTask task = new DownloadTask();
        task.setResourceRepositories(Arrays.asList(repository));
        task.setDownloadResources(Arrays.asList(file));
        // The controller is kept because recreate() is called on it later, and get() then returns
        // the new activity.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // This config sets only the resource and the download task, with no course info or screen
        // type.
        new CoursePlayerLauncher(controller.get()).start(new CoursePlayerLauncher.ConfigBuilder().setPlatformResource(video)
                .setDownloadTask(task).build());
        shadowOf(Looper.getMainLooper()).idle();

        // the device turns while the user is asked to play or download again
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // The restored fragment is found by its tag, and its dialog is an AlertDialog.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) fm.findFragmentByTag("ReDownloadDialogFragment")).getDialog();
        assertTrue(dialog.isShowing());
        // the launcher that showed it is gone: the answer closes the dialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the click, the idle runs the dismissal, so the fragment is removed from the
        // manager.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag("ReDownloadDialogFragment"));
    }
}
