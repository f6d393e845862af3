/*
 * Builds and shows a full-screen popup answer card: a ViewPager of filter tabs, each page holding
 * a sticky-header grid filled by ExamAnswerCardAdapter. The constructor inflates the popup, binds
 * its views, splits the AnswerCardInfo groups into tab lists and attaches the pager, in that
 * order, because each step uses fields the previous one set. Clicks on a grid cell, the back
 * button or the submit button go through the NotifyListener when one was given, and otherwise the
 * back button closes the popup while cell and submit clicks go to the global EventBus. Analytics
 * events are sent only for exam measure types.
 */
package com.nd.ele.android.measure.problem.view.card;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.hy.android.problem.extras.view.card.AnswerCardAdapter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

public class ExamCardPpwHelper {

    protected View mRootView;
    private LayoutInflater mInflater;
    protected Context mContext;
    protected ViewPager mViewPager;
    protected TabLayout mTlIndicator;
    protected TextView mTvSubmit;
    protected TextView mTvTitle;
    /**
     * Tab order is the pager order; initTabData builds one entry for problem types 17 and 16 and
     * four entries otherwise.
     */
    protected List<ExamCardTabInfo> mExamCardTabInfos;
    protected PopupWindow mPpwAnswerCard;
    protected NotifyListener mNotifyListener;
    /**
     * The quiz position highlighted in every grid, taken from the listener or from the second
     * constructor and read by getAnswerCardAdapter each time a page is instantiated.
     */
    private int mCurrentPosition;
    protected ProblemContext mProblemContext;
    protected List<AnswerCardInfo> mAnswerCardInfoList;
    private MeasureType mMeasureType;

    /**
     * mCurrentPosition is assigned only after the pager is set up; grids pick it up when their
     * pages are instantiated through getAnswerCardAdapter.
     */
    public ExamCardPpwHelper(Context context, NotifyListener notifyListener, ProblemContext problemContext, List<AnswerCardInfo> answerCardInfoList,
                             MeasureType measureType) {
        mContext = context;
        mNotifyListener = notifyListener;
        mProblemContext = problemContext;
        mAnswerCardInfoList = answerCardInfoList;
        mMeasureType = measureType;
        initPopupWindow();
        initView();
        initTabData();
        if(MeasureType.isExam(mMeasureType)){
            DataAnalysisUtil.onAnalyticsEvent(mContext, "ele2_exam_card");
        }
        if (notifyListener != null) {
            mCurrentPosition = notifyListener.getCurrentQuizPosition();
        }
    }

    public ExamCardPpwHelper(Context context, int currentPosition, ProblemContext problemContext, List<AnswerCardInfo> answerCardInfoList,
                             MeasureType measureType) {
        // Passes a null listener, so back only dismisses the popup and item or submit clicks go to
        // EventBus, then sets the position the listener would otherwise have supplied.
        this(context, null, problemContext, answerCardInfoList, measureType);
        this.mCurrentPosition = currentPosition;
    }

    protected void initPopupWindow() {
        // Sets mInflater and mRootView, which initView and the pager adapter both depend on, so
        // this must run first.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = mInflater.inflate(R.layout.hyee_ppw_answer_card, null);

        mPpwAnswerCard = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPpwAnswerCard.setContentView(mRootView);
    }

