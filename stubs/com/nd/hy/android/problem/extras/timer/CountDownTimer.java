// Stand-in for the problem engine library (not served): counts down once a second on the main thread.
package com.nd.hy.android.problem.extras.timer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CountDownTimer {
    private final TimerChange mTimerChange;
    private Subscription mSubscription;

    public CountDownTimer(TimerChange timerChange) {
        mTimerChange = timerChange;
    }

    /** Counts from totalSec - passedSec down to 0. */
    public void start(final long totalSec, final long passedSec) {
        stop();
        mSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(tick -> Math.max(0, totalSec - passedSec - tick))
                .takeUntil(left -> left <= 0)
                .subscribe(left -> mTimerChange.timeout(left, format(left)));
    }

    /** Stops the ticks; start counts again. */
    public void pause() {
        stop();
    }

    public void stop() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private static String format(long sec) {
        return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
    }
}
