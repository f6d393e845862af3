/*
 * Opens the in-progress learning list as a single-fragment activity. The fragment is built with
 * newInstance(true), and start launches the screen from any context with an intent that has no
 * extras.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

public class EleMyStudyLearningActivity extends BaseSingleFragmentActivity<EleStudyMineLearningFragment> {

    @Override
    protected EleStudyMineLearningFragment onCreateFragment() {
        return EleStudyMineLearningFragment.newInstance(true);
    }
    public static void start(Context context){
        Intent intent = new Intent(context, EleMyStudyLearningActivity.class);
        context.startActivity(intent);
    }
}
