/*
 * Abstract activity base for the exam center screens. While the activity is created, it records
 * whether the device is a tablet and sets the layout that the subclass names. In afterCreate it
 * injects the DataLayer through the app component. It also supplies a lazy page delegate tagged
 * with the module's component identifier, plus helpers for toasts and typed view lookup.
 */
package com.nd.hy.android.e.exam.center.main.view.base;

import android.os.Bundle;
import android.widget.Toast;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

public abstract class BaseActivity extends BaseEleCompatActivity implements ISkinDelegate{

    /**
     * Set only by the injection in afterCreate, and null until that call.
     */
    @Inject
    DataLayer mDataLayer;

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    /** 是否是平板 */
    protected boolean mTablet;

    /**
     * @see com.nd.ele.android.view.base.BaseEleCompatActivity#onBaseCreate(Bundle)
     */
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        mTablet = AndroidUtil.isTabletDevice(BaseActivity.this);

        // The layout comes from getLayoutId. mDataLayer is not set at this point; only afterCreate
        // fills it.
        setContentView(getLayoutId());
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    /**
     * Return Layout resource Id
     *
     * @return layout Id
     */
    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Declared final, so subclasses cannot override onResume. It only delegates to the superclass.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    protected void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 对findViewById的封装
     * @param viewId
     * @param <T>
     * @return
     */
    protected <T> T findView(int viewId) {
        // Unchecked cast: the caller's target type picks T. A wrong type shows up as a
        // ClassCastException where the result is assigned.
        return (T) findViewById(viewId);
    }


    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.elearning.exam-center");
    }
}
