/*
 * Abstract base dialog fragment for problem screens. It sets a frameless dialog style with no
 * animation, inflates the subclass layout into mRootView while recording whether the device is a
 * tablet, and offers toast helpers and a null-safe view lookup.
 */
package com.nd.ele.android.measure.problem.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;

public abstract class BasePbmDialogFragment extends BaseEleDialogFragment {

    protected boolean mIsPad;

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate and run before the dialog is created for the style to take
        // effect.
        setStyle(STYLE_NO_FRAME, R.style.HyeeCommonDialog);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.HyeeNoAnim;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIsPad = AndroidUtil.isTabletDevice(getActivity());
        // Inflated with no parent, so the root element's layout params are not applied; the view
        // is kept in the inherited mRootView.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @Override
    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.hy.e-exam");
    }

    protected void showMessage(String message) {
        ToastUtil.toast(getContext(), message);
    }

    protected void showMessage(int resId) {
        showMessage(getString(resId));
    }

    protected <T> T findView(int id) {
        // Returns null before the view exists or after it is destroyed.
        return getView() == null ? null : (T) getView().findViewById(id);
    }
}
