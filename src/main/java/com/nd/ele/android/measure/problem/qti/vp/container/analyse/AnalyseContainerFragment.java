/*
 * Analysis-mode container that pages through AnalyseBodyFragment pages and lets the user switch
 * between all quizzes and only wrong ones. It builds its own AnalyseContainerPresenter after the
 * base view setup. The radio group drives changeAnalyseType, which changes the problem type on the
 * shared ProblemContext and posts a reset event through the presenter. The switch buttons stay
 * disabled during the reset until showTitleBar, called by the base class after the first render
 * finishes, enables them again.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.analyse;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.ele.android.measure.problem.qti.vp.body.analyse.AnalyseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class AnalyseContainerFragment extends BaseContainerFragment {

    /**
     * Tracks the mode on screen so a check of the already active button does not trigger another
     * reset; starts true, matching the all-quizzes view.
     */
    private boolean mIsAllAnalyse = true;

    private RadioGroup mRgAnalyse;
    private RadioButton mRbAllAnalyse;
    private RadioButton mRbErrorAnalyse;

    public static AnalyseContainerFragment newInstance(MeasureProblemConfig measureProblemConfig) {
        return (AnalyseContainerFragment) FragmentBuilder.create(new AnalyseContainerFragment()).putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_analyse_container;
    }

    @Override
    protected BaseBodyFragment getProblemFragment(int position, MeasureProblemConfig measureProblemConfig) {
        return AnalyseBodyFragment.newInstance(mProblemContext, measureProblemConfig, position);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Runs after super.afterCreate, so the views looked up in initView exist before the
        // presenter starts.
        initPresenter();
    }

    @Override
    protected void initView() {
        super.initView();

        mRgAnalyse = (RadioGroup) findView(R.id.rg_analyse_change);
        mRbAllAnalyse = (RadioButton) findView(R.id.rb_all_analyse);
        mRbErrorAnalyse = (RadioButton) findView(R.id.rb_error_analyse);
        mRgAnalyse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                changeAnalyseType(checkedId);
            }
        });
    }

    @Override
    protected void onBackPressed() {
        getActivity().finish();
    }

    /**
     * The switch is offered only when there is at least one wrong quiz and the measure type is not
     * EXAM_CUSTOM; a null or empty index list hides it.
     */
    private boolean isShowAnalyseSwitch() {
        return mProblemContext.getErrorQuizIndexes() != null
                && !mProblemContext.getErrorQuizIndexes().isEmpty()
                && mMeasureProblemConfig.getMeasureType() != MeasureType.EXAM_CUSTOM;
    }

    private void changeAnalyseType(int resId) {
        if (FastClickUtil.isFastDoubleClick()) return;

        // Each branch fires only when the checked button differs from the current mode, e.g.
        // checking the error button while mIsAllAnalyse is true switches to wrong quizzes only.
        if (resId == R.id.rb_all_analyse && !mIsAllAnalyse) {
            // 查看全部解析
            changeAnalyseType(true);
        } else if (resId == R.id.rb_error_analyse && mIsAllAnalyse) {
            // 查看错误题解析
            changeAnalyseType(false);
        }
    }

    private void changeAnalyseType(boolean isAllAnalyse) {
        // Disabling both buttons blocks a second switch until showTitleBar enables them after the
        // reset has rendered.
        setChangeAnalyseEnabled(false);
        // Setting this again makes the next render-finished event repeat the first-load handling,
        // which shows the title bar and hides loading.
        mFirstLoadQuizFinish = true;
        mIsAllAnalyse = isAllAnalyse;
        // 17: all quizzes, 16: wrong quizzes only
        mProblemContext.setProblemType(isAllAnalyse ? 17 : 16);
        // The title counter returns to the first quiz to match the reset posted below with
        // position 0.
        updateTitleBarQuizPosition(0);
        mPresenter.postEvent("qti.problem.ON_RESET_PROBLEM", 0);
    }

    private void setChangeAnalyseEnabled(boolean isEnabled) {
        mRbAllAnalyse.setEnabled(isEnabled);
        mRbErrorAnalyse.setEnabled(isEnabled);
    }

    @Override
    protected void showTitleBar(int position) {
        super.showTitleBar(position);
        // The group is only ever made visible here when isShowAnalyseSwitch holds; this method
        // never hides it.
        if (isShowAnalyseSwitch()) {
            mRgAnalyse.setVisibility(View.VISIBLE);
        }
        setChangeAnalyseEnabled(true);
    }

    /**
     * These dialog and timer callbacks are left empty, so such requests from the presenter have no
     * effect on this screen.
     */
    @Override
    public void showAutoSubmitDialog() {

    }

    @Override
    public void showAnswerConflictDialog() {

    }

    @Override
    public void setTimerVisible(boolean timerVisible) {

    }

    @Override
    public void setTimerValue(long millis, String formatTime) {

    }

    private void initPresenter() {
        // The config passed here is the one the base class restores from the fragment arguments
        // under MEASURE_PROBLEM_CONFIG.
        mPresenter = new AnalyseContainerPresenter(this, mMeasureProblemConfig);
        mPresenter.start();
    }
}
