/*
 * Hosts a single ExamCenterListFragment made without arguments. It therefore shows the full exam
 * list with tag filtering and sorting, not the user's own exams.
 */
package com.nd.hy.android.e.exam.center.main.view.list;

import android.os.Bundle;

import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;

/**
 * 考试列表页
 */
public class ExamCenterListActivity extends BaseSingleFragmentActivity<ExamCenterListFragment> {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected ExamCenterListFragment onCreateFragment() {
        return ExamCenterListFragment.newInstance();
    }
}
