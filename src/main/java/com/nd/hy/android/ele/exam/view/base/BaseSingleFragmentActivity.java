/*
 * Abstract base for exam activities that host one fragment of type F; it adds nothing to its
 * parent.
 */
package com.nd.hy.android.ele.exam.view.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.measure.problem.base.BasePbmSingleFragmentActivity;

public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BasePbmSingleFragmentActivity<F> {


}
