/*
 * A RecyclerView adapter that holds no list of its own: view creation, binding, view-type lookup
 * and item count are each forwarded unchanged to an IRecyclerViewIntermediary. All list logic
 * therefore lives in the intermediary, and one adapter class can serve any list.
 */
package com.nd.hy.android.sdp.qa.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 把列表的建行、绑定交给 IRecyclerViewIntermediary 的适配器
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The contract the adapter forwards to. getItemViewType is only asked about positions below
     * getItemCount, so the two must agree.
     */
    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {
        VH getViewHolder(ViewGroup viewGroup, int viewType);

        void populateViewHolder(VH viewHolder, int position);

        int getItemViewType(int position);

        int getItemCount();

        Object getItem(int position);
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
        // The intermediary is held as a raw type, so any holder passes through. The holder
        // RecyclerView hands back is one the same intermediary's getViewHolder created, so it
        // matches its VH type.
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
