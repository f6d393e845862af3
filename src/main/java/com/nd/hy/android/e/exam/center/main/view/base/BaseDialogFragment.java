/*
 * Abstract dialog fragment base for the module. onCreate records the tablet flag and applies the
 * frameless HyeecCommonDialog style. afterCreate injects the DataLayer through the app component.
 * createView inflates the subclass layout into mRootView. getAnimStyle returns HyeecNoAnim for the
 * animation style. It also supplies a lazy page delegate and helpers for toasts and for view
 * lookup that tolerates a missing view.
 */
package com.nd.hy.android.e.exam.center.main.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

public abstract class BaseDialogFragment extends BaseEleDialogFragment  {

    /**
     * Set only by the injection in afterCreate, and null until then.
     */
    @Inject
    DataLayer mDataLayer;

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    /** 是否是平板 */
    protected boolean mTablet;

    @Override
    protected void afterCreate(Bundle arg0) {
        AppComponent.Instance.get().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTablet = AndroidUtil.isTabletDevice(getActivity());
        // The frameless style and theme are set in onCreate, which runs before DialogFragment
        // builds its dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.HyeecCommonDialog);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.HyeecNoAnim;
    }

    @Override
    protected View createView(LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflates with a null parent, so the container does not resolve the root's layout params.
        // The view is also stored in mRootView, a field the superclass declares.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.elearning.exam-center");
    }

    protected void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the string resource and passes it to the String overload.
     */
    protected void showMessage(int msgId) {
        showMessage(getString(msgId));
    }

    /**
     * 对findViewById的封装
     *
     * @param viewId
     * @param <T>
     * @return
     */
    protected <T> T findView(int viewId) {
        // Returns null instead of throwing when the fragment has no view yet or no longer has one.
        return getView() == null ? null : (T)getView().findViewById(viewId);
    }

    protected abstract int getLayoutId();

}
