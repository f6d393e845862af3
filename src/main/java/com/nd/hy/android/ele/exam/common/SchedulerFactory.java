/*
 * Supplies one shared RxJava scheduler that runs work on a BackgroundThreadExecutor created with
 * MAX_THREAD_NUM (3) and a thread-name prefix.
 */
package com.nd.hy.android.ele.exam.common;

import com.nd.hy.android.hermes.frame.thread.BackgroundThreadExecutor;

import java.util.concurrent.ExecutorService;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/********************************************************************************
 * <p/>
 * 功能描述：调度器工厂
 * <p/>
 ********************************************************************************/
public class SchedulerFactory {

    private final static int MAX_THREAD_NUM = 3;

    private static ExecutorService sExecutors = new BackgroundThreadExecutor(MAX_THREAD_NUM, "Work Thread - ");
    /**
     * Both fields are built once during class initialization, so every getIoScheduler() call
     * returns this same scheduler over the same executor.
     */
    private static Scheduler sIoScheduler = Schedulers.from(sExecutors);

    public static Scheduler getIoScheduler() {
        return sIoScheduler;
    }
}
