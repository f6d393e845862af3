/*
 * Supplies the rows of the recommendation list to RecyclerViewHeaderFooterAdapter: each row is one
 * group with its title, a "more" link and a column of content rows. Data is handed over by
 * reference with setDatas and bound on demand, and positions count only list rows, not header or
 * footer. Clicks go to the FineRecommendOnClickListener given at construction.
 */
package com.nd.sdp.android.module.fine.view.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.db.model.RecommendContent;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo;
import com.nd.sdp.android.module.fine.widget.RecyclerViewHeaderFooterAdapter;

import java.util.List;

/**
 * 推荐分组列表: 每行一个分组 (标题、"更多"、内容), 位置为列表内位置
 */
public class FineRecommendIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<FineRecommendIntermediary.GroupHolder> {
    private final Context mContext;
    private final FineRecommendOnClickListener mListener;
    /**
     * Held by reference, not copied; null until setDatas is called.
     */
    private List<RecommendInfo> mDatas;

    public FineRecommendIntermediary(Context context, FineRecommendOnClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setDatas(List<RecommendInfo> datas) {
        mDatas = datas;
    }

    /** 数据即将更新 */
    public void Notify() {
    }

    @Override
    public int getItemCount() {
        // No data yet counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public GroupHolder getViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_fr_item_group, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is one view type.
        return 0;
    }

    @Override
    public void populateViewHolder(GroupHolder holder, int position) {
        final RecommendInfo info = mDatas.get(position);
        // A group without a config gets an empty title.
        holder.tvTitle.setText(info.getRecommendConfig() != null ? info.getRecommendConfig().getTitle() : null);
        // The listener is replaced on every bind because holders are reused for other groups; it
        // captures this row's group.
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onGroupMoreClick(info);
            }
        });
        // A reused holder still holds the previous group's rows, so they are removed before this
        // group's are added.
        holder.llContents.removeAllViews();
        for (final RecommendContent content : info.getRecommendContentList()) {
            // attachToRoot is false; the row is added by addView below, after its text and click
            // are set.
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.ele_fr_item_content, holder.llContents, false);
            tv.setText(content.getTitle());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(content);
                }
            });
            holder.llContents.addView(tv);
        }
    }

    /**
     * Looks up the three views once per holder rather than on every bind.
     */
    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvMore;
        final LinearLayout llContents;

        GroupHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.ele_fr_tv_group_title);
            tvMore = (TextView) itemView.findViewById(R.id.ele_fr_tv_group_more);
            llContents = (LinearLayout) itemView.findViewById(R.id.ele_fr_ll_group_contents);
        }
    }
}
