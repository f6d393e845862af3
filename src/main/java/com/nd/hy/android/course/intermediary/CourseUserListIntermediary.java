/*
 * RecyclerView adapter for the course learner list: it owns a private list of CourseUserVM rows,
 * which setItems replaces and addItems extends, and binds each row's rank, name and progress into
 * the three text views held by Holder. RefreshAndLoadMoreUtil calls setItems for the first page
 * and addItems for later pages.
 */
package com.nd.hy.android.course.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.model.CourseUserVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程学员列表的行
 */
public class CourseUserListIntermediary extends RecyclerView.Adapter<CourseUserListIntermediary.Holder> {

    private final Context mContext;
    /**
     * Rows are copied in, so later changes to the caller's list do not reach the adapter.
     */
    private final List<CourseUserVM> mItems = new ArrayList<>();

    public CourseUserListIntermediary(Context context) {
        mContext = context;
    }

    public void setItems(List<CourseUserVM> items) {
        mItems.clear();
        mItems.addAll(items);
        // The whole list is redrawn on each change, not just the touched range.
        notifyDataSetChanged();
    }

    public void addItems(List<CourseUserVM> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.course_list_item_course_user, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CourseUserVM user = mItems.get(position);
        // The rank is turned into a string first, since setText with an int would be taken as a
        // string resource id.
        holder.mTvRank.setText(String.valueOf(user.getRank()));
        holder.mTvName.setText(user.getName());
        // The percent fills the placeholder of the course_user_progress format string.
        holder.mTvProgress.setText(mContext.getString(R.string.course_user_progress, user.getProgressPercent()));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView mTvRank;
        final TextView mTvName;
        final TextView mTvProgress;

        Holder(View itemView) {
            super(itemView);
            mTvRank = (TextView) itemView.findViewById(R.id.course_tv_user_rank);
            mTvName = (TextView) itemView.findViewById(R.id.course_tv_user_name);
            mTvProgress = (TextView) itemView.findViewById(R.id.course_tv_user_progress);
        }
    }
}
