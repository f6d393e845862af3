/*
 * Asks the counter service, on a new background thread, for the counter of one post and hands the
 * first counter to the attached page on the main thread. The view is read when the result is
 * delivered, not when it is requested, so a page detached in between gets nothing. Each call
 * starts its own thread, so calls that overlap each deliver their own result.
 */
package com.nd.android.weiboui.activity.presenter;

import android.os.Handler;
import android.os.Looper;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.weiboui.activity.viewInterface.IMicroblogDetailPage;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;

import java.util.Collections;

/**
 * Fetches the counters of the detail page's post in the background.
 */
public class MicroblogDetailActivityPresenter {
    /**
     * Bound to the main looper, so refreshCounter runs on the UI thread although the request runs
     * on a worker thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IMicroblogDetailPage mView;

    public void attach(IMicroblogDetailPage view) {
        mView = view;
    }

    public void detach() {
        mView = null;
    }

    public void getCurrentMicroblogCounter(final String microblogId, final boolean isFirstTime) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The service takes a list of ids; a one-element list asks for this post alone,
                // which is why item 0 is taken as its counter.
                CmtIrtObjectCounterList list = ObjectExtProxy.getMicroblogInfoListCounterById(Collections.singletonList(microblogId));
                // A null list, null items or an empty page ends the thread silently, and the page
                // is never told.
                if (list == null || list.getItems() == null || list.getItems().isEmpty()) {
                    return;
                }
                final CmtIrtObjectCounter counter = list.getItems().get(0);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null view here means detach ran while the request was in flight, so
                        // the result is dropped.
                        if (mView != null) {
                            mView.refreshCounter(counter, isFirstTime);
                        }
                    }
                });
            }
        }).start();
    }
}
