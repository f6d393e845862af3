// Stand-in for the e-learning framework's SafeAsyncTask (com.nd.hy.android.commons.util):
// runs call() on a background thread and reports onSuccess / onException / onThrowable, then onFinally,
// on the main thread.
package com.nd.hy.android.commons.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public void execute() {
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ResultT result = null;
                Throwable error = null;
                try {
                    result = call();
                } catch (Throwable t) {
                    error = t;
                }
                final ResultT r = result;
                final Throwable err = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (err == null) {
                                onSuccess(r);
                            } else if (err instanceof Exception) {
                                onException((Exception) err);
                            } else {
                                onThrowable(err);
                            }
                        } catch (Exception e) {
                            onException(e);
                        } finally {
                            onFinally();
                        }
                    }
                });
            }
        });
    }

    protected void onSuccess(ResultT t) throws Exception {
    }

    protected void onException(Exception e) throws RuntimeException {
        onThrowable(e);
    }

    protected void onThrowable(Throwable t) throws RuntimeException {
        Ln.e(t);
    }

    protected void onFinally() throws RuntimeException {
    }
}
