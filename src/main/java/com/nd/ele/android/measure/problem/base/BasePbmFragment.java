/*
 * Abstract base fragment for problem screens that inflates the subclass layout, records whether
 * the device is a tablet, and offers toast helpers, a lazy page delegate and a null-safe view
 * lookup.
 */
package com.nd.ele.android.measure.problem.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;

public abstract class BasePbmFragment extends BaseEleFragment {

    protected boolean mIsPad;

    protected abstract int getLayoutId();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIsPad = AndroidUtil.isTabletDevice(getActivity());
        // Inflated with no parent, so the root element's layout params from XML are not applied.
        return inflater.inflate(getLayoutId(), null);
    }

    protected void showMessage(String message) {
        ToastUtil.toast(getContext(), message);
    }

    protected void showMessage(int resId) {
        showMessage(getString(resId));
    }

    @Override
    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.hy.e-exam");
    }

    protected <T> T findView(int id) {
        // Null before the view is created or after it is destroyed; the cast is unchecked.
        return getView() == null ? null : (T) getView().findViewById(id);
    }
}
