/*
 * Abstract base for activities that host a single fragment of type F. After the superclass
 * onBaseCreate runs, it records the tablet flag and starts a RotationHelper observer, which
 * onDestroy stops. It also supplies a lazy page delegate and a toast helper. Unlike BaseActivity,
 * it injects no DataLayer and sets no layout itself.
 */
package com.nd.hy.android.e.exam.center.main.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;

public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate{

    /**
     * Created and started in onBaseCreate and stopped in onDestroy. It is null before onBaseCreate
     * runs.
     */
    private RotationHelper mRotationHelper;

    /** 是否是平板 */
    protected boolean mTablet;

    /**
     * @see com.nd.ele.android.view.base.BaseEleCompatActivity#onBaseCreate(Bundle)
     */
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        mTablet = AndroidUtil.isTabletDevice(BaseSingleFragmentActivity.this);

        // new Handler() binds to the looper of the thread that runs onBaseCreate. The tablet flag
        // must already be set, because it is passed to the helper here.
        mRotationHelper = new RotationHelper(true, mTablet, this, new Handler());
        mRotationHelper.startObserver();
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.elearning.exam-center");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before onBaseCreate created the helper.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }

    protected void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
