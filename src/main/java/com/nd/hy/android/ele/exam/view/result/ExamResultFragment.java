/*
 * Shows the score result of a standard exam on top of BaseStandardResultFragment. remoteData
 * fetches the exam detail, replaces the loading view with the main container, and then either
 * passes the detail to refreshView or shows a message or error tip. This subclass adds a pass or
 * fail badge computed from the user's two scores. It also adds a retake that always starts a
 * MeasureType.EXAM problem. mIsStartProblemAgain marks a started retake, so onDestroy sends either
 * the "again" or the "close" analytics event.
 */
package com.nd.hy.android.ele.exam.view.result;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.common.MeasureResultConfig;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemProvider;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.view.result.base.BaseStandardResultFragment;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import rx.functions.Action1;

/**
 * Description：考试结果页
 */

public class ExamResultFragment extends BaseStandardResultFragment implements View.OnClickListener {

    public static ExamResultFragment newInstance(MeasureResultConfig measureResultConfig) {
        // The config is passed as the serializable argument "MEASURE_RESULT_CONFIG", which the
        // base class code reads as mMeasureResultConfig.
        ExamResultFragment fragment = (ExamResultFragment) FragmentBuilder.create(new ExamResultFragment())
                .putSerializable("MEASURE_RESULT_CONFIG", measureResultConfig)
                .build();
        return fragment;
    }

    /**
     * 是否点击了再来一次
     */
    private boolean mIsStartProblemAgain;

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_exam_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }


    @Override
    protected void showPassStatus(ExamDetail detail, UserExamData userDate) {
        // The badge is made visible before its text is chosen, so every call shows one of the two
        // outcomes.
        mTvSubPassStatus.setVisibility(View.VISIBLE);
        // The test is inclusive: objective 40 plus subjective 20 against a passing score of 60
        // gives 60 and passes, while 40 plus 19 gives 59 and fails.
        if ((userDate.getObjectScore() + userDate.getSubjectScore()) >= detail.getPassingScore()) {//考试评估分数是否达到及格标准
            mTvSubPassStatus.setText(R.string.hyee_exam_pass);
            mTvSubPassStatus.setBackgroundResource(R.drawable.hyee_test_icon_passed);
        } else {
            mTvSubPassStatus.setText(R.string.hyee_exam_fail);
            mTvSubPassStatus.setBackgroundResource(R.drawable.hyee_test_icon_failed);
        }
    }

    @Override
    protected void remoteData() {
        getDataLayer().getProblemService().getExamDetail(mMeasureResultConfig.getMeasureId())
                .compose(this.<ExamDetail>transformSchedulers())
                .subscribe(new Action1<ExamDetail>() {
                    @Override
                    public void call(ExamDetail examDetail) {
                        // The loading view gives way to the main container on any response,
                        // including a null detail, which then gets only a data-error message.
                        mLlMainContainer.setVisibility(View.VISIBLE);
                        mRlLoading.setVisibility(View.GONE);
                        if (examDetail != null) {
                            mExamDetail = examDetail;
                            showShareButton();
                            refreshView(examDetail);
                        } else {
                            showMessage(getString(R.string.hyee_data_error));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the throwable's message goes to showErrorTip.
                        showErrorTip(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void startProblem() {
        MeasureProblemType measureProblemType;
        // A config without a problem type falls back to NORMAL_RESPONSE.
        if (mMeasureResultConfig.getMeasureProblemType() != null) {
            measureProblemType = mMeasureResultConfig.getMeasureProblemType();
        } else {
            measureProblemType = MeasureProblemType.NORMAL_RESPONSE;
        }
        // The retake is always of type EXAM and is built from mExamDetail, so it needs a detail
        // stored by a successful remoteData.
        MeasureProblemConfig mpc = MeasureProblemConfigHelper.create(mExamDetail, MeasureType.EXAM,
                measureProblemType, mMeasureResultConfig.getCustomData(), MeasureResultActivity.class);
        MeasureProblemProvider.responseExam(getActivity(), mpc);
        DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_score",
                "value_ele2_exam_score_again");
        // Set after the launch so onDestroy can skip the close event.
        mIsStartProblemAgain = true;
    }

    @Override
    public void onDestroy() {
        // The close event is sent only when no retake was started from this screen.
        if (!mIsStartProblemAgain) {
            DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_score",
                    "value_ele2_exam_score_close");
        }
        super.onDestroy();
    }
}
