/*
 * Tests RxTimer and FastClickUtil. The run helper routes RxJava's computation scheduler to a
 * TestScheduler through RxJavaHooks and records each diffText that the timer's listener receives.
 * It then advances that virtual clock one second at a time, idling the main looper after each
 * step. tearDown resets the hooks so the swap does not leak into other tests. The click test uses
 * real time with Thread.sleep against a 400 ms window.
 */
package com.nd.hy.android.problem.util;

import android.os.Looper;

import com.nd.hy.android.problem.util.time.RxTimer;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The problem utils' timer and double-click guard. */
@RunWith(RobolectricTestRunner.class)
public class ProblemUtilsTest {

    @After
    public void tearDown() {
        // Without this reset, the hook from run would keep replacing the computation scheduler in
        // later tests.
        RxJavaHooks.reset();
    }

    private static List<String> run(RxTimer timer, int seconds) {
        final TestScheduler clock = new TestScheduler();
        // The hook is installed before start(), so the timer's scheduling goes through the test
        // clock and advances only when the loop below moves it.
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return clock;
            }
        });
        final List<String> ticks = new ArrayList<>();
        timer.setOnChangeListener(new RxTimer.OnChangeListener() {
            @Override
            public void onChange(long totalSecond, String diffText) {
                ticks.add(diffText);
            }
        }).start();
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // Each step idles the main looper, so ticks delivered there reach the listener before
            // the next second.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ticks;
    }

    @Test
    public void timerCountsDownToZeroAndUpInHours() {
        // Counting down from 2 over six seconds gives just three ticks, 2, 1 and 0, and none after
        // zero.
        assertEquals(Arrays.asList("00:02", "00:01", "00:00"),
                run(RxTimer.create().setBaseSecond(2).setDirection(RxTimer.DIRECTION_DOWN), 6));
        // 3725 s is 1 h 2 min 5 s, so the text gains an hour field: 01:02:05, then one second up
        // 01:02:06.
        assertEquals(Arrays.asList("01:02:05", "01:02:06"),
                run(RxTimer.create().setBaseSecond(3725).setDirection(RxTimer.DIRECTION_UP), 2));
        // 360000 s is 100 h, yet the single tick reads 99:00:00, so the hour field does not go
        // past 99.
        assertEquals(Arrays.asList("99:00:00"), run(RxTimer.create().setBaseSecond(360000), 1));
        // A negative base second produces no tick at all within two seconds.
        assertTrue(run(RxTimer.create().setBaseSecond(-1), 2).isEmpty());
    }

    @Test
    public void secondClickWithin400msOfTheSameIdIsFast() throws Exception {
        Thread.sleep(450); // the last click of an earlier test is out of the window, however fast it ended
        assertFalse(FastClickUtil.isFastDoubleClick(7));
        assertFalse(FastClickUtil.isFastDoubleClick(7));
        Thread.sleep(20);
        assertTrue(FastClickUtil.isFastDoubleClick(7));
        // Id 8 right after id 7 reports false, so the window is kept per id.
        assertFalse(FastClickUtil.isFastDoubleClick(8));
        Thread.sleep(450);
        // 450 ms is past the 400 ms window, so the repeat click on id 8 counts as a new click.
        assertFalse(FastClickUtil.isFastDoubleClick(8));
    }
}
