/*
 * Activity that hosts the exam-center fragment, which `onCreateFragment` creates, and `start`
 * opens it.
 */
package com.nd.hy.android.elearning.mystudy.view.exam;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

/**
 * 考试中心
 */
public class EleMyStudyExamCenterActivity extends BaseSingleFragmentActivity<EleMyStudyExamCenterFragment> {

    @Override
    protected EleMyStudyExamCenterFragment onCreateFragment() {
        return EleMyStudyExamCenterFragment.newInstance();
    }

    /**
     * The intent carries no extras, so the fragment is built with its default arguments.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EleMyStudyExamCenterActivity.class);
        context.startActivity(intent);
    }
}
