/*
 * Hosts one exam center list fragment in a single-fragment activity; the fragment comes from the
 * factory with the flag set to true, and nothing more is set up after creation.
 */
package com.nd.hy.android.e.exam.center.main.view.my;

import android.os.Bundle;

import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.e.exam.center.main.view.list.ExamCenterListFragment;

/**
 * 我的考试：当前用户参加过的考试
 */
public class MyExamListActivity extends BaseSingleFragmentActivity<ExamCenterListFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected ExamCenterListFragment onCreateFragment() {
        return ExamCenterListFragment.newInstance(true);
    }
}
