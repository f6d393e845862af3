/*
 * Queues each fetch on one shared background thread, so fetches from all pages run in order. Each
 * finished task is then posted back through this handler, which is bound to the main looper, to
 * the result callback.
 */
package com.nd.android.weiboui.task;

import android.os.Handler;
import android.os.Looper;

import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the user fetches of a page one after another and hands each result to the page on the main thread.
 */
public class AsyncGetHandler extends Handler {
    /**
     * Static, so every handler instance shares this one worker.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final ListAsyncGetInfoTask.IGetInfoResult mResult;

    public AsyncGetHandler(ListAsyncGetInfoTask.IGetInfoResult result) {
        super(Looper.getMainLooper());
        mResult = result;
    }

    public void sendMessageToGetUser(AsyncRequestToken token, ObjectExtOption option) {
        final ListAsyncGetInfoTask task = new ListAsyncGetInfoTask(token, option);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread and receives the task even when it found no
                        // users.
                        mResult.onGetInfoResult(task);
                    }
                });
            }
        });
    }
}
