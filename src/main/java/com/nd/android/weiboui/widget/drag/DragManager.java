/*
 * Reorders the adapter's attachment list while a picture is dragged over the grid. The DragState
 * passed as the drag's local state holds the dragged item's current index. Each move over another
 * image cell moves the item in the list, tells the adapter about the move and updates that index,
 * so the next move starts from where the item now sits.
 */
package com.nd.android.weiboui.widget.drag;

import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;

import com.nd.android.weiboui.adapter.PictureRecycleViewAdapter;
import com.nd.android.weiboui.bean.AttachInfo;

import java.util.ArrayList;

/**
 * Moves a dragged picture of the compose grid to the cell it is over; the end of the drag hands the new order
 * to the adapter's drag listener.
 */
public class DragManager implements View.OnDragListener {
    private final RecyclerView mRecyclerView;
    private final PictureRecycleViewAdapter mAdapter;

    public DragManager(RecyclerView recyclerView, PictureRecycleViewAdapter adapter) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // A drag whose local state is not a DragState is declined here.
        if (!(event.getLocalState() instanceof DragState)) {
            return false;
        }
        DragState state = (DragState) event.getLocalState();
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_LOCATION:
                View over = mRecyclerView.findChildViewUnder(event.getX(), event.getY());
                int target = over == null ? RecyclerView.NO_POSITION : mRecyclerView.getChildAdapterPosition(over);
                ArrayList<AttachInfo> list = mAdapter.getAttachInfoList();
                // Only another image cell inside the list is a target. For example, dragging from
                // 0 over 2 turns [A,B,C] into [B,C,A]: B and C each shift down by one.
                if (target != RecyclerView.NO_POSITION && target != state.position && target < list.size()
                        && list.get(target).type == AttachInfo.TYPE_IMAGE) {
                    list.add(target, list.remove(state.position));
                    mAdapter.notifyItemMoved(state.position, target);
                    // Keeps the state in step, so the next remove takes the item from its new
                    // index.
                    state.position = target;
                }
                break;
            case DragEvent.ACTION_DROP:
                break;
            // Runs when the drag ends, whether or not it was dropped on the grid.
            case DragEvent.ACTION_DRAG_ENDED:
                mAdapter.onDragComplete();
                break;
            default:
                break;
        }
        return true;
    }
}
