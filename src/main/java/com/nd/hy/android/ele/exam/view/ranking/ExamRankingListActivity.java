/*
 * Hosts a single ExamRankingListFragment. launch packs the exam id, session id, ranking type and
 * measure type into intent extras under the same keys the @Restore fields name. onCreateFragment
 * forwards three of those values to the fragment, and onResume uses the measure type to decide
 * whether to send an analytics event.
 */
package com.nd.hy.android.ele.exam.view.ranking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.view.base.BaseSingleFragmentActivity;

public class ExamRankingListActivity extends BaseSingleFragmentActivity<ExamRankingListFragment> {

	@Restore("EXAM_ID")
	private String mExamId;
	@Restore("SESSION_ID")
	private String mSessionId;
	@Restore("RANKING_TYPE")
	private String mRankingType;
	@Restore("MEASURE_TYPE")
	private MeasureType mMeasureType;

	public static void launch(Context context, String examId, MeasureType measureType) {
		// Uses ranking type "1" with no session; the fragment treats only "2" as challenge
		// ranking, so this opens the plain exam ranking.
		launch(context, examId, null, "1", measureType);
	}

	public static void launch(Context context, String examId, String sessionId, String rankingType, MeasureType measureType) {

		Intent intent = new Intent(context, ExamRankingListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("EXAM_ID", examId);
		// Each key must match a @Restore name on the activity's fields.
		bundle.putSerializable("SESSION_ID", sessionId);
		bundle.putSerializable("RANKING_TYPE", rankingType);
		bundle.putSerializable("MEASURE_TYPE", measureType);

		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override protected ExamRankingListFragment onCreateFragment() {
		// An empty exam id is only logged, and the fragment is still created with it.
		if (TextUtils.isEmpty(mExamId)) {
			Ln.e("mExamId is null!");
		}
		return ExamRankingListFragment.newInstance(mExamId, mSessionId, mRankingType);
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		//只有考试类型才进行埋点
		if(MeasureType.isExam(mMeasureType)){
			DataAnalysisUtil.onAnalyticsEvent(this, "ele2_exam_bank");
		}
	}
}
