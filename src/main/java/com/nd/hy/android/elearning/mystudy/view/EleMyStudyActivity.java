/*
 * Single-fragment screen that hosts EleStudyMineFragment; the base class creates or reuses that
 * fragment, and start launches the screen from a given Context.
 */
package com.nd.hy.android.elearning.mystudy.view;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineFragment;

public class EleMyStudyActivity extends BaseSingleFragmentActivity<EleStudyMineFragment> {

    @Override
    protected EleStudyMineFragment onCreateFragment() {
        return EleStudyMineFragment.newInstance();
    }

    public static void start(Context context){
        Intent intent = new Intent(context,EleMyStudyActivity.class);
        context.startActivity(intent);
    }
}
