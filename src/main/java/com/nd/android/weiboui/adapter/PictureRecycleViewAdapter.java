/*
 * Shows the pictures of a new post as cells built and bound by AttachViewFactory, in a
 * RecyclerView. A long press on an image item asks the StartDragListener to start a drag, giving
 * it the view, the item and its current adapter position. The list is shared with the owner by
 * reference; when a drag ends, the owner calls onDragComplete, which passes that same list to the
 * listener.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;

import java.util.ArrayList;

/**
 * The pictures of a new post (and the "add" cell); a long press on a picture starts dragging it.
 */
public class PictureRecycleViewAdapter extends RecyclerView.Adapter<PictureRecycleViewAdapter.Holder> {
    private final Context mContext;
    private final boolean mIsEdit;
    private final AttachViewFactory.onAttachActionListener mListener;
    private final StartDragListener mDragListener;
    /**
     * Set by reference through setUploadAttachInfos, so the adapter always reflects the list the
     * owner holds.
     */
    private ArrayList<AttachInfo> mAttachInfos = new ArrayList<>();

    public PictureRecycleViewAdapter(Context context, boolean isEdit, AttachViewFactory.onAttachActionListener listener,
                                     StartDragListener dragListener) {
        mContext = context;
        mIsEdit = isEdit;
        mListener = listener;
        mDragListener = dragListener;
    }

    public void setUploadAttachInfos(ArrayList<AttachInfo> attachInfos) {
        mAttachInfos = attachInfos;
    }

    public ArrayList<AttachInfo> getAttachInfoList() {
        return mAttachInfos;
    }

    /** The drag ended: the listener gets the new order. */
    public void onDragComplete() {
        // Does nothing when the adapter was built without a drag listener.
        if (mDragListener != null) {
            mDragListener.onDragComplete(mAttachInfos);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell is created the same way; what it shows is decided when it is bound.
        return new Holder(AttachViewFactory.createAttachView(mContext, parent));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final AttachInfo info = mAttachInfos.get(position);
        AttachViewFactory.bindAttachView(holder.itemView, info, mIsEdit, mListener);
        // Rebound with each item, so a recycled holder never starts a drag for the item it showed
        // before.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unhandled, so a non-image item, or an
                // adapter with no drag listener, never starts a drag.
                if (mDragListener == null || info.type != AttachInfo.TYPE_IMAGE) {
                    return false;
                }
                // getAdapterPosition is read at press time because items may have moved since
                // binding; it can be RecyclerView.NO_POSITION (-1) while the item is being
                // removed.
                mDragListener.onStartDrag(v, info, holder.getAdapterPosition());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAttachInfos.size();
    }

    /**
     * Only wraps the cell view; all binding is in onBindViewHolder.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public interface StartDragListener {
        void onStartDrag(View view, AttachInfo attachInfo, int position);

        void onDragComplete(ArrayList<AttachInfo> list);
    }
}
