/*
 * Hosts the continue-study reminder screen as a single-fragment activity: the base class gets the
 * fragment from onCreateFragment, and start launches it with an intent that carries no extras.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

public class ContinueStudyRemindActivity extends BaseSingleFragmentActivity<ContinueStudyRemindFragment> {
    @Override
    protected ContinueStudyRemindFragment onCreateFragment() {
        return ContinueStudyRemindFragment.newInstance();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ContinueStudyRemindActivity.class);
        context.startActivity(intent);
    }
}
