/*
 * Result fragment for a competition, built on the standard result layout. remoteData fetches the
 * exam detail for the config's measure id. On success it stores the detail in mExamDetail and
 * redraws through refreshView. showPassStatus replaces the pass badge rule with one that adds
 * ObjectScore and SubjectScore and compares the sum with the exam's passing score.
 */
package com.nd.hy.android.e.exam.center.main.view.competition.result;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.MeasureResultConfig;
import com.nd.hy.android.e.exam.center.main.view.competition.result.base.BaseStandardResultFragment;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import rx.functions.Action1;

public class CompetitionResultFragment extends BaseStandardResultFragment implements
        View.OnClickListener {

    private boolean mIsStartProblemAgain;

    public static CompetitionResultFragment newInstance(
            MeasureResultConfig measureResultConfig) {
        CompetitionResultFragment resultFragment = new CompetitionResultFragment();
        // The config goes in under the same key that BaseResultFragment restores into
        // mMeasureResultConfig.
        return (CompetitionResultFragment) FragmentBuilder.create(resultFragment)
                .putSerializable("MEASURE_RESULT_CONFIG", measureResultConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_exam_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected void showPassStatus(ExamDetail examDetail, UserExamData userExamData) {
        mTvSubPassStatus.setVisibility(View.VISIBLE);
        // Reaching the passing score exactly counts as a pass. For example, 40 + 20 against a
        // passing score of 60 shows the pass text and icon, while 40 + 19 shows fail.
        if (userExamData.getObjectScore() + userExamData.getSubjectScore() >= examDetail
                .getPassingScore()) {
            mTvSubPassStatus.setText(R.string.hyeec_exam_pass);
            mTvSubPassStatus.setBackgroundResource(R.drawable.hyeec_test_icon_passed);

        } else {
            mTvSubPassStatus.setText(R.string.hyeec_exam_fail);
            mTvSubPassStatus.setBackgroundResource(R.drawable.hyeec_test_icon_failed);
        }
    }

    @Override
    protected void remoteData() {
        getDataLayer().getExamCenterService().getExamDetail(mMeasureResultConfig.getMeasureId())
                .compose(transformSchedulers())
                .subscribe(new Action1<ExamDetail>() {
                    @Override
                    public void call(ExamDetail examDetail) {
                        // The main container is shown and the loader hidden before the result is
                        // checked. A null detail therefore still leaves the content area visible,
                        // with only a data-error message added.
                        mLlMainContainer.setVisibility(View.VISIBLE);
                        mRlLoading.setVisibility(View.GONE);
                        if (examDetail != null) {
                            mExamDetail = examDetail;
                            refreshView(examDetail);
                        } else {
                            showMessage(getString(R.string.hyeec_data_error));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure only shows an error tip and leaves the loading view and the
                        // container as they were.
                        showErrorTip(throwable.getMessage());
                    }
                });
    }

}
