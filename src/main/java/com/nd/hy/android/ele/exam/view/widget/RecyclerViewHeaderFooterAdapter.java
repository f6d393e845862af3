/*
 * Passes every adapter call straight to the intermediary given at construction: view holder
 * creation, binding, view type and item count. The intermediary alone decides which rows exist and
 * how they look.
 */
package com.nd.hy.android.ele.exam.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter that hands its rows to an intermediary (view holders, types, binding).
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The rows of a list.
     */
    public interface IRecyclerViewIntermediary<V extends RecyclerView.ViewHolder> {
        /**
         * Every position below this count is later passed to getItemViewType and
         * populateViewHolder, so all three must agree.
         */
        int getItemCount();

        Object getItem(int position);

        /**
         * viewType is whatever getItemViewType returned for some position.
         */
        V getViewHolder(ViewGroup parent, int viewType);

        int getItemViewType(int position);

        void populateViewHolder(V viewHolder, int position);
    }

    private final RecyclerView.LayoutManager mLayoutManager;
    private final IRecyclerViewIntermediary mIntermediary;

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        mLayoutManager = layoutManager;
        mIntermediary = intermediary;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mIntermediary.populateViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return mIntermediary.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mIntermediary.getItemCount();
    }
}
