/*
 * Shared base for quiz container screens: a ViewPager of quiz body pages, a title bar that shows
 * the current position and opens an answer card popup, and a loading and tip view. The presenter,
 * assigned by a subclass, calls showQuizBody to build the pager, and page swipes flow back through
 * onQuizPositionChange to the presenter and the title. Event-bus handlers take the device back
 * key, quiz preparation, jumps to a position and the render-finished signal, whose first arrival
 * while mFirstLoadQuizFinish is set shows the title bar and hides loading. Subclasses supply the
 * page fragments and the back behaviour.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.widget.CustomViewPager;
import com.nd.ele.android.measure.problem.qti.vp.widget.LoadingAndTipView;
import com.nd.ele.android.measure.problem.view.card.ExamCardPpwHelper;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

import java.util.List;

public abstract class BaseContainerFragment extends BasePbmFragment implements BaseContainerContract.View {

    /**
     * Keeps two pages on each side of the current one alive, so neighbouring quiz pages already
     * exist before a swipe.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 2;

    /**
     * Assigned by subclasses, as in initPresenter of the analysis fragment; onResume and onDetach
     * skip it while it is null.
     */
    protected BaseContainerContract.Presenter mPresenter;
    /**
     * Set by the presenter through setProblemContext; the title counter, answer card and position
     * jumps read the quiz count and problem type from it.
     */
    protected ProblemContext mProblemContext;
    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    protected ExamCardPpwHelper mAnswerCard;
    /**
     * True means the next render-finished event is the first for the current quiz list;
     * onJsLoadQuizFinish clears it and subclasses set it again before a reset.
     */
    protected boolean mFirstLoadQuizFinish = true;

    protected CustomViewPager mVpProblem;
    protected LoadingAndTipView mViewLoadingAndTip;
    protected ProblemBodyPagerAdapter mQuizPagerAdapter;

    private TextView mTvAnswerCard, mTvBack;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onDetach() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        super.onDetach();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.hyee_ic_error, msg);
    }

    /**
     * 第一次渲染完成处理相应操作
     */
    private void onJsFirstLoadQuizFinish() {
        // Loading stays visible until this runs, and the title counter uses the presenter's
        // position rather than the pager's.
        showTitleBar(mPresenter.getCurrentPosition());
        setLoadingIndicator(false);
    }


    protected abstract void onBackPressed();

    protected void showTitleBar(int position) {
        if (mTvAnswerCard != null) {
            mTvAnswerCard.setVisibility(View.VISIBLE);
        }
        updateTitleBarQuizPosition(position);
    }

    @Override
    public void showQuizBody(int currentQuizCount, int currentPosition) {
        // A new adapter with the given count is installed on every call, so a changed quiz count
        // takes effect; passing false to setCurrentItem jumps to the start page without scrolling.
        mQuizPagerAdapter = new ProblemBodyPagerAdapter(getChildFragmentManager(), currentQuizCount);
        mVpProblem.setAdapter(mQuizPagerAdapter);
        mVpProblem.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        mVpProblem.setCurrentItem(currentPosition, false);
        // The previous listener is removed before a new one is added, so repeated calls do not
        // leave several listeners each forwarding the same page change.
        mVpProblem.removeOnPageChangeListener(mPageChangeListener);
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onQuizPositionChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mVpProblem.addOnPageChangeListener(mPageChangeListener);
    }

    @Override
    public void setProblemContext(ProblemContext problemContext) {
        mProblemContext = problemContext;
    }

    @Override
    public void showDisableDialog() {
        // Shown through DialogUtils under the tag showDisableDialog; a true answer finishes the
        // host activity, a false one leaves it open.
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(false, false);
                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onClick(boolean confirm) {
                        if (confirm) {
                            getActivity().finish();
                        }
                    }
                });
                dialog.setContent(getString(R.string.hyee_disable_ask_admin));
                return dialog;
            }
        }, "showDisableDialog");
    }

    /**
     * An inner class so getItem can call the outer getProblemFragment with the current config;
     * FragmentStatePagerAdapter may destroy pages and ask for them again, so each call builds a
     * fresh fragment.
     */
    public class ProblemBodyPagerAdapter extends FragmentStatePagerAdapter {

        private int mCount;

        public ProblemBodyPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            mCount = count;

        }

        @Override
        public Fragment getItem(int position) {
            return getProblemFragment(position, mMeasureProblemConfig);
        }

        @Override
        public int getCount() {
            return mCount;
        }

    }

    protected void initView() {
        mTvBack = (TextView) findView(R.id.tv_back);
        mVpProblem = (CustomViewPager) findView(R.id.vp_problem);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mTvAnswerCard = (TextView) findView(R.id.tv_card);

        // The answer card label may be absent from a layout; then the card cannot be opened and
        // the title counter is never written.
        if (mTvAnswerCard != null) {
            mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeated taps on the same view id inside the fast-click window are ignored.
                    if (!FastClickUtil.isFastDoubleClick(view.getId())) {
                        showAnswerCard();
                    }
                }
            });
        }

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @ReceiveEvents(name = "ele.measure.problem.CONTAINER_DEVICE_BACK_PRESS")
    protected void onDevicesBackPressed() {
        // Back first closes an open answer card; the subclass's onBackPressed runs only when no
        // card is showing.
        if (isAnswerCardShowing()) {
            dismissAnswerCard();
        } else {
            onBackPressed();
        }
    }

    protected void showAnswerCard() {
        // Skipped when detached or already open, so a second popup is never stacked on the first.
        if (!isAdded() || isAnswerCardShowing())
            return;

        List<AnswerCardInfo> answerCardInfo;
        // 16: wrong quizzes only
        if (mProblemContext.getProblemType() == 16) {
            answerCardInfo = QtiCacheManager.getInstance().getErrorAnswerCardInfoList();
        } else {
            answerCardInfo = QtiCacheManager.getInstance().getAnswerCardInfoList();
        }
        // The card is rebuilt on each opening from the presenter's current position and the list
        // matching the problem type.
        mAnswerCard = new ExamCardPpwHelper(getActivity(), mPresenter.getCurrentPosition(), mProblemContext,
                answerCardInfo, mMeasureProblemConfig.getMeasureType());
        mAnswerCard.show(mTvAnswerCard, R.style.HyPbmAnimFromRight);
    }

    protected void dismissAnswerCard() {
        // mAnswerCard stays null until the card is first opened.
        if (!isAdded() || mAnswerCard == null)
            return;

        mAnswerCard.getAnswerCardPopupWindow().dismiss();
    }

    protected boolean isAnswerCardShowing() {
        return isAdded() && mAnswerCard != null && mAnswerCard.getAnswerCardPopupWindow().isShowing();
    }

    protected void onQuizPositionChange(int position) {
        // The presenter is told first, then the title; e.g. swiping to position 3 shows 4 as the
        // current number.
        mPresenter.onQuizPositionChange(position);
        updateTitleBarQuizPosition(position);
    }

    @Override
    public void updateMeasureProblemConfig(MeasureProblemConfig measureProblemConfig) {
        // Only the field is replaced; pages already created keep the config they got, while pages
        // built later by getItem use this one.
        mMeasureProblemConfig = measureProblemConfig;
    }

    @ReceiveEvents(name = "ele.measure.problem.ON_PREPARE_QUIZ")
    private void onPrepareQuiz(int position) {
        Ln.d("onPrepareQuiz position: " + position);
        // Re-posts the request under the core library's event name, passing the position through
        // the presenter.
        mPresenter.postEvent("problem.core.ON_PREPARE_QUIZ", position);
    }

    protected abstract BaseBodyFragment getProblemFragment(int position, MeasureProblemConfig measureProblemConfig);

    protected void updateTitleBarQuizPosition(int position) {
        if (mTvAnswerCard != null) {
            // Positions are zero-based: position 0 of 10 quizzes formats the string with 1 and 10,
            // and the span colours only as many leading characters as curIndex has digits, here
            // one.
            int curIndex = position + 1;
            int totalCount = mProblemContext.getCurrentQuizCount();

            SpannableString content = new SpannableString(AppContextUtil.getString(R.string.hyee_quiz_current_position, curIndex, totalCount));
            content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.hyee_quiz_cur_position)), 0, String.valueOf(curIndex).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAnswerCard.setText(content);
        }
    }

    @ReceiveEvents(name = "ele.measure.problem.CHANGE_QUIZ_POSITION")
    private void changeQuizPositionEvent(int position) {
        // Negative positions and any at or past the current quiz count are ignored.
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            mVpProblem.setCurrentItem(position, false);
        }
    }

    @ReceiveEvents(name = "ele.measure.problem.ON_JS_LOAD_QUIZ_Finish")
    private void onJsLoadQuizFinish() {
        // Later finish events are ignored until the flag is set again.
        if (mFirstLoadQuizFinish) {
            mFirstLoadQuizFinish = false;
            onJsFirstLoadQuizFinish();
        }
    }

}
