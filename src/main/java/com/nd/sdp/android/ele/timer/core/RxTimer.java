/*
 * Counts seconds up or down from a base value on an RxJava one-second interval, delivering each
 * tick on the Android main thread to a listener as a raw second count plus an mm:ss or hh:mm:ss
 * string. Callers set base, direction and listener through the chained setters, then call start.
 * stop clears the ticks, and a countdown calls it itself on reaching zero.
 */
package com.nd.sdp.android.ele.timer.core;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 用RxJava实现的简单计时器，可当倒计时用也可以当正计时用
 */
public class RxTimer {
	public static final String TAG = "RxTimer";

	public static final int DIRECTION_UP = 0;
	public static final int DIRECTION_DOWN = 1;
	private long mBaseSecond;
	private OnChangeListener mOnChangeListener;
	private CompositeSubscription mCompositeSubscription;
	/**
	 * Defaults to 0, so a timer whose direction is never set counts up.
	 */
	private int mDirection;

	public static RxTimer create() {
		return new RxTimer();
	}

	/**
	 * 设置起始时间
	 * 
	 * @param baseSecond
	 * @return
	 */
	public RxTimer setBaseSecond(long baseSecond) {
		this.mBaseSecond = baseSecond;
		return this;
	}

	/**
	 * 设置监听
	 * 
	 * @param onChangeListener
	 * @return
	 */
	public RxTimer setOnChangeListener(OnChangeListener onChangeListener) {
		this.mOnChangeListener = onChangeListener;
		return this;
	}

	/**
	 * 设置方向 正计时或倒计时
	 * 
	 * @param mDirection
	 * @return
	 */
	public RxTimer setDirection(int mDirection) {
		this.mDirection = mDirection;
		return this;
	}

	/**
	 * 开启计时器
	 * 
	 * @return
	 */
	public RxTimer start() {
		// Created lazily and kept after stop, because clear unsubscribes the ticks but leaves the
		// composite reusable for a later start.
		if (null == mCompositeSubscription) {
			mCompositeSubscription = new CompositeSubscription();
		}
		if (this.mBaseSecond < 0) {
			Log.e(TAG, "mBaseSecond < 0 is no support");
		} else {
			Subscription timerSubscription = Observable
					.interval(1, TimeUnit.SECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Long>() {
						@Override
						public void call(Long aLong) {
							// 剩余时间=基础时间-跑过的时间
							// 已用时间=基础时间+跑过的时间

							long alreadyTime = 0;
							// 减计时
							if (mDirection == DIRECTION_DOWN) {
								// The interval's first emission, after one second, carries 0, so
								// the first reported value equals the base; with base 10 counting
								// down the listener sees 10, 9, ... 0 over eleven ticks.
								alreadyTime = mBaseSecond - aLong;
							} else {
								// 加计时
								alreadyTime = mBaseSecond + aLong;
							}

							if (mOnChangeListener != null) {
								mOnChangeListener.onChange(alreadyTime,
										getTimeCount(alreadyTime));
							}

							/*
							 * 满足结束条件 结束计时器 1、正计时的时候：时间达到最大值的时候 2、倒计时的时候、时间达到最小值的时候(0)
							 **/
							if (mDirection == DIRECTION_UP       // 正序讲时间
							        && alreadyTime == Long.MAX_VALUE) {
							    stop();
							} else if (mDirection == DIRECTION_DOWN  // 倒序讲时间
							        && alreadyTime <= 0) {
								stop();
							}
						}
					});
			mCompositeSubscription.add(timerSubscription);
		}
		return this;
	}

	public void stop() {
		if (mCompositeSubscription != null) {
			mCompositeSubscription.clear();
		}
	}

	/**
	 * Splits seconds into fields: 3725 gives h=1, m=2, s=5 and "01:02:05", 125 gives "02:05", and
	 * 360000 (100 hours) is shown as "99:00:00" because hours are capped.
	 */
	private String getTimeCount(long time) {
		int s = (int) (time % 60);
		int m = (int) (time / 60 % 60);
		int h = (int) (time / 3600);

		String timeCount;
		if (h <= 0) {
			// 00:00
			timeCount = String.format("%02d:%02d", m, s);
		} else if (h < 100) {
			// 00:00:00
			timeCount = String.format("%02d:%02d:%02d", h, m, s);
		} else {
			// 超过99小时
			timeCount = String.format("%02d:%02d:%02d", 99, m, s);
		}
		return timeCount;
	}

	public static interface OnChangeListener {
		public void onChange(long time, String data);
	}
}
