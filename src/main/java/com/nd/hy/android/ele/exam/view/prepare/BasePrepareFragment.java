/*
 * Base of the prepare pages. After creation it runs initData, initView and remoteData in that
 * order, and getExamDetail loads the detail for subclasses to draw. The entry flow is prepareExam,
 * which on status 112 continues through beforeStartExam into startExamV2, which calls startProblem
 * on status 8. Any other returned status is drawn with setEntranceStatue. mExamDetail is shared by
 * every step and must be loaded before either request runs, since both read and update it.
 * Failures of both requests go through handleStartError.
 */
package com.nd.hy.android.ele.exam.view.prepare;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.config.MeasureConfig;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.data.model.body.PrepareExamBody;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.ele.exam.view.widget.ExamSimpleHeader;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;

import rx.functions.Action1;

/**
 * 测评准备页基类：加载用户的考试详情，准备（prepare）并开始（start）作答场次，按状态设置入口按钮
 */
public abstract class BasePrepareFragment extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tied to the MEASURE_CONFIG key that the newInstance factories write into the fragment
     * arguments; initData reads it.
     */
    @Restore("MEASURE_CONFIG")
    protected MeasureConfig mMeasureConfig;
    protected String mMeasureId;
    /**
     * Defaults to EXAM; ExercisePrepareFragment switches it to EXERCISE in initData.
     */
    protected MeasureType mMeasureType = MeasureType.EXAM;
    protected ExamDetail mExamDetail;

    protected ExamSimpleHeader mShHeader;
    protected TextView mTvRanking;
    protected TextView mTvHistoryScore;
    protected TextView mTvExamStatue;
    protected CircularProgressBar mCpbExamStatueLoading;
    protected RelativeLayout mRlLoading;
    protected RelativeLayout mRlTip;
    protected SwipeRefreshLayout mSrlPrepare;
    /** 进入作答后，返回本页时重新加载详情 */
    protected boolean mIsRefreshDataOnResume;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initData comes first because remoteData and every later request read the mMeasureId it
        // sets. initView must run before remoteData, because the load callbacks touch the views.
        initData();
        initView();
        remoteData();
    }

    protected abstract void initData();

    protected void initView() {
        mShHeader = findView(R.id.sh_header);
        // The fragment itself listens for clicks on the back button, the ranking and history texts
        // and the retry tip.
        mShHeader.bindLeftView(R.drawable.hyee_ic_result_header_back_selector, null, this);
        mTvRanking = findView(R.id.tv_ranking);
        mTvRanking.setOnClickListener(this);
        mTvHistoryScore = findView(R.id.tv_history_score);
        mTvHistoryScore.setOnClickListener(this);
        mTvExamStatue = findView(R.id.tv_exam_statue);
        mCpbExamStatueLoading = findView(R.id.pb_exam_statue_loading);
        mRlLoading = findView(R.id.rl_loading);
        mRlTip = findView(R.id.rl_tip);
        mRlTip.setOnClickListener(this);
        mSrlPrepare = findView(R.id.srl_prepare);
        mSrlPrepare.setOnRefreshListener(this);
    }

    protected abstract void refreshView(ExamDetail examDetail);

    protected abstract void remoteData();

    /** 准备成功后开始作答 */
    protected void beforeStartExam() {
        startExamV2();
    }

    protected abstract void startProblem();

    protected abstract void continueProblem();

    protected abstract void setEntranceStatue(int statue);

    @Override
    public void onResume() {
        super.onResume();
        if (mIsRefreshDataOnResume) {
            // The flag is cleared before loading, so one return from the answering screen causes
            // exactly one reload.
            mIsRefreshDataOnResume = false;
            getExamDetail();
        }
    }

    /**
     * 加载用户的考试详情并刷新界面；失败时显示可点击重试的提示
     */
    protected void getExamDetail() {
        getDataLayer().getProblemService().getExamDetail(mMeasureId)
                .compose(this.<ExamDetail>transformSchedulers())
                .subscribe(new Action1<ExamDetail>() {
                    @Override
                    public void call(ExamDetail examDetail) {
                        // Both callbacks stop the pull-to-refresh spinner and hide the full-page
                        // loading view, however the request ends.
                        mSrlPrepare.setRefreshing(false);
                        mRlLoading.setVisibility(View.GONE);
                        mCpbExamStatueLoading.setVisibility(View.GONE);
                        // A null result leaves mExamDetail as it was, so any detail loaded earlier
                        // stays in use.
                        if (examDetail == null) {
                            showMessage(R.string.hyee_data_error);
                            return;
                        }
                        mExamDetail = examDetail;
                        refreshView(examDetail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mSrlPrepare.setRefreshing(false);
                        mRlLoading.setVisibility(View.GONE);
                        // The tip is shown so that a tap can retry; subclasses handle that click.
                        mRlTip.setVisibility(View.VISIBLE);
                        showMessage(throwable.getMessage());
                    }
                });
    }

    protected void prepareExam() {
        // Offline, no request is sent, and since showStatueLoading has not run, the button keeps
        // its current state.
        if (!NetStateManager.onNet2()) {
            showMessage(R.string.hyee_network_error);
            return;
        }
        showStatueLoading();
        // The measure config's customData is sent in the prepare body.
        getDataLayer().getProblemService().prepareExam(mMeasureId, new PrepareExamBody(mMeasureConfig.getCustomData()))
                .compose(this.<UserExam>transformSchedulers())
                .subscribe(new Action1<UserExam>() {
                    @Override
                    public void call(UserExam userExam) {
                        if (userExam == null) {
                            mCpbExamStatueLoading.setVisibility(View.GONE);
                            showMessage(R.string.hyee_data_error);
                            // On a null answer, the button falls back to the status of the loaded
                            // detail.
                            setEntranceStatue(mExamDetail.getStatus());
                            return;
                        }
                        // The session id from prepare is stored on mExamDetail because startExamV2
                        // sends it.
                        mExamDetail.setUserExamData(userExam.getUserExamData());
                        mExamDetail.setSessionId(userExam.getSessionId());
                        // On status 112 the flow goes straight on to starting, and the status
                        // spinner stays visible across both requests.
                        if (userExam.getStatus() == 112) {
                            beforeStartExam();
                        } else {
                            mCpbExamStatueLoading.setVisibility(View.GONE);
                            setEntranceStatue(userExam.getStatus());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleStartError(throwable);
                    }
                });
    }

    protected void startExamV2() {
        if (!NetStateManager.onNet2()) {
            showMessage(R.string.hyee_network_error);
            return;
        }
        showStatueLoading();
        getDataLayer().getProblemService().startExamV2(mMeasureId, mExamDetail.getSessionId())
                .compose(this.<UserExam>transformSchedulers())
                .subscribe(new Action1<UserExam>() {
                    @Override
                    public void call(UserExam userExam) {
                        // The spinner is hidden on every outcome of the start request.
                        mCpbExamStatueLoading.setVisibility(View.GONE);
                        if (userExam == null) {
                            showMessage(R.string.hyee_data_error);
                            setEntranceStatue(mExamDetail.getStatus());
                            return;
                        }
                        UserExamData startData = userExam.getUserExamData();
                        // A missing user data object keeps whatever prepareExam stored before.
                        if (startData != null) {
                            mExamDetail.setUserExamData(startData);
                        }
                        // Only status 8 enters answering; any other status just redraws the
                        // button.
                        if (userExam.getStatus() == 8) {
                            startProblem();
                        } else {
                            setEntranceStatue(userExam.getStatus());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleStartError(throwable);
                    }
                });
    }

    /**
     * 不可用的考试（WAF/AUXO_EXAM_NEEDREADY_DISABLED）按状态 0 显示，其它错误恢复原入口
     */
    private void handleStartError(Throwable throwable) {
        mCpbExamStatueLoading.setVisibility(View.GONE);
        showMessage(throwable.getMessage());
        // An InternalServerException with code WAF/AUXO_EXAM_NEEDREADY_DISABLED redraws the button
        // with status 0. Any other error, including a different exception type, restores the
        // button for mExamDetail's status.
        if (throwable instanceof InternalServerException
                && "WAF/AUXO_EXAM_NEEDREADY_DISABLED".equals(((InternalServerException) throwable).getCode())) {
            setEntranceStatue(0);
        } else {
            setEntranceStatue(mExamDetail.getStatus());
        }
    }

    /** 最好成绩：分数放大显示 */
    protected CharSequence formatBestScoreSize(float score) {
        // The score text, formatted by NumberUtil to one decimal, is drawn at 1.5 times the normal
        // text size over its whole length.
        SpannableString text = new SpannableString(NumberUtil.decimalFormatScore(score, 1));
        text.setSpan(new RelativeSizeSpan(1.5f), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    protected void showStatueLoading() {
        // Clearing the text and disabling the button blocks repeated taps while a request runs;
        // the subclass's setEntranceStatue sets the enabled state again.
        mTvExamStatue.setText("");
        mTvExamStatue.setEnabled(false);
        mCpbExamStatueLoading.setVisibility(View.VISIBLE);
    }

    protected void showExamDisableDialog() {
        // The dialog is shown under the tag showExamDisableDialog, and its only content is the
        // ask-admin message.
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(false, false);
                dialog.setContent(getActivity().getString(R.string.hyee_disable_ask_admin));
                return dialog;
            }
        }, "showExamDisableDialog");
    }
}
