/*
 * Abstract base for activities hosting one fragment of type F, with the same tablet detection,
 * rotation observer, lazy page delegate and project-unavailable notice as BasePbmActivity. Unlike
 * that class it calls super.onBaseCreate first and sets no layout of its own.
 */
package com.nd.ele.android.measure.problem.base;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.notice.EleNotice;
import com.nd.ele.android.view.base.notice.INoticePage;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;

public abstract class BasePbmSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate, INoticePage {
    protected boolean mIsPad;
    private RotationHelper mRotationHelper;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        mIsPad = AndroidUtil.isTabletDevice(this);
        // Needs mIsPad from the line above; the Handler binds to the thread running onBaseCreate.
        mRotationHelper = new RotationHelper(true, mIsPad, this, new Handler());
        mRotationHelper.startObserver();
    }

    @Override
    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.hy.e-exam");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper stays null if onBaseCreate never ran.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }

    /**
     * A notice (the project is no longer available) shows on the page the user is looking at.
     */
    @Override
    public boolean isPageShow() {
        // True only in the RESUMED state, so paused or stopped pages do not count as shown.
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    /**
     * Invoked by the bus for this event name; the message is passed straight to the notice.
     */
    @ReceiveEvents(name = EleNotice.EVENT_PROJECT_NOT_AVAILABLE)
    private void onProjectNotAvailable(String message) {
        EleNotice.show(this, EleNotice.Type.PROJECT_NOT_AVAILABLE, message);
    }
}
