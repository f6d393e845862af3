/*
 * Sets each cell's side offsets from its column, so every column gets the same total width of
 * gaps, and puts a gap of mSpace under every row.
 */
package com.nd.android.weiboui.widget.weibo;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal spaces between the cells of a grid list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mSpace;
    private final boolean mIncludeEdge;

    public SpaceItemDecoration(int spanCount, int space, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpace = space;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column is the adapter position modulo the span count; this assumes each cell takes
        // one span.
        int column = parent.getChildAdapterPosition(view) % mSpanCount;
        if (mIncludeEdge) {
            // With the edge, span count 3 and space 9 give left/right offsets of 9/3, 6/6 and 3/9,
            // so both outer edges and both gaps are 9.
            outRect.left = mSpace - column * mSpace / mSpanCount;
            outRect.right = (column + 1) * mSpace / mSpanCount;
        } else {
            // Without the edge, the same numbers give 0/6, 3/3 and 6/0: gaps of 9 and no outer
            // space.
            outRect.left = column * mSpace / mSpanCount;
            outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
        }
        outRect.bottom = mSpace;
    }
}
