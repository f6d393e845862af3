/*
 * Screen that shows the user's exams as a paged list with pull-to-refresh and a load-more footer.
 * `requestData` asks the store for page `pageNo` of `pageSize` items and sends the result to one
 * cached observer. `bindDefer` subscribes to the store's bound list, which replaces `dataList` on
 * each emission. The adapter's footer state controls paging: scrolling to the end in state 3
 * requests the next page, and a failure sets state 1 so that a tap on the footer retries. Refresh
 * resets `pageNo` to 0, and `onDestroyView` cancels the bound subscription.
 */
package com.nd.hy.android.elearning.mystudy.view.exam;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListItem;
import com.nd.hy.android.elearning.mystudy.store.EleMyExamStore;
import com.nd.hy.android.elearning.mystudy.util.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.mystudy.view.base.FragmentBuilder;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.onBottomClickListener;
import com.nd.hy.android.elearning.mystudy.view.exam.adapter.EleMyStudyExamCenterListAdapter;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 考试中心
 */
public class EleMyStudyExamCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseViewBridge<EleExamListInfo>,
        onBottomClickListener {

    private SwipeRefreshLayout                    mSrlContainer;
    private RecyclerView                          mRvList;
    private EleMyStudyExamCenterListAdapter       mAdapter;
    protected SimpleHeader                        mHeaderView;
    private LinearLayoutManager                   mLayoutManager;
    private Observer<EleExamListInfo>             mExamObserver;
    private Subscription                          mExamListSubscription;
    private EleMyStudyCommonStateView             mCommonStateView;
    @Restore("IS_SHOW_TITLE_BAR")
    private boolean                               isShowTitleBar;
    /**
     * Refresh resets this to 0 and each scroll-triggered load adds 1. Its value goes to the store
     * together with `pageSize`.
     */
    private int                                   pageNo    = 0;
    private int                                   pageSize  = 15;
    private int                                   lastVisibleItem;

    /**
     * `showContent` adds to this list and then hands it to the adapter, which keeps its own copy.
     */
    private List<EleExamListItem> dataList = new ArrayList<>();
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;

    public EleMyStudyExamCenterFragment() {
    }

    public static EleMyStudyExamCenterFragment newInstance() {
        return FragmentBuilder.create(new EleMyStudyExamCenterFragment()).build();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_myexam_list_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // `initView` must run first, because `initList` and `initEvents` use the views it finds.
        initView();
        initList();
        initEvents();
        requestData();
        bindDefer();
    }

    private void requestData() {
        // Every page request reports to the same observer instance, which `getExamListObserver`
        // creates once.
        EleMyExamStore.get().requestMyExamList(pageSize, pageNo, null).subscribe(getExamListObserver());
    }

    private void bindDefer() {
        // Defer delays the store call until subscription. Work runs on the io scheduler, and
        // results come back on the main thread because the handlers touch views.
        mExamListSubscription = Observable.defer(new Func0<Observable<EleExamListInfo>>() {
            @Override
            public Observable<EleExamListInfo> call() {
                return fetchMyExamList();
            }

            private Observable<EleExamListInfo> fetchMyExamList() {
                return EleMyExamStore.get().bindMyExamList(null);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EleExamListInfo>() {
                    @Override
                    public void call(EleExamListInfo eleExamListInfo) {
                        handleExamList(eleExamListInfo);
                    }

                    private void handleExamList(EleExamListInfo examListInfo) {
                        if (examListInfo != null) {
                            // The list is cleared first, so each bound emission replaces the
                            // content instead of adding to it. An empty result shows the empty
                            // view and leaves the adapter as it is.
                            dataList.clear();
                            if (examListInfo.getItems() == null || examListInfo.getItems().size() == 0) {
                                showEmpty();
                            } else {
                                setBottomState(examListInfo);
                                showContent(examListInfo);
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logError(throwable);
                    }

                    private void logError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    private void initHeaderView() {
        mHeaderView.bindLeftView((String) null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mHeaderView.setCenterText(R.string.ele_mystudy_study_mine_myevaluation);
    }

    private Observer<EleExamListInfo> getExamListObserver() {
        // The observer is created once and cached, so refreshes and load-more requests share its
        // callbacks.
        if (mExamObserver == null) {
            mExamObserver = new Observer<EleExamListInfo>() {
                @Override
                public void onCompleted() {
                    dismissRefresh();
                }

                @Override
                public void onError(Throwable e) {
                    // The full-screen failure view appears only when nothing is listed yet. The
                    // footer is set to state 1 in every case, so a tap can retry. Calling
                    // `onCompleted` stops the refresh indicator.
                    showSnackBar(e);
                    if (dataList.size() == 0) {
                        showLoadFail();
                    }
                    mAdapter.setBottomState(1);
                    onCompleted();
                }

                @Override
                public void onNext(EleExamListInfo eleExamListInfo) {
                    handleInfo(eleExamListInfo);
                }

                private void handleInfo(EleExamListInfo eleExamListInfo) {
                    // Results are added here only for pages after the first. For `pageNo` 0 this
                    // path only ends the refresh.
                    if (eleExamListInfo != null && pageNo > 0) {
                        setBottomState(eleExamListInfo);
                        showContent(eleExamListInfo);
                    }
                    // 无论数据是否为null, 都调用onCompleted.
                    onCompleted();
                }
            };
        }
        return mExamObserver;
    }

    private void setBottomState(EleExamListInfo eleExamListInfo) {
        // A page smaller than `pageSize` means it is the last one. With a size of 15, 15 items
        // give state 3 (more may exist) and 9 items give state 2 (no more).
        if ((eleExamListInfo.getItems().isEmpty()) || (eleExamListInfo.getItems().size() < pageSize)) {
            //没有更多数据
            mAdapter.setBottomState(2);
        } else {
            mAdapter.setBottomState(3);
        }
    }

    private void initEvents() {
        setOnRefreshListener(this);
        setLoadMoreListener();
    }

    private void initList() {
        // The manager is kept in a field because the scroll listener reads
        // `findLastVisibleItemPosition` from it.
        mLayoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        // The fragment is passed in as the footer click listener.
        mAdapter = new EleMyStudyExamCenterListAdapter(getActivity(), dataList, this);
        mRvList.setLayoutManager(mLayoutManager);
        mRvList.setAdapter(mAdapter);
    }



    private void initView() {
        mSrlContainer = findViewCall(R.id.srl_container);
        mRvList = findViewCall(R.id.rv_exam_center_my_paper_list);
        mCommonStateView = findViewCall(R.id.ele_common_state);
        mHeaderView = findViewCall(R.id.mHeaderView);

        initHeaderView();
    }

    public void onClick(View v) {

    }

    private void loadMyExamList(boolean isLoadMore) {

    }

    @Override
    public void onRefresh() {
        this.requestRefreshData();
    }


    private void setLoadMoreListener() {
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This tracks the last visible position on every scroll, and the idle handler
                // below reads it.
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见的item position
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This fires when scrolling stops with the footer visible. For example, with 15
                // items the count is 16 and the last visible index is 15. Only state 3 goes on,
                // and the footer is set to 0 before the request, so repeated scrolls do not send
                // duplicate requests.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mAdapter.getItemCount()) {
                    if (mAdapter.getLoadState() == 3) {
                        mAdapter.setBottomState(0);
                        pageNo++;
                        requestLoadMore();
                    }
                }
            }
        });

    }

    @Override
    public void showLoading() {
        mCommonStateView.showLoading();
    }

    @Override
    public void showEmpty() {
        mCommonStateView.showEmpty();
    }

    @Override
    public void showContent(EleExamListInfo data) {
        mCommonStateView.showContent();
        // A null result or null items adds nothing, but the adapter is still given the current
        // list again.
        if (data != null && data.getItems() != null) {
            dataList.addAll(data.getItems());
        }
        // The adapter copies the list here, so every change to `dataList` needs this call to
        // appear on screen.
        mAdapter.setData(dataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRefresh() {
        mSrlContainer.setRefreshing(true);
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        // No Use
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        mSrlContainer.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public void dismissRefresh() {
        mSrlContainer.setRefreshing(false);
    }

    @Override
    public void showLoadFail() {
        mCommonStateView.showLoadFail();
    }

    @Override
    public void showToast(String msg) {
        showSnackBar(msg);
    }


    /**
     * 点击布局监听
     */
    @Override
    public void onBottomMoreClick() {
        // Only the failed state retries. `pageNo` was already raised by the failed attempt, so the
        // same page is asked for again.
        if (1 == mAdapter.getLoadState()) {// 加载失败
            mAdapter.setBottomState(0);
            requestLoadMore();
        }
    }

    private void requestRefreshData() {
        // Going back to page 0 makes the shared observer treat the answer as the first page.
        this.pageNo = 0;
        requestData();
    }

    private void requestLoadMore() {
        requestData(); // 加载更多
    }

    @Override
    public void onDestroyView() {
        // The bound subscription is cancelled so that later emissions do not reach views that have
        // been destroyed.
        if (mExamListSubscription != null && !mExamListSubscription.isUnsubscribed()) {
            mExamListSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

}
