/*
 * Wraps a list delegate so rows run headers first, then the delegate's items, then footers.
 * Positions are mapped by subtracting the header count. Header and footer rows get reserved view
 * types built from two base values, which onCreateViewHolder maps back to the stored views. Header
 * and footer rows wrap their views in a plain holder and are never bound. Only delegate rows are
 * created and populated by the delegate, which receives positions relative to its own items.
 */
package com.nd.hy.android.e.exam.center.main.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 头部 + 列表 + 底部的适配器; 列表的建行、绑定交给 IRecyclerViewIntermediary (收到列表内位置).
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types count up from the int minimum and footer types count up from half of it.
     * Delegate view types must stay outside both ranges, or they would be taken for fixed views.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {
        VH getViewHolder(ViewGroup viewGroup, int viewType);

        void populateViewHolder(VH viewHolder, int position);

        int getItemViewType(int position);

        int getItemCount();

        Object getItem(int position);
    }

    private final RecyclerView.LayoutManager mLayoutManager;
    private final IRecyclerViewIntermediary mIntermediary;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        mLayoutManager = layoutManager;
        mIntermediary = intermediary;
    }

    /**
     * None of the add or remove methods notify observers, so the displayed rows change only when
     * the adapter is next refreshed.
     */
    public void addHeader(View header) {
        mHeaders.add(header);
    }

    public void removeHeader(View header) {
        mHeaders.remove(header);
    }

    public void addFooter(View footer) {
        mFooters.add(footer);
    }

    public int getHeaderSize() {
        return mHeaders.size();
    }

    public int getIntermediaryCount() {
        return mIntermediary.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example with two headers: types MIN_VALUE and MIN_VALUE + 1 map back to header indexes 0
        // and 1.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
            return new FixedViewHolder(mHeaders.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
            return new FixedViewHolder(mFooters.get(viewType - TYPE_FOOTER));
        }
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example with 2 headers, 3 items and 1 footer (6 rows): position 4 binds delegate item 2,
        // while positions 0, 1 and 5 give indexes -2, -1 and 3 and are skipped.
        int index = position - mHeaders.size();
        if (index >= 0 && index < mIntermediary.getItemCount()) {
            mIntermediary.populateViewHolder(holder, index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER + position;
        }
        int index = position - mHeaders.size();
        if (index >= mIntermediary.getItemCount()) {
            // With the same counts, position 5 gives index 3, which is 0 past the item count, so
            // its type is TYPE_FOOTER + 0.
            return TYPE_FOOTER + index - mIntermediary.getItemCount();
        }
        return mIntermediary.getItemViewType(index);
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mIntermediary.getItemCount() + mFooters.size();
    }

    /**
     * Holder for header and footer views, which are used as given rather than inflated.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
