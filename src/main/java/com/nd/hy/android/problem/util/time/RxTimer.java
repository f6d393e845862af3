/*
 * Counts seconds up or down from a base value on a one-second RxJava interval, and reports each
 * tick on the Android main thread. Configure it with the chained setters, then call start(); each
 * tick reads the fields as they are at that moment. Each start() adds another interval to a shared
 * CompositeSubscription, and stop() clears all of them.
 */
package com.nd.hy.android.problem.util.time;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 *
 * 正计时/倒计时
 */
public class RxTimer {

    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_DOWN = 1;

    public static final String TAG = "RxTimer";
    /**
     * 基础秒数
     */
    private long mBaseSecond;

    /**
     * Holds every interval that start() has added; clear() unsubscribes them but leaves the
     * container usable, so later start() calls can add new ones.
     */
    private CompositeSubscription mCompositeSubscription;

    private OnChangeListener mOnChangeListener;

    /**
     * Only DIRECTION_DOWN counts down; any other value, including the default 0, counts up.
     */
    private int mDirection;

    public RxTimer() {
    }

    public static RxTimer create() {
        return new RxTimer();
    }

    public RxTimer setBaseSecond(long baseSecond) {

        mBaseSecond = baseSecond;
        return this;
    }

    public RxTimer setOnChangeListener(OnChangeListener onChangeListener) {

        mOnChangeListener = onChangeListener;
        return this;
    }

    public RxTimer setDirection(int direction) {

        mDirection = direction;
        return this;
    }

    /**
     * A negative base is logged and nothing starts, but this is still returned so chained calls
     * keep working.
     */
    public RxTimer start() {

        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }

        if (mBaseSecond < 0) {
            Log.e(TAG, "mBaseSecond < 0 is no support");
        } else {
            // interval emits 0, 1, 2, … beginning one second after subscribing, so the first tick
            // reports the base itself; for example, base 10 counting down reports 10, 9, … 0 and
            // then stops.
            Subscription subscription = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long currentSecond) {

                            long totalSecond;
                            if (mDirection == DIRECTION_DOWN) {
                                totalSecond = mBaseSecond - currentSecond;
                            } else {
                                totalSecond = mBaseSecond + currentSecond;
                            }

                            if (mOnChangeListener != null) {
                                mOnChangeListener.onChange(totalSecond, getTimeCount(
                                        totalSecond));
                            }

                            // Counting down stops once the total reaches 0 or below; counting up
                            // stops only when the total reaches Long.MAX_VALUE.
                            if (mDirection == DIRECTION_UP && totalSecond ==
                                    Long.MAX_VALUE) {
                                stop();
                            } else if (mDirection == DIRECTION_DOWN &&
                                    totalSecond <= 0L) {
                                stop();
                            }
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
        return this;
    }

    public void stop() {

        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    public interface OnChangeListener {

        /**
         * totalSecond is the raw count; diffText is the same count formatted by getTimeCount.
         */
        void onChange(long totalSecond, String diffText);
    }

    /**
     * 时间单位换算
     * 根据秒转换为 时、分、秒
     *
     * @param time 秒
     */
    private String getTimeCount(long time) {
        // For example, 3725 s gives 25 s, 2 min and 1 h, formatted as 01:02:05; below one hour
        // only MM:SS is shown, and hours above 99 are shown as 99.
        int second = (int) (time % 60);
        int minute = (int) (time / 60 % 60);
        int hour = (int) (time / 3600);
        if (hour <= 0) {
            return String.format("%02d:%02d", minute, second);
        } else {
            if (hour < 100) {
                return String.format("%02d:%02d:%02d", hour, minute, second);
            } else {
                return String.format("%02d:%02d:%02d", 99, minute, second);
            }

        }
    }
}
