package com.nd.smartcan.appfactory.host;

import android.content.Intent;
import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: event parameters, a synchronous event with its one answer, and waiting for background work. */
public final class Jobs {
    private Jobs() {
    }

    public static MapScriptable map(Object... kv) {
        MapScriptable m = new MapScriptable();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Triggers the event as the app does and returns the one receiver's answer. */
    public static MapScriptable event(String name, MapScriptable par) {
        MapScriptable[] r = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), name, par);
        assertEquals(1, r.length);
        return r[0];
    }

    /** Runs the main looper until the condition holds (work done on Rx's io threads), for at most a minute. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** Waits for the next activity the app starts (a page may start it from a background thread) and returns its intent. */
    public static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
