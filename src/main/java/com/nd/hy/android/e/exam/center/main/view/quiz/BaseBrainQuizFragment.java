/*
 * Shows a paged, tag-filtered list of exams for one quiz tab, with a tag selector as a list header
 * and a floating condition bar that appears once that header scrolls away. Subclasses create the
 * adapter in setUpAdapter and fetch pages in loadQuizListByTagIds, then hand each result to
 * updateExamList. Picking tags in the header or in the popup grid resets the paging counters and
 * reloads from the first request. A timer redraws every row on each tick, and the view's teardown
 * cancels the running list request.
 */
package com.nd.hy.android.e.exam.center.main.view.quiz;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.DimensUtils;
import com.nd.hy.android.e.exam.center.main.utils.NetWorkUtil;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.list.ExamCenterSearchConditionPpw;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.CommonStateView;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.EmptyView;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.search.tag.view.adapter.EleSearchCategoryAdapter;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;
import com.nd.sdp.android.ele.timer.core.RxTimer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class BaseBrainQuizFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener, SearchTagView.OnLoadTagListener {

    /**
     * Category type sent with the tag view's network request, both at view creation and on a
     * refresh that finds no tags loaded.
     */
    private static final String CUSTOM_TYPE = "auxo-exam-center";

    protected SwipeRefreshLayout mSrlContainer;
    protected RecyclerView mRvList;
    protected LinearLayout mLlFloatSearchCondition;
    protected TextView mTvSearchCondition;
    protected CommonStateView mCommonStateView;
    protected EmptyView mEmptyView;  // 空视图

    protected RecyclerViewHeaderFooterAdapter adapter;
    protected RecyclerViewLoadMoreUtil mRvLoadMoreUtil;

    protected List<ExamList.Exam> mExamList;
    protected ExamCenterSearchConditionPpw mPpwSearchCondition;
    protected EleSearchCategoryAdapter mSearchCategoryAdapter;
    protected SearchTagView mSearchCategoryTagView;

    /**
     * Starts as an empty list and is replaced by reference, not copied, whenever tags load or the
     * selection changes.
     */
    protected List<String> mTagIdsOfFilterCondition;

    /**
     * The paging counters are reset together in reloadListByTagIds, and mTotalCount is overwritten
     * by each non-null result.
     */
    protected int mTotalCount;
    protected static final int PAGE_SIZE = 10;
    protected int mMaxPageNo;
    protected int mPageNo;
    protected boolean mIsLoading;
    /** The running list request of the tab, released with the view; a new view loads again. */
    protected Subscription mListSubscription;
    protected String mSearchConditionTitle;
    /**
     * True while mEmptyView is attached as a header, so it is added or removed at most once per
     * switch.
     */
    private boolean isShowEmptyView = false;
    /**
     * When set, the next non-empty result calls doScroll; it is cleared after that or when the
     * empty view is shown.
     */
    protected boolean mIsNeedScrollAuto;

    protected LinearLayoutManager mLayoutManager;
    protected BrainQuizListIntermediary mListIntermediary;
    private RxTimer rxTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_base_brain_quiz;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initData runs first so the lists exist before any callback can touch them, and initView
        // comes before initEvents because the listeners attach to views that initView looks up.
        initData();
        initView();
        initEvents();
        // The first load uses whatever tag ids are set at this point, which is the empty list from
        // initData unless tags have already loaded.
        loadQuizListByTagIds(false);


    }

    private void initEvents() {
        mSrlContainer.setOnRefreshListener(this);
        bindScrollListener();
        mLlFloatSearchCondition.setOnClickListener(this);
        setLoadMoreListener();
    }

    private void setLoadMoreListener() {
        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadQuizListByTagIds(true);
            }
        });
    }

    /**
     * Reacts only when the scroll state changes, not on every pixel. The cast relies on the
     * LinearLayoutManager that initView installs.
     */
    private void bindScrollListener() {
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final RecyclerView.LayoutManager layoutManager = mRvList.getLayoutManager();
                final int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                // Position 0 is the tag header, so a first visible item of 3 means the header has
                // scrolled out and the floating bar takes its place.
                if (firstVisibleItem > 0) {
                    mLlFloatSearchCondition.setVisibility(View.VISIBLE);
                } else {
                    mLlFloatSearchCondition.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData() {
        mExamList = new ArrayList<>();
        mTagIdsOfFilterCondition = new ArrayList<>();
    }

    private void initView() {
        mSrlContainer = findView(R.id.srl_brain_quiz_list);
        mRvList = findView(R.id.rv_brain_quiz_list);
        mLlFloatSearchCondition = findView(R.id.ll_float_search_condition);
        mTvSearchCondition = findView(R.id.tv_search_condition);
        mCommonStateView = findView(R.id.hyeec_fl_common_state);
        mEmptyView = new EmptyView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, DimensUtils.dip2px(getContext(), 400));
        mEmptyView.setLayoutParams(layoutParams);

        // The subclass must assign adapter here, because the load-more helper and addHeader use it
        // just below.
        setUpAdapter();
        mSearchCategoryTagView = new SearchTagView(getContext());
        mSearchCategoryAdapter = new EleSearchCategoryAdapter(getContext());
        mSearchCategoryTagView.setAdapter(mSearchCategoryAdapter);
        mSearchCategoryTagView.setOnSelectChangeListener();
        mSearchCategoryTagView.setOnLoadTagListener(this);
        mSearchCategoryTagView.setOnSelectChangeListener(new SearchTagView.OnSelectChangeListener() {
            @Override
            public void onSelectChangeListener(List<String> selectedTagIds, String selectedTagTitles, String id) {
                updateTagCondition(selectedTagIds);
                reloadListByTagIds();
            }
        });
        // Loaded tags come back through onLoadTagSuccess, and failures come back through
        // onLoadTagFail.
        mSearchCategoryTagView.requestNetWorkData(CUSTOM_TYPE);


        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(getContext(), mRvList, adapter);
        // The tag view is added as a header before the adapter is attached to the RecyclerView.
        adapter.addHeader(mSearchCategoryTagView);
        adapter.notifyDataSetChanged();

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLayoutManager);
        mRvList.setHasFixedSize(true);
        mRvList.setAdapter(adapter);

        // Each timer change redraws all rows, so any content that depends on time is refreshed
        // without reloading data.
        rxTimer =
                RxTimer.create().setDirection(0)
                        .setOnChangeListener(new
                                                     RxTimer.OnChangeListener() {
                                                         @Override
                                                         public void onChange(long l, String s) {
                                                             adapter.notifyDataSetChanged();
                                                         }
                                                     })
                        .start();

    }

    protected abstract void setUpAdapter();

    @Override
    public void onStop() {
        super.onStop();
        // Stopped here and restarted in onReadyResume, so rows are not redrawn while the fragment
        // is not visible.
        rxTimer.stop();
    }

    @Override
    public void onDestroyView() {
        // Cancelling the request keeps a late result from reaching views that are being destroyed.
        if (mListSubscription != null) {
            mListSubscription.unsubscribe();
            mListSubscription = null;
        }
        // Clearing the flag keeps it from outliving the cancelled request.
        mIsLoading = false;
        super.onDestroyView();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (rxTimer != null) {
            rxTimer.start();
        }
    }

    /**
     * 重置分页参数再来一遍
     */
    private void reloadListByTagIds() {
        // The counters drop to zero before the load, so the subclass treats the request as a fresh
        // first page.
        mPageNo = 0;
        mMaxPageNo = 0;
        mTotalCount = 0;
        mIsLoading = false;
        loadQuizListByTagIds(false);
    }

    protected abstract void loadQuizListByTagIds(boolean isLoadMore);

    /**
     * A null result changes nothing. A non-empty page removes the empty header if shown, then
     * appends or replaces. With a total of 25 and pages of 10, the third page brings the item
     * count to 25 >= 25, so the end-of-list bottom state is set. An empty load-more page after
     * loaded rows only sets the end-of-list state; any other empty page adds the empty header
     * only once, guarded by isShowEmptyView.
     */
    protected void updateExamList(ExamList examList, boolean isLoadMore) {
        if (examList != null) {
            mTotalCount = examList.getTotalCount();
            List<ExamList.Exam> exams = examList.getItems();
            // Content is shown even when the page is empty; the empty case is then handled inside
            // the list through mEmptyView.
            mCommonStateView.showContent();
            if (exams != null && !exams.isEmpty()) {
                if (isShowEmptyView) {
                    adapter.removeHeader(mEmptyView);
                    isShowEmptyView = false;
                }

                if (isLoadMore) {
                    mExamList.addAll(exams);
                } else {
                    mExamList.clear();
                    mExamList.addAll(exams);
                }
                // The intermediary gets the same list object, so later appends to mExamList are
                // visible to it.
                mListIntermediary.setDataList(mExamList);
                if (mIsNeedScrollAuto) {
                    doScroll();
                    mIsNeedScrollAuto = false;
                }
                // The bottom state is decided from the intermediary's count against the server
                // total from this same response.
                if (mListIntermediary.getItemCount() >= examList.getTotalCount()) {
                    mRvLoadMoreUtil.setBottomState(2);
                } else {
                    mRvLoadMoreUtil.setBottomState(3);
                }
            } else if (isLoadMore && !mExamList.isEmpty()) {
                mRvLoadMoreUtil.setBottomState(2);
            } else {
                if (!isShowEmptyView) {
                    adapter.addHeader(mEmptyView);
                    mRvLoadMoreUtil.setBottomState(4);
                    mLlFloatSearchCondition.setVisibility(View.GONE);
                    mIsNeedScrollAuto = false;
                    isShowEmptyView = true;
                    mExamList.clear();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void doScroll() {
        // This checks the flag again and clears it, so a second call does nothing.
        if (mIsNeedScrollAuto) {
            mIsNeedScrollAuto = false;
            final int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            // With one header and 10 exams the total is 11; if the last visible position is 5,
            // which is below 10, there is more to scroll, so the bar is shown and the list jumps.
            final int totalItemCount = adapter.getIntermediaryCount() + adapter.getHeaderSize();
            if (lastVisibleItem < totalItemCount - 1) {
                mLlFloatSearchCondition.setVisibility(View.VISIBLE);
                mLayoutManager.scrollToPositionWithOffset(2, 0);
            } else {
                mLlFloatSearchCondition.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadTagSuccess(List<String> tagIds) {
        updateTagCondition(tagIds);
    }

    private void updateTagCondition(List<String> tagIds) {
        // This stores the caller's list itself and refreshes the floating bar's text from the tag
        // view's current titles.
        mTagIdsOfFilterCondition = tagIds;
        mSearchConditionTitle = mSearchCategoryTagView.getFilterConditionTitles();
        mTvSearchCondition.setText(mSearchConditionTitle);
    }

    @Override
    public void onLoadTagFail(String msg) {
        // Tells an offline device apart from other failures, so the state view can show the
        // matching message.
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            mCommonStateView.showNetWorkConnectFailed();
        } else {
            mCommonStateView.showLoadFail();
        }
    }

    @Override
    public void onRefresh() {
        // Tags that never loaded are fetched again, and the spinner is stopped at once; the list
        // reload below runs either way.
        if(mSearchCategoryTagView.getDataList()==null||mSearchCategoryTagView.getDataList().isEmpty()){
            mSearchCategoryTagView.requestNetWorkData(CUSTOM_TYPE);
            mSrlContainer.setRefreshing(false);
        }
        loadQuizListByTagIds(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_float_search_condition) {
            showConditionPopupWindow();
        }
    }

    private void showConditionPopupWindow() {
        // Used as the popup anchor; offsets of its width and minus its height place the drop-down
        // relative to the fragment's root view.
        final View mainView = getView();
        mPpwSearchCondition = new ExamCenterSearchConditionPpw(getContext(), 0, new ExamCenterSearchConditionPpw.OnGridViewAfterCreate() {
            @Override
            public void onAfterCreate(GridView gridView) {
                final EleSearchCategoryAdapter conditionAdapter = new EleSearchCategoryAdapter(getContext());
                // The popup grid shows every tag and shares the header tag view's data list, so a
                // pick in the grid changes the same tag objects.
                conditionAdapter.setShowAll(true);
                conditionAdapter.setDataList(mSearchCategoryTagView.getDataList());
                gridView.setAdapter(conditionAdapter);
                conditionAdapter.setOnSelectChangeListener(new EleSearchCategoryAdapter.OnSelectChangeListener() {
                    @Override
                    public void OnSelectChangeListener(String titles) {
                        // Reattaching the header adapter redraws the header with the new
                        // selection, and getFilterConditions is called before the tag ids are read
                        // back.
                        mSearchCategoryTagView.setAdapter(mSearchCategoryAdapter);
                        mSearchCategoryTagView.getFilterConditions();
                        mTagIdsOfFilterCondition = mSearchCategoryTagView.getTagIdsOfFilterCondition();
                        reloadListByTagIds();
                        mLlFloatSearchCondition.setVisibility(View.GONE);
                        mPpwSearchCondition.dismiss();
                    }
                });
            }
        }, false);
        mPpwSearchCondition.showAsDropDown(mainView, mainView.getWidth(), -mainView.getHeight());
    }
}
