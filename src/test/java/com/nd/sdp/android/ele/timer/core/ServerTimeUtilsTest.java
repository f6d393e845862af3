/*
 * Checks three things about ServerTimeUtils: it offsets the local clock by the time that a
 * callback given to init reports, it becomes ready only after a successful fetch, and it fetches
 * again when the clock changes. It also checks how RxTimer formats its counts. ServerTimeUtils
 * holds static state, so setUp clears its context by reflection and calls onDestroy. tearDown
 * calls onDestroy again and resets RxJavaHooks, so the test scheduler installed for RxTimer does
 * not reach other tests.
 */
package com.nd.sdp.android.ele.timer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class ServerTimeUtilsTest {

    private static final long HOUR = 3600_000L;

    @Before
    public void setUp() throws Exception {
        // a page of an earlier test may have left the timer bound to that test's application
        java.lang.reflect.Field context = ServerTimeUtils.class.getDeclaredField("sContext");
        context.setAccessible(true);
        // The field is static, so the receiver passed to set is null.
        context.set(null, null);
        ServerTimeUtils.onDestroy();
    }

    @After
    public void tearDown() {
        ServerTimeUtils.onDestroy();
        RxJavaHooks.reset();
    }

    /**
     * Polls through Jobs.waitFor until the condition holds, since a fetch completes after the call
     * that starts it.
     */
    private static void await(BooleanSupplier done) throws Exception {
        com.nd.smartcan.appfactory.host.Jobs.waitFor(done::getAsBoolean);
    }

    @Test
    public void offsetsToServerTime() throws Exception {
        final AtomicInteger queries = new AtomicInteger();
        Application app = RuntimeEnvironment.getApplication();
        // The fake server counts its queries and answers an hour ahead of the local clock, so a
        // ready timer should read about one hour ahead.
        ServerTimeUtils.init(app, () -> {
            queries.incrementAndGet();
            return System.currentTimeMillis() + HOUR;
        });
        assertFalse(ServerTimeUtils.isTimerReady());
        ServerTimeUtils.getServerTimeMillis();
        await(ServerTimeUtils::isTimerReady);
        assertTrue(ServerTimeUtils.isTimerReady());
        // The 2000 ms tolerance covers the time between the fetch and this read; a single query so
        // far shows that later reads reuse the stored offset.
        assertEquals(System.currentTimeMillis() + HOUR, ServerTimeUtils.getServerTimeMillis(), 2000);
        assertEquals(1, queries.get());

        // a clock change fetches the server time again
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Idling the main looper delivers the broadcast, which starts the second query.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> queries.get() == 2);
        assertEquals(2, queries.get());
    }

    @Test
    public void failedFetchIsNotReady() throws Exception {
        final AtomicInteger queries = new AtomicInteger();
        ServerTimeUtils.init(RuntimeEnvironment.getApplication(), () -> {
            queries.incrementAndGet();
            throw new IllegalStateException("no server");
        });
        ServerTimeUtils.updateTime();
        await(() -> queries.get() == 1);
        // Main-looper work runs before the check, so the failed fetch has been fully handled and
        // the timer must still not be ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ServerTimeUtils.isTimerReady());
    }

    @Test
    public void rxTimerCountsDownInMinutesAndSeconds() {
        final TestScheduler clock = new TestScheduler();
        // Every request for the computation scheduler now gets the test scheduler, so time moves
        // only through advanceTimeBy.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        final List<String> shown = new ArrayList<>();
        RxTimer timer = RxTimer.create().setBaseSecond(3).setDirection(RxTimer.DIRECTION_DOWN)
                .setOnChangeListener((time, data) -> shown.add(data)).start();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // From a base of 3 counting down, ten seconds yield only four values, because the count
        // stops at 00:00.
        assertEquals(List.of("00:03", "00:02", "00:01", "00:00"), shown);

        // counting up past an hour shows hours; 100 hours and more show 99
        shown.clear();
        timer.setBaseSecond(3725).setDirection(RxTimer.DIRECTION_UP).start();
        RxTimer.create().setBaseSecond(360_000).start().setOnChangeListener((time, data) -> shown.add(data));
        RxTimer.create().setBaseSecond(-1).setOnChangeListener((time, data) -> shown.add(data)).start();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // 3725 s is 1 h 2 min 5 s, shown as 01:02:05. 360000 s is 100 h, shown as 99:00:00, even
        // though that listener was set after start. The timer with base -1 adds nothing.
        assertEquals(List.of("01:02:05", "99:00:00"), shown);
        timer.stop();
    }
}
