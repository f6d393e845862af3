/*
 * Hosts a vertical RecyclerView inside a SwipeRefreshLayout and drives page loading for its
 * subclass. Pull-to-refresh, scrolling past the last row and the first display each set the load
 * type and the loading flag before calling onRefreshData, onLoadMore or initData. The subclass
 * then reports back through notifyDataRequestSuccess or notifyDataRequestFailure, which clear the
 * flag, stop the spinner and toggle the empty view.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.constants.CommonConfig;
import com.nd.module_emotionmall.ui.widget.WrapContentLinearLayoutManager;
import com.nd.sdp.android.common.res.CommonBaseFragment;

import java.util.List;

/**
 * 分页列表基类：下拉刷新（加载类型 0）与滑到底部加载更多（加载类型 1）；
 * 一页不足 PAGE_SIZE 条时不再加载更多。
 */
public abstract class EmotionMallBaseListFragment extends CommonBaseFragment {
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    /**
     * 0 for a refresh or the first load, 1 for loading more; subclasses read it through
     * getLoadType while a request runs.
     */
    private int mLoadType = 0;
    /**
     * Set while a request is out; blocks a further load-more until a result or failure is
     * reported.
     */
    private boolean mLoading = false;
    private boolean mHasMore = true;

    public abstract RecyclerView.Adapter setAdapter();

    public abstract void initData();

    public abstract void onRefreshData();

    public abstract void onLoadMore();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emotionmall_fragment_list, container, false);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyView = (TextView) view.findViewById(R.id.tv_empty);
        final LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(setAdapter());
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mLoadType = 0;
                mLoading = true;
                onRefreshData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load more fires only when scrolling down, with no request pending, more data
                // expected and the last row visible.
                if (!mLoading && mHasMore && dy > 0
                        && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    mLoadType = 1;
                    mLoading = true;
                    onLoadMore();
                }
            }
        });
        // The first load counts as a refresh and is marked loading, so scrolling cannot start a
        // load-more before it returns.
        mLoadType = 0;
        mLoading = true;
        initData();
        return view;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public int getLoadType() {
        return mLoadType;
    }

    public void refreshAdapter(RecyclerView.Adapter adapter) {
        adapter.notifyDataSetChanged();
    }

    /** 一次请求成功：page 为本次的数据，all 为列表中的全部数据 */
    public void notifyDataRequestSuccess(List page, List all) {
        mLoading = false;
        // A short page ends paging: with fewer than CommonConfig.PAGE_SIZE items, or a null page,
        // no load-more starts until a later full page arrives.
        mHasMore = page != null && page.size() >= CommonConfig.PAGE_SIZE;
        mRefreshLayout.setRefreshing(false);
        mEmptyView.setVisibility(all == null || all.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void notifyDataRequestFailure() {
        mLoading = false;
        mRefreshLayout.setRefreshing(false);
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // Failure leaves mHasMore unchanged and judges emptiness from the adapter's current item
        // count, since no list is passed in.
        mEmptyView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
