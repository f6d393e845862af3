/*
 * Supplies the exam rows to RecyclerViewHeaderFooterAdapter. It holds the exam list, inflates a
 * single row layout, and fills in the title, examinee count and begin and end times as HH:mm. Each
 * subclass finishes a row through populateTypeState, using the public holder fields for its tab's
 * own state and join views. The list is replaced by reference through setDataList, so the row
 * count always follows whatever list the fragment last passed in.
 */
package com.nd.hy.android.e.exam.center.main.view.quiz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtil;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BrainQuizListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary {

    protected List<ExamList.Exam> mDataList = new ArrayList<>();
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    public BrainQuizListIntermediary(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setDataList(List<ExamList.Exam> dataList) {
        // This keeps the caller's list without copying it, so later changes the caller makes
        // appear here after the next adapter notification.
        mDataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with the parent's context rather than the stored mLayoutInflater;
        // attachToRoot is false because RecyclerView attaches the row itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hyeec_item_brain_quiz, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The position is used directly as an index into mDataList.
        ExamList.Exam exam = mDataList.get(position);
        viewHolder.tvQuizTitle.setText(exam.getTitle());
        viewHolder.tvQuizNum.setText(String.valueOf(exam.getExamineeCount()));
        // Both times go through DateUtil.format and are then shown as HH:mm inside the competition
        // time string resource.
        viewHolder.tvQuizTime.setText(mContext.getString(R.string.hyeec_competition_prepare_time,
                TimeUtil.dateToString(DateUtil.format(exam.getBeginTime()), "HH:mm"),
                TimeUtil.dateToString(DateUtil.format(exam.getEndTime()), "HH:mm")));
        populateTypeState(viewHolder, exam);
    }

    /**
     * 填充内容的不同状态
     */
    protected abstract void populateTypeState(ViewHolder holder, ExamList.Exam exam);

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same type, matching the one layout that getViewHolder inflates.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    /**
     * The public fields are for subclasses to set per-tab state, and the private ones are filled
     * only by populateViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvQuizTimeState;
        public TextView tvQuizStartTime;
        private TextView tvQuizTitle;
        private TextView tvQuizTime;
        private TextView tvQuizNum;
        public TextView tvQuizJoin;

        public ViewHolder(View itemView) {
            super(itemView);
            tvQuizTimeState = ((TextView) itemView.findViewById(R.id.tv_time_state));
            tvQuizStartTime = ((TextView) itemView.findViewById(R.id.tv_quiz_start_time));
            tvQuizTitle = ((TextView) itemView.findViewById(R.id.tv_quiz_title));
            tvQuizTime = ((TextView) itemView.findViewById(R.id.tv_quiz_brain_time));
            tvQuizNum = ((TextView) itemView.findViewById(R.id.tv_quiz_participant_num));
            tvQuizJoin = ((TextView) itemView.findViewById(R.id.tv_quiz_join));
        }
    }
}
