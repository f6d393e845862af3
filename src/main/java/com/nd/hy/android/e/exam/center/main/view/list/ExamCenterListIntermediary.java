/*
 * Adapts a list of exams for a header/footer RecyclerView adapter, with two row layouts chosen per
 * position. getItemViewType and populateViewHolder both test whether the exam id at a position
 * equals "ITEM_IS_EMPTY". A matching row uses the empty-state layout and gets a top margin. Every
 * other row shows the title, a status label, a begin or end time and the examinee count, and
 * tapping it opens the exam preparation page for that exam id. All position-based methods read the
 * list reference last passed to setmDataList.
 */
package com.nd.hy.android.e.exam.center.main.view.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterPlatformHelper;
import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.utils.DimensUtils;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtil;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试列表项的显示与点击处理
 */
public class ExamCenterListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary {

    /**
     * View type codes returned by getItemViewType and switched on in getViewHolder, so the two
     * must stay distinct.
     */
    private static final int EMPTY = 1;
    private static final int LIST = 2;

    /**
     * Starts as an empty list, so getItemCount returns 0 before setmDataList is ever called.
     */
    private List<ExamList.Exam> mDataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public ExamCenterListIntermediary(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Keeps the given list itself rather than a copy. Passing null makes getItemCount and every
     * position lookup throw a NullPointerException.
     */
    public void setmDataList(List<ExamList.Exam> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than EMPTY or LIST, but getItemViewType only ever returns
        // those two codes.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case EMPTY:
                // attachToRoot is false, so the parent's layout params are applied while the
                // RecyclerView itself does the attaching.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hyeec_include_empty_view, parent, false);
                viewHolder = new ViewHolderOfEmptyView(view);
                break;
            case LIST:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hyeec_list_item_paper_list, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Uses the same marker test as getItemViewType, so this holder was created for the
        // matching type and the cast fits.
        if ("ITEM_IS_EMPTY".equals(mDataList.get(position).getExamId())) {
            ViewHolderOfEmptyView holderOfEmptyView = ((ViewHolderOfEmptyView) viewHolder);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) holderOfEmptyView.llEmptyViewContainer.getLayoutParams();
            // Converts 120 dp to pixels for the device density, pushing the empty-state content
            // down from the top of the row.
            mlp.topMargin = DimensUtils.dip2px(mContext, 120);
            holderOfEmptyView.llEmptyViewContainer.setLayoutParams(mlp);
        } else {
            final ViewHolder holder = ((ViewHolder) viewHolder);
            final ExamList.Exam exam = mDataList.get(position);
            holder.tvExamName.setText(exam.getTitle());
            // 50即将开始、60进行中、70已结束
            int status = exam.getStatus();

            // 考试的时间
            if (status == 60) {
                // Each status branch first shows or hides the time text and divider depending on
                // whether the chosen time is null, then fills in the time. An in-progress exam
                // shows its end time.
                resetPartViewOfExamList(exam.getEndTime(), holder.tvExamTime, holder.vDivider, holder.tvExamineeCount);

                // The raw time string is parsed by DateUtil.format, then re-rendered as
                // "yyyy-MM-dd HH:mm" inside the localized prefix text.
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_end_time_prefix),
                        TimeUtil.dateToString(DateUtil.format(exam.getEndTime()), "yyyy-MM-dd HH:mm")));

