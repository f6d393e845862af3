/*
 * A LinearLayoutManager whose default item params fill the width. Its smooth scrolls use a
 * scroller that snaps the target item to the start edge, rather than the default of scrolling just
 * far enough to show it.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * 聊天消息列表：平滑滚动时让目标项对齐到列表顶部
 */
public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * 消息项占满列表宽度（自己的消息靠右）
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Reuses the layout manager's own direction vector, which accounts for reverse
                // layout, so the scroller knows which way to move.
                return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START aligns the target's top with the list's top, even when the item is
                // already partly on screen.
                return SNAP_TO_START;
            }
        };
        // A new scroller is built on each call, and startSmoothScroll stops any scroll already
        // running before starting this one.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
