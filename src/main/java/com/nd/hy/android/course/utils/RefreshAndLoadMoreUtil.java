/*
 * Generic paged loader that drives a RecyclerView through CourseUserListIntermediary. Subclasses
 * supply the cached and network Observables, the total count and the mapping to rows. query shows
 * the cache, requestRefresh reloads from offset 0, and the scroll listener asks for the next page
 * at the current loaded count. Results arrive on the main thread and go through show, which
 * replaces or appends rows and updates mLoaded and mTotal, while mLoading lets only one request
 * run at a time.
 */
package com.nd.hy.android.course.utils;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.course.intermediary.CourseUserListIntermediary;
import com.nd.hy.android.course.view.CommonStateView;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 分页列表：先显示本地缓存，下拉刷新取第一页，滚到底部时取下一页，直到取满总数；无数据或失败时显示状态
 */
public abstract class RefreshAndLoadMoreUtil<T, R> {

    private final Activity mActivity;
    private final CourseUserListIntermediary mIntermediary;
    private final int mPageSize;
    private SwipeRefreshLayout mRefreshView;
    private CommonStateView mStateView;
    /**
     * Number of rows now in the adapter; it is also the offset of the next page.
     */
    private int mLoaded;
    /**
     * Total reported by the last page shown; it starts at 0, so scrolling loads nothing until a
     * first page arrives.
     */
    private int mTotal;
    /**
     * Set while a request is in flight, so extra scroll events do not start duplicate page loads.
     */
    private boolean mLoading;
    private Subscription mSubscription;

    public RefreshAndLoadMoreUtil(Activity activity, RecyclerView recyclerView, final LinearLayoutManager layoutManager,
                                  CourseUserListIntermediary intermediary, int pageSize) {
        mActivity = activity;
        mIntermediary = intermediary;
        mPageSize = pageSize;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(intermediary);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires when the last loaded row is visible and more remain: with 20 loaded of 45,
                // seeing position 19 loads offset 20.
                if (layoutManager.findLastVisibleItemPosition() >= mLoaded - 1 && mLoaded < mTotal) {
                    load(mLoaded);
                }
            }
        });
    }

    public abstract Observable<T> getQueyObservable();

    public abstract Observable<T> getRequestObservable(int offset, int limit);

    public abstract int getTotal(T data);

    /**
     * mapObservableT turns a page into R, from which getItems takes the rows; getTotal reads the
     * full count from the raw page.
     */
    public abstract R mapObservableT(T data);

    public abstract List getItems(R r);

    public void setRefreshView(SwipeRefreshLayout refreshView) {
        mRefreshView = refreshView;
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefresh();
            }
        });
    }

    public void setCommonStateView(CommonStateView stateView) {
        mStateView = stateView;
    }

    /** Shows the cached first page, if any. */
    public void query() {
        getQueyObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T data) {
                        // A cached page is shown only while nothing has loaded, so a late cache
                        // result never overwrites network rows.
                        if (data != null && mLoaded == 0) {
                            show(0, data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // nothing cached: the request shows the state
                    }
                });
    }

    public void requestRefresh() {
        // Cancelling the running request and clearing mLoading lets the refresh start even while a
        // page load is in flight.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mLoading = false;
        load(0);
    }

    @SuppressWarnings("unchecked")
    private void show(int offset, T data) {
        List items = getItems(mapObservableT(data));
        // mTotal is taken from every page, so a changed server total takes effect on the next
        // scroll.
        mTotal = getTotal(data);
        // Offset 0 replaces the list and resets the count; any other offset appends and adds to
        // it.
        if (offset == 0) {
            mIntermediary.setItems(items);
            mLoaded = items.size();
        } else {
            mIntermediary.addItems(items);
            mLoaded += items.size();
        }
        if (mStateView != null) {
            if (mLoaded == 0) {
                mStateView.showEmpty();
            } else {
                mStateView.hide();
            }
        }
    }

    private void load(final int offset) {
        if (mLoading) {
            return;
        }
        mLoading = true;
        // The loading state appears only while the list is empty, not for next-page loads.
        if (mStateView != null && mLoaded == 0) {
            mStateView.showLoading();
        }
        mSubscription = getRequestObservable(offset, mPageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T data) {
                        mLoading = false;
                        stopRefreshing();
                        // Rows are not added once the activity is finishing.
                        if (!mActivity.isFinishing()) {
                            show(offset, data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoading = false;
                        stopRefreshing();
                        // An error shows the error state only if nothing is listed; a failed next
                        // page leaves the rows as they are, and a later scroll can try again.
                        if (mStateView != null && mLoaded == 0) {
                            mStateView.showError();
                        }
                    }
                });
    }

    private void stopRefreshing() {
        if (mRefreshView != null) {
            mRefreshView.setRefreshing(false);
        }
    }
}
