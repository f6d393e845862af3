/*
 * Loads exam pages of PAGE_SIZE into one growing list shown in a RecyclerView, with
 * pull-to-refresh and a load-more footer. Each filter change updates mTagIds or mOrderBy and
 * reloads from page 0, replacing the list. A filter change is a tag picked in the header, an order
 * picked in the popup, or a tag-filter event. In my-exam mode no tag header is added, the
 * condition text is hidden, and requests go to getMyExamList, which takes no tags or order. A
 * successful load updates the page number, the list and the footer state. A failure changes only
 * the footer or the state view and shows the error message.
 */
package com.nd.hy.android.e.exam.center.main.view.list;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.config.ConditionConfig;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.CommonStateView;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.hy.android.search.tag.view.adapter.EleSearchCategoryAdapter;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 考试列表（考试中心的频道页）：标签筛选 + 排序（综合 0 / 最新 1 / 最热 2），分页加载；
 * 参数 MY_EXAM 为 true 时是“我的考试”，不带筛选。
 */
public class ExamCenterListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, SearchTagView.OnLoadTagListener {

    /**
     * Category type passed to the tag header when it fetches its tags.
     */
    private static final String CUSTOM_TYPE = "auxo-exam-center";
    /**
     * Number of items asked for per page. With 25 exams in total, pages 0, 1 and 2 hold 10, 10 and
     * 5.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Tied to the key MY_EXAM, which newInstance(boolean) puts into the arguments. The no-argument
     * newInstance leaves it false.
     */
    @Restore("MY_EXAM")
    private boolean mMyExam;

    private SwipeRefreshLayout mSrlContainer;
    private TextView mTvSearchCondition;
    private CommonStateView mCommonStateView;
    private SearchTagView mSearchTagView;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private RecyclerViewLoadMoreUtil mLoadMoreUtil;
    private ExamCenterListIntermediary mIntermediary;
    /**
     * All pages loaded so far. It is cleared on each reload from page 0 and handed to the
     * intermediary after each successful load.
     */
    private final List<ExamList.Exam> mExams = new ArrayList<>();
    /**
     * This list is replaced but never changed in place. It may hold the header's list or an
     * immutable single-item list.
     */
    private List<String> mTagIds = new ArrayList<>();
    private int mOrderBy;
    /**
     * Last page number that loaded successfully, counted from 0.
     */
    private int mPageNo;

    public static ExamCenterListFragment newInstance() {
        return new ExamCenterListFragment();
    }

