/*
 * Tells ItemTouchHelper what an installed-package row may do, based on the adapter's sorting flag:
 * vertical drags that swap rows through moveItem, or a swipe to START that asks the listener to
 * remove the row.
 */
package com.nd.module_emotionmall.ui.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.nd.module_emotionmall.ui.adapter.EmotionManagementAdapter;

/**
 * 排序状态下上下拖动换位；非排序状态下左滑移除
 */
public class EmotionManagementItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final EmotionManagementAdapter mAdapter;

    public EmotionManagementItemTouchHelperCallback(EmotionManagementAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (mAdapter.isSorting()) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
        return makeMovementFlags(0, ItemTouchHelper.START);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press drag is off, so drags begin only from the adapter's drag-handle callback.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        mAdapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells the helper the move took place.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe does not remove the row here; the listener decides.
        mAdapter.getListener().onStartRemove(viewHolder);
    }
}
