/*
 * Base class for exam result screens, shown either as a dialog or as a full page, that drives the
 * bottom entrance button through the prepare and start requests. afterCreate binds the views and
 * then asks the subclass for data through remoteData. setExamEntranceStatue turns a status code
 * into the button's text and enabled state. On a click, status 32 runs prepareExam, which calls
 * startExamV2 when its reply is 112. A start reply of 8 hands over to the subclass's startProblem
 * and closes the activity. The subclass must assign mExamDetail before any of these run, because
 * each one reads it.
 */
package com.nd.hy.android.ele.exam.view.result.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.common.MeasureResultConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.data.model.body.PrepareExamBody;
import com.nd.hy.android.ele.exam.helper.MeasurePlatformHelper;
import com.nd.hy.android.ele.exam.utils.ApplicationUtil;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.ele.exam.view.widget.ExamSimpleHeader;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.share.ShareManager;
import com.nd.hy.android.share.model.ShareInfo;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 考试结果页（包括弹窗展示和界面展示）
 */
public abstract class BaseResultFragment extends BaseFragment implements View.OnClickListener {

    protected ExamSimpleHeader mShHeader;
    protected FrameLayout mFlRetry;
    protected TextView mTvRetry;
    protected CircularProgressBar mCpbRetryLoading;
    protected RelativeLayout mRlLoading;
    protected RelativeLayout mRlTip;
    protected TextView mTvTipContent;

    /**
     * Tagged for restore under the key MEASURE_RESULT_CONFIG. prepareExam reads its measure id and
     * custom data, so it must be non-null before a prepare request.
     */
    @Restore("MEASURE_RESULT_CONFIG")
    protected MeasureResultConfig mMeasureResultConfig;

    /**
     * Not assigned in this class. Status 32 in setExamEntranceStatue, prepareExam and startExamV2
     * all dereference it, so subclasses must set it first.
     */
    protected ExamDetail mExamDetail;

