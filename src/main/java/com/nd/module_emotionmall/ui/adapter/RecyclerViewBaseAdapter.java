/*
 * Adapter base that routes RecyclerView's create, bind and count calls to the subclass's
 * onCreateHolder, onBindHolder and setItemCount, and wires an optional item-click listener onto
 * each row as it is bound.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView 适配器基类：子类实现 onCreateHolder/onBindHolder/setItemCount，
 * 基类为每项加上点击回调（添加项等自行设置点击的除外）。
 */
public abstract class RecyclerViewBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerViewBaseAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int setItemCount();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (mOnItemClickListener != null) {
            // The position is read at click time through getAdapterPosition, so it follows later
            // moves and removals; it can be RecyclerView.NO_POSITION while a row is being removed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
        // The subclass binds after the base listener is set, so a row that sets its own click
        // listener on itemView replaces it.
        onBindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return setItemCount();
    }
}
