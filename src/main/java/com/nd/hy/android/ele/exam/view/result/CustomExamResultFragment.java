/*
 * Shows the result of a custom-type exam submission, which carries a result code and either a
 * result URL or a result text instead of a total score. initView reads the user exam from
 * mMeasureResultConfig and picks one display: a link that opens CustomExamResultActivity, an
 * inline text, or a failure tip. remoteData separately fetches the exam detail, stores it in
 * mExamDetail and updates the header, retry area and analysis button through refreshView; the
 * retake in startProblem is built from that stored detail. mIsStartProblemAgain records a started
 * retake, so onDestroy sends the close analytics event only when there was none.
 */
package com.nd.hy.android.ele.exam.view.result;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.common.MeasureResultConfig;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemProvider;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.view.result.base.BaseResultFragment;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import rx.functions.Action1;

/**
 * Description：自定义题型考试结果页,自定义提交结果只显示webpage/text,不显示总分
 */

public class CustomExamResultFragment extends BaseResultFragment implements View.OnClickListener {

    private TextView mTvResultTitle;
    private TextView mTvResult;
    private TextView mTvResultQueryDetail;
    private TextView mTvAnalysis;

    /**
     * 是否点击了再来一次
     */
    private boolean mIsStartProblemAgain;

    public static CustomExamResultFragment newInstance(MeasureResultConfig measureResultConfig) {
        // The config is stored as a serializable fragment argument under "MEASURE_RESULT_CONFIG";
        // every later step reads it through mMeasureResultConfig.
        CustomExamResultFragment fragment = (CustomExamResultFragment) FragmentBuilder.create(new CustomExamResultFragment())
                .putSerializable("MEASURE_RESULT_CONFIG", measureResultConfig)
                .build();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_custom_exam_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvResultTitle = (TextView) findView(R.id.tv_custom_result_title);
        mTvResult = (TextView) findView(R.id.tv_custom_result);
        mTvResultQueryDetail = (TextView) findView(R.id.tv_result_query_detail);
        mTvAnalysis = (TextView) findView(R.id.tv_exam_go_analysis);
        // The analysis button goes through this fragment's onClick, which dispatches on the view
        // id.
        mTvAnalysis.setOnClickListener(this);

        // A missing user exam or missing exam data ends in the failure tip and returns at once, so
        // the title and result views keep their layout defaults.
        UserExam userExam = mMeasureResultConfig.getUserExam();
        if (userExam == null) {
            showResultFail();
            return;
        }

        UserExamData userExamData = userExam.getUserExamData();
        if (userExamData == null) {
            showResultFail();
            return;
        }
        // The result code is used twice: as the title text, which is hidden when the code is
        // empty, and as a suffix of the result URL.
        String resultCode = userExamData.getResultCode();
        if (!TextUtils.isEmpty(resultCode)) {
            mTvResultTitle.setText(getString(R.string.hyee_exam_result, resultCode));
        } else {
            mTvResultTitle.setVisibility(View.GONE);
        }

        String resultUrl = userExamData.getResultUrl();
        String resultText = userExamData.getResultText();
        // The URL takes precedence over the text: when both are present only the detail link is
        // shown and the text is ignored; when neither is present the failure tip is shown.
        if (!TextUtils.isEmpty(resultUrl)) {
            final String finalResultUrl;
            if (TextUtils.isEmpty(resultCode)) {//url加缺少ResultCode
                finalResultUrl = resultUrl;
            } else {
                // The code is appended with no separator, so a URL ending in "?code=" with result
                // code "A1" opens that URL ending in "?code=A1".
                finalResultUrl = resultUrl + resultCode;
            }
            mTvResultQueryDetail.setVisibility(View.VISIBLE);
            mTvResultQueryDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The exam name is read at tap time, so it is the fetched detail's name once
                    // remoteData has succeeded and null before that.
                    CustomExamResultActivity.launch(getContext(), mExamDetail == null ? null : mExamDetail.getName(), finalResultUrl);
                }
            });
        } else if (!TextUtils.isEmpty(resultText)) {
            mTvResult.setVisibility(View.VISIBLE);
            mTvResult.setText(getString(R.string.hyee_exam_result_detail, resultText));
        } else {
            showResultFail();
        }
    }

    /**
     * Also hides the analysis button, though a later refreshView shows it again when the fetched
     * detail allows analysis.
     */
    private void showResultFail() {
        mRlTip.setVisibility(View.VISIBLE);
        mTvAnalysis.setVisibility(View.GONE);
        mTvTipContent.setText(R.string.hyee_exam_get_result_fail);
    }

    @Override
    protected void remoteData() {
        getDataLayer().getProblemService().getExamDetail(mMeasureResultConfig.getMeasureId())
                .compose(this.<ExamDetail>transformSchedulers())
                .subscribe(new Action1<ExamDetail>() {
                    @Override
                    public void call(ExamDetail examDetail) {
                        // A null detail, like a failed request, leaves mExamDetail unset and the
                        // header, retry area and analysis button untouched.
                        if (examDetail != null) {
                            mExamDetail = examDetail;
                            showShareButton();
                            refreshView(examDetail);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request leaves the view as it was, like a null detail.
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
        // The retake is built from mExamDetail, so it depends on remoteData having stored a
        // detail; its result is shown again through MeasureResultActivity.
        MeasureProblemConfig mpc = MeasureProblemConfigHelper.create(mExamDetail, MeasureType.EXAM_CUSTOM,
                measureProblemType, mMeasureResultConfig.getCustomData(), MeasureResultActivity.class);
        MeasureProblemProvider.responseExam(getActivity(), mpc);
        DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_score",
                "value_ele2_exam_score_again");
        // Set after the launch so onDestroy can tell a retake from a plain close.
        mIsStartProblemAgain = true;
    }


    @Override
    public void onDestroy() {
        // If a retake was started, its "again" event has already been sent and the "close" event
        // is skipped.
        if (!mIsStartProblemAgain) {
            DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_score",
                    "value_ele2_exam_score_close");
        }
        super.onDestroy();
    }

    /**
     * 刷新控件
     *
     * @param examDetail 考试详情
     */
    private void refreshView(ExamDetail examDetail) {

        mShHeader.setCenterText(examDetail.getName());
        // mExamDetail is the same object as examDetail here, because remoteData stores it just
        // before calling this method.
        Integer examChance = mExamDetail.getExamChance();
        // The retry area is hidden when the chance count is zero or negative, or when the screen
        // was opened from the score list; a null count does not hide it.
        if ((examChance != null && examChance <= 0) || mMeasureResultConfig.isFromScore()) {
            mFlRetry.setVisibility(View.GONE);
        } else {
            mFlRetry.setVisibility(View.VISIBLE);
            // The retry button is set up from the exam status only when its area is visible.
            setExamEntranceStatue(examDetail.getStatus());
        }
        if (mExamDetail.isAnalysisAllowed()) {
            mTvAnalysis.setVisibility(View.VISIBLE);
        } else {
            mTvAnalysis.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, including back and analysis, is dropped while FastClickUtil reports a fast
        // double click.
        if (!FastClickUtil.isFastDoubleClick()) {
            int vId = v.getId();
            if (vId == R.id.tv_header_left) {
                getActivity().finish();
            } else if (vId == R.id.tv_exam_go_analysis) {
                // Analysis needs a network connection; offline it shows an error message and opens
                // nothing.
                if (!NetStateManager.onNet2()) {
                    showMessage(R.string.hyee_network_error);
                    return;
                }
                // The analysis config comes from the user exam in the result config, not from
                // mExamDetail; when the helper returns null, nothing opens.
                MeasureProblemConfig mpc = MeasureProblemConfigHelper.create(mMeasureResultConfig.getUserExam(),
                        MeasureType.EXAM_CUSTOM);
                if (mpc != null) {
                    MeasureProblemProvider.analyseExam(getActivity(), mpc);
                }
            } else if (vId == R.id.tv_exam_result_retry) {
                handleExamStatueClick(mExamDetail);
            }
        }
    }

    @Override
    protected void afterStartExam() {
        // The sticky close event for the score list is posted only when this screen was opened
        // from it.
        if (mMeasureResultConfig.isFromScore()) {
            EventBus.postEventSticky("ele.exam.CLOSE_SCORE_LIST");
        }
    }
}
