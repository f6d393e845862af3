/*
 * Supplies rows to a RecyclerViewHeaderFooterAdapter for special-training categories. Every row
 * uses one layout, and populateViewHolder shows the entry's title, its cover and a description
 * formatted from totalCount and hasDoneCount. Tapping a row opens training through
 * ECourseManager.startPrTrain with the entry's identifier while questions remain undone; otherwise
 * a short toast names the title. The list reference is kept as given, so entries changed in it
 * show on the next bind.
 */
package com.nd.sdp.android.opencourses.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.module.opencourse.R;
import com.nd.sdp.android.opencourses.helper.ECourseManager;
import com.nd.sdp.android.opencourses.model.SpecialTrainItemEntry;
import com.nd.sdp.android.opencourses.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.List;

public class SpecialTrainListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<SpecialTrainListIntermediary.ViewHolder> {

    private List<SpecialTrainItemEntry> mList;

    private Context mContext;

    public SpecialTrainListIntermediary(List<SpecialTrainItemEntry> list, Context context) {
        this.mList = list;
        mContext = context;
    }

    @Override
    public SpecialTrainListIntermediary.ViewHolder getViewHolder(ViewGroup parent, final int viewType) {
        // viewType is ignored because getItemViewType always returns 0, so all rows share this
        // layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_oc_list_item_pr_train, parent, false);
        return new SpecialTrainListIntermediary.ViewHolder(v);
    }

    @Override
    public void populateViewHolder(SpecialTrainListIntermediary.ViewHolder holder, int position) {
        final SpecialTrainItemEntry specialTrainItem = mList.get(position);
        holder.courseTitle.setText(specialTrainItem.getTitle());
        Glide.with(mContext).load(specialTrainItem.getCover()).placeholder(R.drawable.ele_oc_item_list_defaut_icon).crossFade().into(holder.itemCoverImage);
        // The format string receives totalCount first and hasDoneCount second; with 20 and 5, its
        // two placeholders are filled in that order.
        holder.courseDescription.setText(mContext.getString(R.string.ele_oc_pr_train_question_discription, specialTrainItem.getTotalCount(), specialTrainItem.getHasDoneCount()));
        holder.itemRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts training only when totalCount > 0 and hasDoneCount < totalCount: a total
                // of 20 with 5 done opens it, while a total of 0, or 20 done of 20, shows the
                // toast. The counts are read at click time, so later updates to the entry take
                // effect without binding again.
                if (specialTrainItem.getTotalCount() > 0 && specialTrainItem.getHasDoneCount() < specialTrainItem.getTotalCount()) {
                    ECourseManager.startPrTrain(mContext, specialTrainItem.getIdentifier());
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.ele_oc_pr_no_problems, specialTrainItem.getTitle()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Holds the four views bound in each row, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView courseTitle;
        protected TextView courseDescription;
        protected ImageView itemCoverImage;
        protected RelativeLayout itemRootView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.courseTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.courseDescription = (TextView) itemView.findViewById(R.id.tv_question_description);
            this.itemCoverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            this.itemRootView = (RelativeLayout) itemView.findViewById(R.id.rl_pr_item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so mList must be non-null before the adapter asks for a
        // count.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the list entry at position; positions out of range throw
        // IndexOutOfBoundsException.
        return mList.get(position);
    }

}
