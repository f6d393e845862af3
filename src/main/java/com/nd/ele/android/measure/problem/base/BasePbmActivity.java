/*
 * Abstract base activity for problem screens. onBaseCreate records whether the device is a tablet,
 * starts a RotationHelper observer with that flag, then sets the subclass layout; onDestroy stops
 * the observer. It reports itself as shown only while resumed, so a bus event for an unavailable
 * project raises a notice on this page.
 */
package com.nd.ele.android.measure.problem.base;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.notice.EleNotice;
import com.nd.ele.android.view.base.notice.INoticePage;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;

public abstract class BasePbmActivity extends BaseEleCompatActivity implements ISkinDelegate, INoticePage {
    protected boolean mIsPad;
    private RotationHelper mRotationHelper;

    protected abstract int getLayoutId();

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        mIsPad = AndroidUtil.isTabletDevice(this);
        // Built after mIsPad is set because the flag is passed in; the new Handler binds to the
        // thread running onBaseCreate.
        mRotationHelper = new RotationHelper(true, mIsPad, this, new Handler());
        mRotationHelper.startObserver();

        setContentView(getLayoutId());
    }

    @Override
    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.hy.e-exam");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards a destroy that happens before onBaseCreate assigned the helper.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }

    protected <T> T findView(int id) {
        // Unchecked cast: a wrong target type fails with ClassCastException where the result is
        // assigned; a missing id gives null.
        return (T) findViewById(id);
    }

    /**
     * A notice (the project is no longer available) shows on the page the user is looking at.
     */
    @Override
    public boolean isPageShow() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    @ReceiveEvents(name = EleNotice.EVENT_PROJECT_NOT_AVAILABLE)
    private void onProjectNotAvailable(String message) {
        EleNotice.show(this, EleNotice.Type.PROJECT_NOT_AVAILABLE, message);
    }
}
