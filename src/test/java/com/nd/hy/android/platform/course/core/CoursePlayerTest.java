package com.nd.hy.android.platform.course.core;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.player.SimplePlayerDialogFragment;
import com.nd.hy.android.platform.course.core.player.url.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course player launcher plays a video in its window, opens a link page, and asks for a VR download first. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerTest {

    private static PlatformResource resource(String id, ResourceType type) {
        PlatformResource resource = new PlatformResource();
        resource.setResourceId(id);
        resource.setUuid(id);
        resource.setTitle("Res " + id);
        resource.setType(type);
        return resource;
    }

    private static CoursePlayerLauncher.Config config(PlatformResource resource) {
        PlatformCourseInfo course = new PlatformCourseInfo();
        course.setCourseId("c1");
        return new CoursePlayerLauncher.ConfigBuilder().setPlatformCourseInfo(course).setPlatformResource(resource)
                .setFullScreen(CoursePlayerLauncher.Config.SCREEN_TYPE_SIMPLE).build();
    }

    @Test
    public void playVideoInWindow_linkInPage_vrNeedsDownload() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CoursePlayerLauncher launcher = new CoursePlayerLauncher(activity);

        launcher.start(config(resource("v1", ResourceType.VIDEO)));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment player = activity.getSupportFragmentManager().findFragmentByTag("SimplePlayerDialogFragment");
        assertTrue(player instanceof SimplePlayerDialogFragment);
        assertEquals("Res v1 ▶", ((TextView) ((ViewGroup) player.getView()).getChildAt(0)).getText().toString());
        assertTrue(launcher.isRunning());
        assertTrue(launcher.isResourceOpening(resource("v1", ResourceType.VIDEO)));

        // another video plays in the same window
        launcher.start(config(resource("v2", ResourceType.NDR_VIDEO)));
        assertEquals("Res v2 ▶", ((TextView) ((ViewGroup) player.getView()).getChildAt(0)).getText().toString());

        // a link closes the window and opens its page
        launcher.start(config(resource("u1", ResourceType.URL)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.isRunning());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Res u1", ((PlatformResource) next.getSerializableExtra(WebViewActivity.EXTRA_RESOURCE)).getTitle());

        launcher.start(config(resource("vr1", ResourceType.VR)));
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(activity.getString(R.string.course_core_vr_need_download), ShadowToast.getTextOfLatestToast());
        assertFalse(launcher.isRunning());
    }
}
