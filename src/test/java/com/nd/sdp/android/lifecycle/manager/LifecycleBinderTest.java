/*
 * Checks that LifecycleBinder.with hands out a LifecycleManager whose tracker receives the
 * callbacks of the activity it was bound to, for both a FragmentActivity and a plain Activity. It
 * also checks which manager the application context and a background thread get. follow installs a
 * Recorder only after the activity is created and then drives it from start to destroy. The
 * expected list still begins with create, so a tracker set on a created activity's manager is told
 * of that state.
 */
package com.nd.sdp.android.lifecycle.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LifecycleBinderTest {

    /**
     * Logs the name of each callback it receives, in order.
     */
    static class Recorder extends DefaultLifecycleTracker {
        final List<String> events = new ArrayList<>();

        @Override public void onCreate(Bundle savedInstanceState) { events.add("create"); }
        @Override public void onStart() { events.add("start"); }
        @Override public void onResume() { events.add("resume"); }
        @Override public void onPause() { events.add("pause"); }
        @Override public void onStop() { events.add("stop"); }
        @Override public void onDestroy() { events.add("destroy"); }
    }

    private static List<String> follow(ActivityController<? extends Activity> controller, LifecycleManager manager) {
        Recorder recorder = new Recorder();
        manager.setTracker(recorder);
        controller.start().resume().pause().stop().destroy();
        return recorder.events;
    }

    @Test
    public void trackerFollowsItsActivity() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        LifecycleManager manager = LifecycleBinder.with(controller.get());
        // A second call for the same activity returns the same manager.
        assertSame(manager, LifecycleBinder.with(controller.get()));
        assertEquals(List.of("create", "start", "resume", "pause", "stop", "destroy"), follow(controller, manager));
    }

    @Test
    public void plainActivityAndApplicationContext() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        LifecycleManager manager = LifecycleBinder.with(controller.get());
        assertEquals(List.of("create", "start", "resume", "pause", "stop", "destroy"), follow(controller, manager));

        // the application and background threads share one always-started manager
        final Activity other = Robolectric.buildActivity(Activity.class).create().get();
        LifecycleManager app = LifecycleBinder.with(other.getApplicationContext());
        final AtomicReference<LifecycleManager> fromBackground = new AtomicReference<>();
        // Asked from a thread other than the main one, even an activity yields the application's
        // manager.
        Thread thread = new Thread(() -> fromBackground.set(LifecycleBinder.with(other)));
        thread.start();
        thread.join();
        assertSame(app, fromBackground.get());
        // The same activity asked from the main thread gets a manager of its own.
        assertNotSame(app, LifecycleBinder.with(other));
    }
}
