/*
 * onCreate runs the subclass hooks in a fixed order. initIntent comes before the layout is set,
 * and then initView, initListener and initData run, so views exist for those three. postCommand
 * runs a RequestCommand on a new thread and posts its result or exception to the main looper.
 * There the callback runs only if the activity is not finishing.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * A screen built in steps (its extras, its views, their listeners, its data) that runs its requests off
 * the main thread and gets their results on it.
 */
public abstract class WeiboInfoBaseActivity extends WeiboBaseActivity {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected abstract int setViewResId();

    protected abstract void initIntent();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        // initIntent has already run before this, so it must not look up views.
        setContentView(setViewResId());
        initView();
        initListener();
        initData();
    }

    @SuppressWarnings("unchecked")
    protected void postCommand(final RequestCommand command, final CommandCallback callback) {
        // Each call starts its own thread, with no pool and no cancellation.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = command.execute();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A result that arrives after finish is dropped, so the callback sees
                            // neither success nor failure.
                            if (!isFinishing()) {
                                callback.onSuccess(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                callback.onFail(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