    /**
     * 请求页面数据
     */
    protected abstract void remoteData();

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        remoteData();
    }

    protected void initView() {
        mShHeader = (ExamSimpleHeader) findView(R.id.sh_header);
        mFlRetry = (FrameLayout) findView(R.id.fl_retry);

        mTvRetry = (TextView) findView(R.id.tv_exam_result_retry);
        mTvRetry.setOnClickListener(this);

        mCpbRetryLoading = (CircularProgressBar) findView(R.id.pb_exam_result_retry_loading);

        /**
         * 加载试卷提示
         */
        mRlLoading = (RelativeLayout) findView(R.id.rl_exam_result_loading);
        mRlTip = (RelativeLayout) findView(R.id.rl_exam_result_tip);
        mTvTipContent = (TextView) findView(R.id.tv_tip);

        // Passes this fragment as the listener, so the subclass's onClick receives both the header
        // back tap and the entrance text tap.
        mShHeader.bindLeftView(R.drawable.hyee_ic_result_header_back_selector, null, this);

    }

    /**
     * Maps a status code to the button label and enabled flag. Example: 32 with an exam chance of
     * 2 gives the start-again text plus the remaining-chance text, enabled. 64/96 and 16/80 give
     * disabled finished and submitted texts. 0 also pops the disable dialog. 101 is disabled.
     * Unknown codes show the error text but stay enabled so the user can tap again.
     */
    protected void setExamEntranceStatue(int status) {
        String statusString;
        boolean enable = false;
        switch (status) {
            case 112:
                statusString = getString(R.string.hyee_start);
                enable = true;
                break;
            case 32:
                statusString = getString(R.string.hyee_start_again);
                Integer chance = mExamDetail.getExamChance();
                if (chance != null) {
                    statusString += getString(R.string.hyee_exam_chance_remain_again, mExamDetail.getExamChance());
                }
                enable = true;
                break;
            case 64:
            case 96:
                statusString = getString(R.string.hyee_finished);
                break;
            case 16:
            case 80:
                statusString = getString(R.string.hyee_submit_no_mark);
                break;
            case 0:
                statusString = getString(R.string.hyee_disabled);
                showExamDisableDialog();
                break;
            case 101:
                statusString = getString(R.string.hyee_statue_time_out);
                break;
            default:
                statusString = getString(R.string.hyee_statue_error);
                enable = true;
        }
        mTvRetry.setText(statusString);
        // Re-attaches the listener that showExamStatueLoading removed, so every path that redraws
        // the button makes it clickable again.
        mTvRetry.setOnClickListener(this);
        mTvRetry.setEnabled(enable);
    }

    /**
     * Dispatches on the status of the given detail. The requests themselves read mExamDetail, so
     * both should be the same object.
     */
    protected void handleExamStatueClick(ExamDetail examDetail) {
        int status = examDetail.getStatus();
        switch (status) {
            case 32:
                prepareExam();
                break;
            case 112:
                startExamV2();
                break;
            default:
                showMessage(R.string.hyee_statue_error);
        }
    }

    /**
     * Hook called after startProblem and just before the activity finishes. It does nothing by
     * default.
     */
    protected void afterStartExam() {

    }

    /**
     * Removing the listener stops a second tap from sending a duplicate request. The spinner stays
     * visible until an error handler, a prepare reply that does not start, or the start completion
     * hides it.
     */
    protected void showExamStatueLoading() {
        mTvRetry.setText("");
        mTvRetry.setOnClickListener(null);
        mCpbRetryLoading.setVisibility(View.VISIBLE);
    }

    protected void showShareButton() {

    }

    /**
     * Returns without sharing when no detail is loaded. The web link is set only when the detail
     * carries share info.
     */
    private void shareExam() {
        if (mExamDetail == null) {
            return;
        }
        ShareInfo info = new ShareInfo();
        info.setShareTitle("");
        // 分享内容
        info.setShareContent(getString(R.string.hyee_exam_share_info, mExamDetail.getName()));
        info.setImgUrl("");
        // The component URL is derived from the exam id through MeasurePlatformHelper.
        info.setComponent_url(MeasurePlatformHelper.getInstance().getExamPrepareCmp(mExamDetail.getExamId()));
        info.setSource(ApplicationUtil.getApplicationName(getContext()));

        if (mExamDetail.getExamShareInfo() != null) {
            info.setShareWeblink(mExamDetail.getExamShareInfo().getWebUrl());
        }
        ShareManager.instance().share(getContext(), info);
    }

    /**
     * 准备考试，请求成功后调用开始接口
     */
    protected void prepareExam() {
        // When offline, only a message is shown. The spinner is not started and the button keeps
        // its listener.
        if (!NetStateManager.onNet2()) {
            showMessage(R.string.hyee_network_error);
        } else {
            showExamStatueLoading();
            // The prepare request is keyed by the config's measure id rather than the exam id, and
            // it carries the config's custom data.
            PrepareExamBody prepareExamBody = new PrepareExamBody(mMeasureResultConfig.getCustomData());
            getDataLayer().getProblemService().prepareExam(mMeasureResultConfig.getMeasureId(),
                    prepareExamBody).compose(transformSchedulers()).subscribe(
                    new Action1<UserExam>() {
                        @Override
                        public void call(UserExam userExam) {
                            if (userExam != null) {
                                // The session id must be stored before startExamV2, because that
                                // request sends mExamDetail's session id.
                                mExamDetail.setUserExamData(userExam.getUserExamData());
                                mExamDetail.setSessionId(userExam.getSessionId());
                                // A prepare reply of 112 goes straight on to start. Any other
                                // status hides the spinner and redraws the button.
                                if (userExam.getStatus() == 112) {
                                    startExamV2();
                                } else {
                                    mCpbRetryLoading.setVisibility(View.GONE);
                                    setExamEntranceStatue(userExam.getStatus());
                                }
                            } else {
                                // A null reply restores the button from the last known detail
                                // status rather than from a reply status.
                                showMessage(getString(R.string.hyee_data_error));
                                mCpbRetryLoading.setVisibility(View.GONE);
                                setExamEntranceStatue(mExamDetail.getStatus());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        private void handleError(Throwable throwable) {
                            // The completion action is not used here, so the spinner is hidden on
                            // error by this handler itself.
                            mCpbRetryLoading.setVisibility(View.GONE);
                            showMessage(throwable.getMessage());

                            // This server code forces status 0, which shows the disabled text and
                            // the ask-admin dialog. Other server errors and non-server errors fall
                            // back to the detail's own status.
                            if (throwable instanceof InternalServerException) {
                                InternalServerException serverException = (InternalServerException) throwable;
                                switch (serverException.getCode()) {
                                    case "WAF/AUXO_EXAM_NEEDREADY_DISABLED":
                                        setExamEntranceStatue(0);
                                        break;
                                    default:
                                        setExamEntranceStatue(mExamDetail.getStatus());
                                        break;
                                }
                            } else {
                                setExamEntranceStatue(mExamDetail.getStatus());
                            }

                        }
                    });
        }
    }

    /**
     * 开始考试
     */
    protected void startExamV2() {
        // Offline returns before any request and does not touch the spinner or the button.
        if (!NetStateManager.onNet2()) {
            showMessage(R.string.hyee_network_error);
            return;
        } else {
            // Uses the exam id and the session id stored by a prior prepare reply.
            getDataLayer().getProblemService().startExamV2(mExamDetail.getExamId(), mExamDetail
                    .getSessionId())
                    .compose(transformSchedulers())
                    .subscribe(new Action1<UserExam>() {
                        @Override
                        public void call(UserExam userExam) {
                            if (userExam != null) {
                                UserExamData startDate = userExam.getUserExamData();
                                UserExamData prepareDate = mExamDetail.getUserExamData();
                                // Start and finish times are copied into the prepared data only
                                // when both objects exist. Otherwise the prepared data keeps its
                                // own times.
                                if (startDate != null && prepareDate != null) {
                                    prepareDate.setStartTime(startDate.getStartTime());
                                    prepareDate.setFinishTime(startDate.getFinishTime());
                                }
                                // Status 8 means the exam can be answered. startProblem must run
                                // before finish(), because it may still use getActivity().
                                if (userExam.getStatus() == 8) {
                                    startProblem();
                                    afterStartExam();
                                    getActivity().finish();
                                } else {
                                    // Any other start status redraws the button. The spinner is
                                    // hidden by the completion action.
                                    setExamEntranceStatue(userExam.getStatus());
                                }

                            } else {
                                // A null reply only shows a message. The completion action still
                                // hides the spinner.
                                showMessage(getString(R.string.hyee_data_error));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        private void handleError(Throwable throwable) {
                            // On error the completion action does not run, so this handler hides
                            // the spinner and then restores the button.
                            mCpbRetryLoading.setVisibility(View.GONE);
                            showMessage(throwable.getMessage());

                            if (throwable instanceof InternalServerException) {
                                InternalServerException serverException = (InternalServerException) throwable;
                                switch (serverException.getCode()) {
                                    case "WAF/AUXO_EXAM_NEEDREADY_DISABLED":
                                        setExamEntranceStatue(0);
                                        break;
                                    default:
                                        setExamEntranceStatue(mExamDetail.getStatus());
                                        break;
                                }
                            } else {
                                setExamEntranceStatue(mExamDetail.getStatus());
                            }
                        }
                    }, new Action0() {
                        // Runs only after a successful reply, so this is the success path's single
                        // place to hide the spinner.
                        @Override
                        public void call() {
                            mCpbRetryLoading.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * 开始答题
     */
    protected abstract void startProblem();


    /**
     * 考试被禁用
     */
    protected void showExamDisableDialog() {
        // The dialog is built lazily by the builder and shown under the tag showExamDisableDialog
        // through the activity's support fragment manager.
        DialogUtils.safeShowDialogFragment((getActivity().getSupportFragmentManager()), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(false, false);
                dialog.setContent(getActivity().getString(R.string.hyee_disable_ask_admin));
                return dialog;
            }
        }, "showExamDisableDialog");
    }

}
