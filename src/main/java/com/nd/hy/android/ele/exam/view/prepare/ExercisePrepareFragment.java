/*
 * Exercise version of the prepare page. It hides the ranking and history links, shows the name,
 * the question count and the best marked score, and maps the detail's status onto the entry button
 * text. A tap on the button continues on status 8, starts on 112 and otherwise prepares, all
 * through the base class's request chain. Entering opens the problem screen in BRUSH mode with
 * MeasureResultActivity as its result page, and flags the page to reload on return.
 */
package com.nd.hy.android.ele.exam.view.prepare;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemProvider;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.config.MeasureConfig;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.view.result.MeasureResultActivity;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 练习准备页：练习以刷题方式作答（即时判对错），可继续上次的练习；同步进度时，练习进度同步成功后刷新
 */
public class ExercisePrepareFragment extends BasePrepareFragment {

    public static ExercisePrepareFragment newInstance(MeasureConfig measureConfig) {
        return (ExercisePrepareFragment) FragmentBuilder.create(new ExercisePrepareFragment())
                .putSerializable("MEASURE_CONFIG", measureConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_exam_prepare;
    }

    @Override
    protected void initData() {
        mMeasureId = mMeasureConfig.getMeasureId();
        mMeasureType = MeasureType.EXERCISE;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvRanking.setVisibility(View.GONE);
        mTvHistoryScore.setVisibility(View.GONE);
    }

    @Override
    protected void refreshView(ExamDetail examDetail) {
        mShHeader.setCenterText(examDetail.getName());
        ((TextView) findView(R.id.tv_question_count)).setText(getString(R.string.hyee_question_count, examDetail.getQuestionCount()));
        // 最好成绩：已批改的最高分，如考试页；尚无成绩时不显示
        UserExamData best = examDetail.getMaxUserExamData();
        // The best score shows only when a best record exists and has a mark time; otherwise its
        // title is hidden and the score text is empty.
        boolean marked = best != null && !TextUtils.isEmpty(best.getMarkTime());
        ((TextView) findView(R.id.tv_best_score_title)).setVisibility(marked ? View.VISIBLE : View.GONE);
        ((TextView) findView(R.id.tv_score_status)).setText(marked ? formatBestScoreSize(best.getScore()) : "");
        setEntranceStatue(examDetail.getStatus());
    }

    @Override
    @ReceiveEvents(name = "ele.measure.ON_EXERCISE_SYNC_SUCCESS")
    protected void remoteData() {
        // This method also receives the ON_EXERCISE_SYNC_SUCCESS event. It loads when the config
        // asks to receive progress or when no detail is loaded yet. Once a detail is loaded, the
        // event is ignored unless isReceiverProgress is true.
        if (mMeasureConfig.isReceiverProgress() || mExamDetail == null) {
            getExamDetail();
        }
    }

    @Override
    public void onRefresh() {
        getExamDetail();
    }

    @Override
    protected void startProblem() {
        enterProblem();
    }

    @Override
    protected void continueProblem() {
        enterProblem();
    }

    private void enterProblem() {
        // Set before leaving, so that onResume reloads the detail when the user comes back.
        mIsRefreshDataOnResume = true;
        MeasureProblemProvider.responseExam(getActivity(), MeasureProblemConfigHelper.create(mExamDetail, MeasureType.EXERCISE,
                MeasureProblemType.BRUSH, mMeasureConfig.getCustomData(), MeasureResultActivity.class));
    }

    @Override
    protected void setEntranceStatue(int statue) {
        boolean enable = true;
        // Status 8 shows continue; 4 and 112 show start; 16, 32, 64, 80 and 96 show start again.
        // Any other status shows the disabled text and disables the button.
        switch (statue) {
            case 8:
                mTvExamStatue.setText(R.string.hyee_continue_exercise);
                break;
            case 4:
            case 112:
                mTvExamStatue.setText(R.string.hyee_start);
                break;
            case 16:
            case 32:
            case 64:
            case 80:
            case 96:
                mTvExamStatue.setText(R.string.hyee_start_again);
                break;
            default:
                mTvExamStatue.setText(R.string.hyee_disabled);
                enable = false;
                break;
        }
        // The click listener is attached here rather than in initView, so the button only reacts
        // after a status has been drawn.
        mTvExamStatue.setOnClickListener(this);
        mTvExamStatue.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        // Taps repeated too quickly on the same view id are ignored.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        int vid = v.getId();
        if (vid == R.id.tv_header_left) {
            getActivity().finish();
        } else if (vid == R.id.rl_tip) {
            mRlTip.setVisibility(View.GONE);
            mRlLoading.setVisibility(View.VISIBLE);
            getExamDetail();
        } else if (vid == R.id.tv_exam_statue) {
            // These branches match setEntranceStatue: continuing needs no request, status 112
            // already has a prepared session, and every other status prepares first.
            if (mExamDetail.getStatus() == 8) {
                continueProblem();
            } else if (mExamDetail.getStatus() == 112) {
                startExamV2();
            } else {
                prepareExam();
            }
        }
    }
}
