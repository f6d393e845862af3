/*
 * Grid adapter that shows one tag title per cell from a list given at construction and sends
 * clicks to FineRecommendOnClickListener. The list is held by reference, so whoever changes it
 * must also notify this adapter.
 */
package com.nd.sdp.android.module.fine.view.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.db.model.TagInfo;

import java.util.List;

/**
 * 标签网格: 每格一个标签, 点击交给 FineRecommendOnClickListener
 */
public class FineRecommendTagAdapter extends RecyclerView.Adapter<FineRecommendTagAdapter.TagHolder> {
    private final Context mContext;
    private final List<TagInfo> mTagInfos;
    private final FineRecommendOnClickListener mListener;

    public FineRecommendTagAdapter(Context context, List<TagInfo> tagInfos, FineRecommendOnClickListener listener) {
        mContext = context;
        mTagInfos = tagInfos;
        mListener = listener;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_fr_item_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        final TagInfo item = mTagInfos.get(position);
        holder.tvTitle.setText(item.getTitle());
        // Rebound on each bind, since a recycled holder may have shown another tag; the listener
        // captures this position's tag.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRecommendTagClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so the list must not be null.
        return mTagInfos.size();
    }

    /**
     * Caches the title view once per holder.
     */
    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        TagHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.ele_fr_tv_tag_title);
        }
    }
}
