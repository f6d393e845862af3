package com.nd.module_emotionmall.utils;

import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Holds a Scheduler backed by a single-thread executor, so work scheduled on it runs one task at a
 * time, in the order it was submitted.
 */
public final class ThreadUtil {
    /** 表情数据的工作线程：一个后台线程，按顺序执行 */
    public static final Scheduler sMainScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    private ThreadUtil() {
    }
}
