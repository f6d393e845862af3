/*
 * Binds a list of CourseVos to rows that show the course name, a formatted remaining-task count
 * and an action label, and sends a tap on the action to an OnClickGoStudyListener. The caller sets
 * the list with setmDataList and the label mode with setType, then must refresh the RecyclerView
 * itself, since neither setter notifies it. Every row uses the same layout and holder.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.CourseVos;

import java.util.ArrayList;
import java.util.List;

public class ContinueStudyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list and may be replaced wholesale, including by null, which getItemCount
     * treats as zero rows.
     */
    private List<CourseVos> mDataList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private String type;
    private ContinueStudyCourseAdapter.OnClickGoStudyListener onClickGoStudyListener;

    public void setType(String type) {
        this.type = type;
    }

    public ContinueStudyCourseAdapter(Context mContext, ContinueStudyCourseAdapter.OnClickGoStudyListener onClickGoStudyListener) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        mDataList = new ArrayList<>();
        this.onClickGoStudyListener = onClickGoStudyListener;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to it show up on the next bind;
     * no change notification is sent.
     */
    public void setmDataList(List<CourseVos> dataList) {
        mDataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new CourseRemindViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_remind_course_vos_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        CourseRemindViewHolder holder = (CourseRemindViewHolder) holder1;
        holder.titleView.setText(mDataList.get(position).getCourseName());
        // The count is turned into text with toString before formatting, so getLeaveTaskCount must
        // not return null for any bound item.
        holder.leaveTaskCountView.setText(String.format(mContext.getString(R.string.ele_mystudy_remind_leave_task_count), mDataList.get(position).getLeaveTaskCount().toString()));

        // Both "morethen" and "lessthen" show the go-study label and "no" shows the go-look label;
        // any other type, including null, leaves whatever text a recycled holder last had.
        if ("morethen".equals(type)) {
            holder.actionButton.setText(mContext.getString(R.string.ele_mystudy_remind_go_study));
        } else if ("lessthen".equals(type)) {
            holder.actionButton.setText(mContext.getString(R.string.ele_mystudy_remind_go_study));
        } else if ("no".equals(type)) {
            holder.actionButton.setText(mContext.getString(R.string.ele_mystudy_remind_go_look));
        }

        // The listener captures the bind-time position and reads mDataList when tapped; a null
        // listener makes the tap do nothing.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickGoStudyListener != null) {
                    onClickGoStudyListener.goStudy(mDataList.get(position));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    class CourseRemindViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView leaveTaskCountView;
        private TextView actionButton;

        public CourseRemindViewHolder(View convertView) {
            super(convertView);
            titleView = (TextView) itemView.findViewById(R.id.tv_remind_course_title);
            leaveTaskCountView = (TextView) itemView.findViewById(R.id.tv_remind_leave_task_count);
            actionButton = (TextView) itemView.findViewById(R.id.tv_remind_go_study);
        }
    }

    public interface OnClickGoStudyListener {
        void goStudy(CourseVos item);
    }

}
