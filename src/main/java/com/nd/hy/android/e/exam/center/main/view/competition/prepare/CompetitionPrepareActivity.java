/*
 * Opens the competition preparation screen for one exam. launch puts the exam id into the intent
 * extras under "EXAM_ID", the key named by the @Restore field, and onCreateFragment passes that id
 * to a new CompetitionPrepareFragment.
 */
package com.nd.hy.android.e.exam.center.main.view.competition.prepare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;

public class CompetitionPrepareActivity extends BaseSingleFragmentActivity<CompetitionPrepareFragment> {

    @Restore("EXAM_ID")
    private String mExamId;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected CompetitionPrepareFragment onCreateFragment() {
        return CompetitionPrepareFragment.newInstance(mExamId);
    }

    public static void launch(Context context, String examId) {
        Intent intent = new Intent(context, CompetitionPrepareActivity.class);
        Bundle bundle = new Bundle();
        // The key string must stay identical to the one in @Restore on mExamId, because that
        // shared key is the only link between launch and the field.
        bundle.putSerializable("EXAM_ID", examId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
