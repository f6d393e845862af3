package com.nd.hy.android.ele.exam.view.base;

import com.nd.ele.android.measure.problem.base.BasePbmActivity;

/**
 * <h5>考试Activity基类</h5>
 */

public abstract class BaseCompatActivity extends BasePbmActivity {

}