    public static ExamCenterListFragment newInstance(boolean myExam) {
        return (ExamCenterListFragment) FragmentBuilder.create(new ExamCenterListFragment())
                .putSerializable("MY_EXAM", myExam).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_exam_center_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mSrlContainer = findView(R.id.srl_exam_list);
        mTvSearchCondition = findView(R.id.tv_search_condition);
        mCommonStateView = findView(R.id.hyeec_fl_common_state);
        RecyclerView rvList = findView(R.id.rv_exam_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mIntermediary = new ExamCenterListIntermediary(getContext());
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        // The tag header, its listeners and the condition text are set up only for the full exam
        // list.
        if (!mMyExam) {
            mSearchTagView = new SearchTagView(getContext());
            mSearchTagView.setAdapter(new EleSearchCategoryAdapter(getContext()));
            mSearchTagView.setOnSelectChangeListener();
            mSearchTagView.setOnLoadTagListener(this);
            mSearchTagView.setOnSelectChangeListener(new SearchTagView.OnSelectChangeListener() {
                @Override
                public void onSelectChangeListener(List<String> selectedTagIds, String selectedTagTitles, String id) {
                    // Takes the new tag ids, updates the condition text, then reloads from page 0.
                    onLoadTagSuccess(selectedTagIds);
                    loadExamList(false);
                }
            });
            mSearchTagView.requestNetWorkData(CUSTOM_TYPE);
            // The tag header is added as an adapter header, so its rows scroll with the list.
            mAdapter.addHeader(mSearchTagView);
            mTvSearchCondition.setOnClickListener(this);
        } else {
            mTvSearchCondition.setVisibility(View.GONE);
        }
        mLoadMoreUtil = new RecyclerViewLoadMoreUtil(getContext(), rvList, mAdapter);
        mLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadExamList(true);
            }
        });
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(mAdapter);
        mSrlContainer.setOnRefreshListener(this);
        // First load, started once the views and the adapter are ready.
        loadExamList(false);
    }

    private void loadExamList(final boolean isLoadMore) {
        // mPageNo moves only on success, so a failed load-more is retried with the same page. For
        // example, with mPageNo at 2 the request asks for page 3, and after a failure the next try
        // asks for page 3 again.
        final int pageNo = isLoadMore ? mPageNo + 1 : 0;
        Observable<? extends ExamList> observable = mMyExam
                ? getDataLayer().getExamCenterService().getMyExamList(pageNo, PAGE_SIZE)
                : getDataLayer().getExamCenterService().getExamListByTagIds(pageNo, PAGE_SIZE, mTagIds, mOrderBy);
        observable.compose(this.<ExamList>transformSchedulers())
                .subscribe(new Action1<ExamList>() {
                    @Override
                    public void call(ExamList examList) {
                        mSrlContainer.setRefreshing(false);
                        mCommonStateView.showContent();
                        mPageNo = pageNo;
                        if (!isLoadMore) {
                            // A reload from page 0 replaces the list, while a load-more appends to
                            // it.
                            mExams.clear();
                        }
                        if (examList.getItems() != null) {
                            mExams.addAll(examList.getItems());
                        }
                        mIntermediary.setmDataList(mExams);
                        // Footer state is 4 when nothing is loaded, 2 when the loaded count
                        // reaches the total, and 3 otherwise. With a total of 25, page 1 leaves 20
                        // items and gives 3; page 2 brings the count to 25 and gives 2.
                        mLoadMoreUtil.setBottomState(mExams.isEmpty() ? 4 : mExams.size() >= examList.getTotalCount() ? 2 : 3);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mSrlContainer.setRefreshing(false);
                        // A failed load-more only changes the footer and keeps what is already
                        // shown. A failed reload switches the state view to load-fail.
                        if (isLoadMore) {
                            mLoadMoreUtil.setBottomState(1);
                        } else {
                            mCommonStateView.showLoadFail();
                        }
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * 频道跳转（mutual_location）带来的标签与排序
     */
    @ReceiveEvents(name = "method_tag_filter_of_exam_center")
    private void onTagFilter(ConditionConfig config) {
        // A null tag means no tag filter and is sent as an empty list. Any other tag becomes a
        // one-item list.
        mTagIds = config.getTagId() == null ? new ArrayList<String>() : Collections.singletonList(config.getTagId());
        mOrderBy = config.getSortType();
        loadExamList(false);
    }

    @Override
    public void onLoadTagSuccess(List<String> tagIds) {
        mTagIds = tagIds;
        // Only reached through the header's callbacks, which exist only when mSearchTagView was
        // created.
        mTvSearchCondition.setText(mSearchTagView.getFilterConditionTitles());
    }

    @Override
    public void onLoadTagFail(String msg) {
        showMessage(msg);
    }

    @Override
    public void onRefresh() {
        loadExamList(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search_condition) {
            // The popup gets the current order, and its grid is filled with the tags the header
            // has already loaded, with the show-all option turned on.
            final ExamCenterSearchConditionPpw ppw = new ExamCenterSearchConditionPpw(getContext(), mOrderBy,
                    new ExamCenterSearchConditionPpw.OnGridViewAfterCreate() {
                        @Override
                        public void onAfterCreate(GridView gridView) {
                            EleSearchCategoryAdapter conditionAdapter = new EleSearchCategoryAdapter(getContext());
                            conditionAdapter.setShowAll(true);
                            conditionAdapter.setDataList(mSearchTagView.getDataList());
                            gridView.setAdapter(conditionAdapter);
                        }
                    }, true);
            ppw.setOnOrderChangeListener(new ExamCenterSearchConditionPpw.OnOrderChangeListener() {
                @Override
                public void onOrderChange(int newOrderBy) {
                    // A new order reloads from page 0 with the current tags.
                    mOrderBy = newOrderBy;
                    loadExamList(false);
                }
            });
            ppw.showAsDropDown(v);
        }
    }
}
