/*
 * Reuses the exam list page for exercises. It changes only the title, passes "exercise" as the
 * type, and opens ExercisePrepareActivity on a tap.
 */
package com.nd.hy.android.ele.exam.view.list;

import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.config.MeasureConfig;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.view.prepare.ExercisePrepareActivity;

/**
 * 我的练习：点击进入练习准备页
 */
public class ExerciseListActivity extends ExamListActivity {

    @Override
    protected int getTitleId() {
        return R.string.hyee_my_exercise;
    }

    @Override
    protected String getMeasureType() {
        return "exercise";
    }

    @Override
    protected void openMeasure(ExamDetail examDetail) {
        ExercisePrepareActivity.launch(this, new MeasureConfig.Builder().setMeasureId(examDetail.getExamId()).build());
    }
}