    protected void initView() {
        // The submit button is wired and made visible only for a normal response type; otherwise
        // mTvSubmit stays null and the button keeps its layout state.
        if (mProblemContext.isNormalResponseType()) {
            mTvSubmit = (TextView) mRootView.findViewById(R.id.tv_submit);
            mTvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSubmitClick();
                }
            });
            mTvSubmit.setVisibility(View.VISIBLE);
        }
        TextView tvBack = (TextView) mRootView.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, the exit request goes to it and the popup is not dismissed
                // here; without one, back only closes the popup.
                if (mNotifyListener != null) {
                    mNotifyListener.postEvent("problem.ON_TRY_EXIT");
                } else {
                    mPpwAnswerCard.dismiss();
                }
            }
        });
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        mTlIndicator = (TabLayout) mRootView.findViewById(R.id.tl_answer_card_indicator);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.vp_answer_card);
    }

    protected void initTabData() {
        // Problem types 17 and 16 get a single tab over the whole group list, titled with the all
        // or the error string respectively; any other type gets the four filter tabs.
        if (mProblemContext.getProblemType() == 17) {
            initAnalyseAllTabData(R.string.hyee_answer_card_tab_all);
        } else if (mProblemContext.getProblemType() == 16) {
            initAnalyseAllTabData(R.string.hyee_answer_card_tab_error);
        } else {
            initProblemTabData();
        }
        // With a single tab, the indicator is hidden and the tab's name becomes the title instead.
        if (mExamCardTabInfos.size() == 1) {
            mTlIndicator.setVisibility(View.GONE);
            mTvTitle.setText(mExamCardTabInfos.get(0).getTabName());
        }
        setupViewPager();
    }

    protected void initAnalyseAllTabData(int title){
        ExamCardTabInfo cardTabInfo = new ExamCardTabInfo(mContext.getString(title), mAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : mAnswerCardInfoList);
        mExamCardTabInfos = new ArrayList<>();
        mExamCardTabInfos.add(cardTabInfo);
    }

    protected void initProblemTabData(){
        mExamCardTabInfos = new ArrayList<>();
        ExamCardTabInfo allTabInfo = new ExamCardTabInfo(mContext.getString(R.string.hyee_answer_card_tab_all), mAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : mAnswerCardInfoList);
        mExamCardTabInfos.add(allTabInfo);

        // Each source group is split into done, undone and marked groups that keep its title, and
        // a group with no quizzes for a tab adds nothing to it. A quiz without an answer counts as
        // undone, and marking is checked apart from done state. For example, quizzes 0, 1, 2,
        // where 0 is done and marked, 1 answered but not done and 2 unanswered, give done [0],
        // undone [1, 2] and marked [0].
        List<AnswerCardInfo> doneAnswerCardInfoList = null, undoAnswerCardInfoList = null, markAnswerCardInfoList = null;
        if (mAnswerCardInfoList != null) {
            for (AnswerCardInfo answerCardInfo : mAnswerCardInfoList) {
                List<Integer> doneList = new ArrayList<Integer>(), undoneList = new ArrayList<Integer>(), markList  = new ArrayList<Integer>();
                List<Integer> indexList = answerCardInfo.getQuizIndexes();
                for (Integer value : indexList) {
                    int i = value;
                    Answer an = mProblemContext.getUserAnswerByIndex(i);
                    if (an != null) {
                        if (an.isDone()) {
                            doneList.add(i);
                        } else {
                            undoneList.add(i);
                        }
                        Boolean ismark = (Boolean)an.getSerialExpand("USER_ANSWER_MARK");
                        if (ismark != null && ismark) {
                            markList.add(i);
                        }
                    } else {
                        undoneList.add(i);
                    }
                }
                if (doneList.size() > 0) {
                    AnswerCardInfo doneAnswerCardInfo = new AnswerCardInfo();
                    doneAnswerCardInfo.setTitle(answerCardInfo.getTitle());
                    doneAnswerCardInfo.setQuizIndexes(doneList);
                    if (doneAnswerCardInfoList == null) {
                        doneAnswerCardInfoList = new ArrayList<AnswerCardInfo>();
                    }
                    doneAnswerCardInfoList.add(doneAnswerCardInfo);
                }
                if (undoneList.size() > 0) {
                    AnswerCardInfo undoAnswerCardInfo = new AnswerCardInfo();
                    undoAnswerCardInfo.setTitle(answerCardInfo.getTitle());
                    undoAnswerCardInfo.setQuizIndexes(undoneList);
                    if (undoAnswerCardInfoList == null) {
                        undoAnswerCardInfoList = new ArrayList<>();
                    }
                    undoAnswerCardInfoList.add(undoAnswerCardInfo);
                }
                if (markList.size() > 0) {
                    AnswerCardInfo markInfo = new AnswerCardInfo();
                    markInfo.setTitle(answerCardInfo.getTitle());
                    markInfo.setQuizIndexes(markList);
                    if (markAnswerCardInfoList == null) {
                        markAnswerCardInfoList = new ArrayList<>();
                    }
                    markAnswerCardInfoList.add(markInfo);
                }
            }
        }
        // All four tabs are always added, with an empty list when no quiz matched, so this path
        // always yields four tabs.
        ExamCardTabInfo doneTabInfo = new ExamCardTabInfo(mContext.getString(R.string.hyee_answer_card_tab_done), doneAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : doneAnswerCardInfoList);
        mExamCardTabInfos.add(doneTabInfo);
        ExamCardTabInfo undoTabInfo;
        mExamCardTabInfos.add((undoTabInfo = new ExamCardTabInfo(mContext.getString(R.string.hyee_answer_card_tab_undo), undoAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : undoAnswerCardInfoList)));
        ExamCardTabInfo markTabInfo = new ExamCardTabInfo(mContext.getString(R.string.hyee_answer_card_tab_marked), markAnswerCardInfoList == null ? new ArrayList<AnswerCardInfo>() : markAnswerCardInfoList);
        mExamCardTabInfos.add(markTabInfo);
    }

    protected void setupViewPager() {
        // Selecting a tab only logs an analytics event for exam types; setupWithViewPager builds
        // the tabs from the adapter's page titles.
        mViewPager.setAdapter(new AnswerCardPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if(MeasureType.isExam(mMeasureType)) {
                    DataAnalysisUtil.onAnalyticsEvent(mContext, "ele2_exam_fliter");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTlIndicator.setupWithViewPager(mViewPager);
    }

    public void setupGrid(StickyGridHeadersGridView gvAnswerCard, List<AnswerCardInfo> answerCardInfos) {
        // With no current quizzes, the grid gets no adapter and stays empty.
        if (mProblemContext.getCurrentQuizCount() > 0) {
            AnswerCardAdapter answerCardAdapter = getAnswerCardAdapter(answerCardInfos);
            gvAnswerCard.setAdapter(answerCardAdapter);
        }
    }

    protected AnswerCardAdapter getAnswerCardAdapter(List<AnswerCardInfo> answerCardInfos){
        // Each grid gets its own adapter over its tab's groups, all highlighting the same
        // mCurrentPosition and routing cell clicks to handleItemClick.
        return new ExamAnswerCardAdapter(mContext, mProblemContext, mCurrentPosition, answerCardInfos, mMeasureType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(v);
            }
        });
    }

    protected class AnswerCardPagerAdapter extends PagerAdapter {
        @Override
        public CharSequence getPageTitle(int position) {
            return mExamCardTabInfos.get(position).getTabName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates a fresh grid and adapter; destroyItem removes that view, and
            // isViewFromObject matches it by identity because the view itself is the page key.
            View v = mInflater.inflate(R.layout.hyee_ppw_answer_card_grid, null);
            StickyGridHeadersGridView gvAnswerCard = (StickyGridHeadersGridView) v.findViewById(R.id.gv_answer_card);
            setupGrid(gvAnswerCard, mExamCardTabInfos.get(position).getAnswerCardInfoList());
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mExamCardTabInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public void show(View parentView) {
        show(parentView, R.style.HyPbmAnimFromRight);
    }

    public void show(View parentView, int animationStyle) {
        // The popup is shown only while the activity is not finishing; the y offset of minus the
        // anchor's height moves the drop-down up so it starts at the anchor's top edge.
        FragmentActivity activity = ((FragmentActivity) mContext);
        if (activity != null && !activity.isFinishing()) {
            mPpwAnswerCard.setAnimationStyle(animationStyle);
            mPpwAnswerCard.showAsDropDown(parentView, 0, -parentView.getHeight());
        }

    }

    public PopupWindow getAnswerCardPopupWindow() {
        return mPpwAnswerCard;
    }

    public void handleItemClick(View v){
        // The tag is the int that ExamAnswerCardAdapter set: the quiz index for response types,
        // the grid position otherwise.
        int position = (int)v.getTag();
        if(MeasureType.isExam(mMeasureType)) {
            DataAnalysisUtil.onAnalyticsEvent(mContext, "ele2_exam_select");
        }
        // The position goes to the listener when present, else to EventBus, and the popup is
        // dismissed in both cases.
        if(mNotifyListener != null) {
            mNotifyListener.postEvent("problem.ON_QUIZ_POSITION_CHANGE", position);
        }else{
            EventBus.postEvent("ele.measure.problem.CHANGE_QUIZ_POSITION", position);
        }
        mPpwAnswerCard.dismiss();
    }

    protected void handleSubmitClick(){
        // Unlike an item click, submitting does not dismiss the popup.
        if(mNotifyListener != null) {
            mNotifyListener.postEvent("ele.exam.ON_TRY_SUBMIT");
        }else{
            EventBus.postEvent("ele.measure.problem.SUBMIT_PAPER");
        }
    }
}
