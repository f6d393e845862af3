/*
 * Activity page delegate that holds back the create callback and the start and resume ready
 * callbacks until the lazy work registered under a component key in LazyInitManager has run. The
 * hoster receives the ready callbacks if it implements IReadyCallback; otherwise they go to a
 * no-op. When work is pending, afterCreate, onStart and onResume each append a step to the
 * helper's queue, and onResume subscribes to all queued steps run one after another; onPause
 * empties the queue. With no pending work the queue stays empty, and each ready callback is called
 * straight from its lifecycle method.
 */
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.hy.android.hermes.frame.view.ActivityRxPageDelegate;
import com.nd.hy.android.hermes.frame.view.ICallback;

import rx.Observable;

/**
 * 兼容ActivityRxPageDelegate的ViewDelegate托管
 *
 */
public class LazyActivityPageDelegate extends ActivityRxPageDelegate {

    /**
     * 伪容器，使用KEY_NONE
     */
    public static LazyActivityPageDelegate getShadowInstance(Object hoster, ICallback<Bundle> savedInstanceCallback) {
        return new LazyActivityPageDelegate(hoster, savedInstanceCallback, LazyInitManager.KEY_NONE);
    }

    @NonNull
    private IReadyCallback mReadyCallback;
    @NonNull
    private final LazyPageDelegateHelper mDelegateHelper;

    /**
     * 容器处理的快捷
     * 使用全局的ReadyObservable
     */
    public LazyActivityPageDelegate(Object hoster, ICallback<Bundle> savedInstanceCallback) {
        this(hoster, savedInstanceCallback, LazyInitManager.KEY_GLOBAL);
    }
    /**
     * 容器处理的快捷
     */
    public LazyActivityPageDelegate(Object hoster, ICallback<Bundle> savedInstanceCallback, String componentKey) {
        super(hoster, savedInstanceCallback);

        if (hoster instanceof IReadyCallback) {
            mReadyCallback = ((IReadyCallback) hoster);
        } else {
            mReadyCallback = IReadyCallback.DEFAULT;
        }

        mDelegateHelper = new LazyPageDelegateHelper(componentKey, mReadyCallback);
    }

    @NonNull
    public LazyPageDelegateHelper getDelegateHelper() {
        return mDelegateHelper;
    }

    public boolean hasReadyObs() {
        return getDelegateHelper().hasReadyObs();
    }

    public Observable<?> getAllReadyObs() {
        return getDelegateHelper().getAllReadyObs();
    }

    /**
     * 慢生命周期通过 afterCreate
     */
    @Override
    public void afterCreate(Bundle savedInstanceState) {
        LazyInitManager.LazyWork work = mDelegateHelper.getLazyWork();
        if (null != work) {
            mDelegateHelper.handleAfterCreate(savedInstanceState, mCallback, work);
        } else {
            super.afterCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!hasReadyObs()) {
            mReadyCallback.onHandleReadyStart();
        } else {
            getDelegateHelper().addReadyObs(mDelegateHelper.genStartObs());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasReadyObs()) {
            mReadyCallback.onHandleReadyResume();
        } else {
            getDelegateHelper().addReadyObs(mDelegateHelper.genResumeObs());
            // Concat runs the queued steps in order (work, create, start, resume), and each starts
            // only after the one before completes, so an error from the work stops the later
            // callbacks.
            getAllReadyObs().compose(getTransformer()).subscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDelegateHelper.hasReadyObs()) {
            mDelegateHelper.clearReadyObs();
        }
    }
}
