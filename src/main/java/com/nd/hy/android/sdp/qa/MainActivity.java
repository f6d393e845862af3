/*
 * Hosts a QaFragment with an empty Bundle, so the list starts with no target id or course name and
 * with is_from_course false.
 */
package com.nd.hy.android.sdp.qa;

import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.qa.QaFragment;

/**
 * 答疑首页：全部问题
 */
public class MainActivity extends BaseEleSingleFragmentActivity<QaFragment> {

    @Override
    protected QaFragment onCreateFragment() {
        QaFragment fragment = new QaFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
