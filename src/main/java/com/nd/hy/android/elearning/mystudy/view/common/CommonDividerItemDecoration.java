/*
 * Draws a solid divider mSize pixels thick after each visible RecyclerView child. getItemOffsets
 * reserves that space below each item (vertical) or to its right (horizontal), and onDraw paints a
 * rectangle into exactly that gap.
 */
package com.nd.hy.android.elearning.mystudy.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分隔线: 给定颜色与粗细 (px)
 */
public class CommonDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mSize;
    /**
     * One paint is reused for every draw; its color is resolved once, at construction, from the
     * color resource.
     */
    private final Paint mPaint = new Paint();

    public CommonDividerItemDecoration(Context context, int orientation, int colorRes, int size) {
        mOrientation = orientation;
        mSize = size;
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than LinearLayoutManager.VERTICAL is handled as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Uses the child's bounds, e.g. a child ending at y=200 with mSize 2 gets the
                // strip from 200 to 202; the last item gets a divider too.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
