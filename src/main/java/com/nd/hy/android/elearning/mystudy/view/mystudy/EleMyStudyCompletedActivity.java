/*
 * Opens the completed-courses list as a single-fragment activity. The fragment is built with
 * newInstance(true), and start launches the screen from any context with an intent that has no
 * extras.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

public class EleMyStudyCompletedActivity extends BaseSingleFragmentActivity<EleStudyMineCompletedFragment>{


    @Override
    protected EleStudyMineCompletedFragment onCreateFragment() {
        return EleStudyMineCompletedFragment.newInstance(true);
    }
    public static void start(Context context){
        Intent intent = new Intent(context, EleMyStudyCompletedActivity.class);
        context.startActivity(intent);
    }
}
