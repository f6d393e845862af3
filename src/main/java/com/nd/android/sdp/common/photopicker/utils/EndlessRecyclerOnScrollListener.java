/*
 * Requests further pages while the user scrolls a list that uses a LinearLayoutManager. Each
 * scroll event checks two things: whether the item count has grown, which ends the current load,
 * and whether the last visible item is within VISIBLE_THRESHOLD of the end, which starts the next
 * one. The page number only ever rises, one step per request.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for page 1, 2, ... when the list is scrolled near its end; page 0 is the first load.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;
    private final LinearLayoutManager mLayoutManager;
    private int mPreviousTotal;
    /**
     * Starts true so that the first page, still loading, is not requested again; it clears once
     * items first appear.
     */
    private boolean mLoading = true;
    private int mCurrentPage;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mLayoutManager.getItemCount();
        // A load counts as done only when the total grows. If a page adds no items, mLoading stays
        // true and no further page is ever requested.
        if (mLoading && totalItemCount > mPreviousTotal) {
            mLoading = false;
            mPreviousTotal = totalItemCount;
        }
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        // With 40 items and the last visible at position 35, 35+5 >= 40 triggers onLoadMore(1).
        if (!mLoading && lastVisible + VISIBLE_THRESHOLD >= totalItemCount) {
            mCurrentPage++;
            onLoadMore(mCurrentPage);
            mLoading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);
}