                holder.tvExamStatus.setText(mContext.getString(R.string.hyeec_exam_list_status_doing));
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color14));

            } else if (status == 50) {
                // An exam that has not started shows its begin time instead of its end time.
                resetPartViewOfExamList(exam.getBeginTime(), holder.tvExamTime, holder.vDivider, holder.tvExamineeCount);

                holder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_begin_time_prefix),
                        TimeUtil.dateToString(DateUtil.format(exam.getBeginTime()), "yyyy-MM-dd HH:mm")));

                holder.tvExamStatus.setText(mContext.getString(R.string.hyeec_exam_list_status_be_about_to_begin));
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color4));

            } else if (status == 70) {
                // A finished exam shows its end time, as an in-progress one does, but with a
                // different label and color.
                resetPartViewOfExamList(exam.getEndTime(), holder.tvExamTime, holder.vDivider, holder.tvExamineeCount);

                holder.tvExamTime.setText(String.format(mContext.getString(R.string.hyeec_exam_end_time_prefix),
                        TimeUtil.dateToString(DateUtil.format(exam.getEndTime()), "yyyy-MM-dd HH:mm")));

                holder.tvExamStatus.setText(mContext.getString(R.string.hyeec_exam_list_status_has_completed));
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.hyeec_color4));
            }

            // 参加考试的人数
            holder.tvExamineeCount.setText(String.valueOf(exam.getExamineeCount()));

            // A new listener is set on every bind, so a recycled row opens the exam captured for
            // its current position and not the previous one.
            holder.llPaperListItemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 中转——考试准备
                    examPrepare(exam.getExamId());
                }
            });
        }
    }

    /**
     * Holder for the empty-state row. Only the container is looked up, because only its margin is
     * changed.
     */
    public static class ViewHolderOfEmptyView extends RecyclerView.ViewHolder {

        public LinearLayout llEmptyViewContainer;

        public ViewHolderOfEmptyView(View itemView) {
            super(itemView);
            llEmptyViewContainer = (LinearLayout) itemView.findViewById(R.id.ll_empty_view_container);
        }
    }

    /**
     * 跳转到考试准备页
     *
     * @param examId 传递的考试Id
     */
    private void examPrepare(String examId) {
        // Builds the target by appending "exam_preparation" to the host from
        // ExamCenterPlatformHelper, adds exam_id through CmpUtils.montageCmpParam, and opens it
        // with the adapter's context.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exam_id", examId);
        String baseUrl = ExamCenterPlatformHelper.getInstance().getExamCmpPagHost() + "exam_preparation";
        String destUrl = CmpUtils.montageCmpParam(baseUrl, paramMap);
        AppFactory.instance().goPage(mContext, destUrl);
    }

    /**
     * 重设列表项中部分元素位置
     *
     * @param examTimeOfBeginOrEnd 考试开始或结束时间
     * @param tvExamTime 考试时间文本
     * @param vDivider 视图分割
     * @param tvExamineeCount 应考人数文本
     */
    private void resetPartViewOfExamList(String examTimeOfBeginOrEnd, TextView tvExamTime, View vDivider, TextView tvExamineeCount) {
        // With a null time, the count gets a 10 dp left margin and the time and divider are
        // hidden. Otherwise it gets 14 dp and both are shown. Both branches set visibility
        // explicitly because a recycled row may carry the other state.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tvExamineeCount.getLayoutParams();
        if (examTimeOfBeginOrEnd == null) {
            mlp.leftMargin = DimensUtils.dip2px(mContext, 10);
            tvExamTime.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
        } else {
            mlp.leftMargin = DimensUtils.dip2px(mContext, 14);
            tvExamTime.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
        }
        // Reassigning the params applies the changed margin to the view.
        tvExamineeCount.setLayoutParams(mlp);
    }

    @Override
    public int getItemViewType(int position) {
        // An id equal to the marker string yields EMPTY. Anything else, including a null id,
        // yields LIST.
        if ("ITEM_IS_EMPTY".equals(mDataList.get(position).getExamId())) {
            return EMPTY;
        } else {
            return LIST;
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the raw Exam element, typed as Object for the adapter interface.
        return mDataList.get(i);
    }

    /**
     * The fields are private, yet the enclosing adapter reads them directly because this class is
     * nested inside it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llPaperListItemRoot;
        private TextView tvExamName;
        private TextView tvExamStatus;
        private TextView tvExamTime;
        private TextView tvExamineeCount;
        private View vDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            llPaperListItemRoot = (LinearLayout) itemView.findViewById(R.id.ll_paper_list_item_root);
            tvExamName = (TextView) itemView.findViewById(R.id.tv_exam_name);
            tvExamStatus = (TextView) itemView.findViewById(R.id.tv_exam_status);
            tvExamTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
            tvExamineeCount = (TextView) itemView.findViewById(R.id.tv_examinee_count);
            vDivider = itemView.findViewById(R.id.v_divider);
        }
    }
}
