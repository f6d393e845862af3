/*
 * Shows an exercise result in the standard result layout with the exam-only parts removed:
 * showPassStatus does nothing, and setExamScore hides both pass status views after the base class
 * fills in the score. remoteData fetches the exam detail and refreshes the view, and it is also
 * registered to receive the subject score change event, so that event starts a fresh fetch.
 * setExamEntranceStatue turns the exam status into the retry button text and its enabled state,
 * with this fragment as the click listener. Retakes keep the measure type from the config instead
 * of fixing one.
 */
package com.nd.hy.android.ele.exam.view.result;

import android.view.View;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.common.MeasureResultConfig;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemProvider;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.view.result.base.BaseStandardResultFragment;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import rx.functions.Action1;

/**
 * <pre>
 * Description：练习结果页
 * </pre>
 */

public class ExerciseResultFragment extends BaseStandardResultFragment implements View.OnClickListener {

    public static ExerciseResultFragment newInstance(MeasureResultConfig measureResultConfig) {
        // The config is passed as the serializable argument "MEASURE_RESULT_CONFIG", which the
        // base class code reads as mMeasureResultConfig.
        ExerciseResultFragment fragment = (ExerciseResultFragment) FragmentBuilder.create(new ExerciseResultFragment())
                .putSerializable("MEASURE_RESULT_CONFIG", measureResultConfig)
                .build();
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_exam_result;
    }

    @Override
    @ReceiveEvents(name = "ele.exam.EXERCISE_CHANGE_SUBJECT_USER_SCORE")
    protected void remoteData() {
        // The sticky copy of the score change event is cleared on every call, including calls that
        // the event did not trigger.
        EventBus.clearStickyEvents("ele.exam.EXERCISE_CHANGE_SUBJECT_USER_SCORE");
        getDataLayer().getProblemService().getExamDetail(mMeasureResultConfig.getMeasureId())
                .compose(this.<ExamDetail>transformSchedulers())
                .subscribe(new Action1<ExamDetail>() {
                    @Override
                    public void call(ExamDetail examDetail) {
                        // The loading view gives way to the main container on any response; a null
                        // detail only gets a data-error message.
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

    /**
     * Left empty because exercises have no pass or fail badge.
     */
    @Override
    protected void showPassStatus(ExamDetail examDetail, UserExamData userDate) {
    }

    @Override
    protected void startProblem() {
        // The measure type comes from the config, so the retake repeats the same kind of measure
        // that just finished; no analytics event is sent and no retake flag is kept here.
        MeasureType measureType = mMeasureResultConfig.getMeasureType();
        MeasureProblemType measureProblemType;
        if (mMeasureResultConfig.getMeasureProblemType() != null) {
            measureProblemType = mMeasureResultConfig.getMeasureProblemType();
        } else {
            measureProblemType = MeasureProblemType.NORMAL_RESPONSE;
        }
        // The retake is built from mExamDetail, so it needs a detail stored by a successful
        // remoteData; a config without a problem type falls back to NORMAL_RESPONSE.
        MeasureProblemConfig mpc = MeasureProblemConfigHelper.create(mExamDetail, measureType,
                measureProblemType, mMeasureResultConfig.getCustomData(), MeasureResultActivity.class);
        MeasureProblemProvider.responseExam(getActivity(), mpc);
    }

    @Override
    protected void setExamScore(ExamDetail detail) {
        // The base call runs first, so hiding both status views afterward overrides anything it
        // showed.
        super.setExamScore(detail);
        mTvPassStatus.setVisibility(View.GONE);
        mTvSubPassStatus.setVisibility(View.GONE);
    }

    // maps the exam status code to the retry button text and whether it can be clicked
    @Override
    protected void setExamEntranceStatue(int status) {
        // A status not listed below keeps this empty text and a disabled button.
        String entranceStatue = "";
        boolean enabled = false;
        switch (status) {
            case 0:
                entranceStatue = getString(R.string.hyee_disabled);      //不可用
                // Status 0 also opens the disable dialog each time the button is set up.
                showExamDisableDialog();
                break;
            case 112:
                entranceStatue = getString(R.string.hyee_start);         //开始
                enabled = true;
                break;
            case 8:
                entranceStatue = getString(R.string.hyee_continue_exercise);        //继续练习
                enabled = true;
                break;
            case 64:
            case 80:
            case 96:
                entranceStatue = getString(R.string.hyee_finished);     //已结束
                break;
            case 101:
                entranceStatue = getString(R.string.hyee_statue_time_out);       //超时
                break;
            case 16:
            case 32:
                entranceStatue = getString(R.string.hyee_start_again);    //再来一次
                enabled = true;
                break;
        }

        // The listener is attached in every case, and setEnabled decides whether a tap reaches it,
        // because a disabled view ignores clicks.
        mTvRetry.setText(entranceStatue);
        mTvRetry.setOnClickListener(this);
        mTvRetry.setEnabled(enabled);
    }
}
