/*
 * Binds exam list entries into RecyclerView rows, turning each item's status codes, times,
 * duration and best score into text, colours and visibility. The adapter inherits its paging
 * behaviour from BasePageLoadAdapter, which calls onBindViewHolder, and that delegates to
 * populateViewHolder. A string code picks the main branch, and an integer last-status code picks
 * the label within the in-progress branch. Row clicks go through the my-study facade, either as a
 * direct API call or as a page jump by URI.
 */
package com.nd.hy.android.elearning.mystudy.view.exam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleExamListItem;
import com.nd.hy.android.elearning.mystudy.util.DimensUtils;
import com.nd.hy.android.elearning.mystudy.util.TimeUtil;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BasePageLoadAdapter;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.onBottomClickListener;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EleMyStudyExamCenterListAdapter extends BasePageLoadAdapter<EleExamListItem> {

    /**
     * Integer last-status and best-status codes that the binding compares by exact equality, not
     * by bit masks. For example, MARKED_AND_FINISHED (96) and PREPARE (112) are separate values,
     * not MARKED combined with other bits.
     */
    private static int EXAM_STATUS_DISABLE = 0b00000000;
    private static int EXAM_STATUS_READY = 0b00000100;
    private static int EXAM_STATUS_JOINING = 0b00001000;
    private static int EXAM_STATUS_SUBMIT = 0b00010000;
    private static int EXAM_STATUS_MARKED = 0b00100000;
    /**
     * String codes matched against getCurrentStatus() with contentEquals, so "50" must match
     * exactly, with no trimming or number parsing.
     */
    private static String EXAM_STATUS_WAITING = "50";
    private static String EXAM_STATUS_UNDER_WAY = "60";
    private static String EXAM_STATUS_FINISHED = "70";
    private static int EXAM_STATUS_MARKED_AND_FINISHED = 0b01100000;
    private static int EXAM_STATUS_TIME_OUT = 0b01100101;
    private static int EXAM_STATUS_PREPARE = 0b01110000;



    /**
     * Stores the context, list and bottom-click listener in inherited fields; the list is kept by
     * reference, so changes made by the caller show up at the next bind.
     */
    public EleMyStudyExamCenterListAdapter(Context mContext, List<EleExamListItem> dataList, onBottomClickListener click) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.mBottomClick = click;
    }

    /**
     * Reports one more position than there are data items, so an empty list still gives a count of
     * 1.
     */
    @Override
    public int getItemCount() {
        return dataList.size() + 1;
    }

    /**
     * Every view type inflates the same exam row layout, which ViewHolder then wraps.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_item_my_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        populateViewHolder(holder, position);
    }



    /**
     * Fills a row in three passes: the status label and time line, then the pass/fail score, then
     * the duration and middle-row layout. It finishes with the click handler. The status label is
     * held in a local and written only near the end, so every branch that leaves it unset shows an
     * empty label.
     */
    public void populateViewHolder(RecyclerView.ViewHolder rhoder, int position) {

        // Assumes every bound holder came from getViewHolder, and that position is a valid index
        // into dataList.
        final ViewHolder holder = (ViewHolder) rhoder;
        final EleExamListItem item = dataList.get(position);
        holder.tvExamName.setText(item.getTitle());
        String examStatus = "";
        String examTime = "";
        // "##.#" keeps at most one decimal and drops trailing zeros, so a score of 72.0 shows as
        // "72" and 88.46 as "88.5".
        DecimalFormat nf = new DecimalFormat("##.#");
        // With a null current status no branch runs, so the status text becomes empty and the time
        // view keeps whatever text and visibility it already had.
        if (item.getCurrentStatus() == null) {

        } else if (item.getCurrentStatus().contentEquals(EXAM_STATUS_WAITING)) {
            holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_4));
            examStatus = mContext.getString(R.string.ele_mystudy_exam_best_status_waiting);
            // A waiting exam shows its begin time and forces the time view visible, without
            // checking for a missing end time.
            examTime = transData(item.getBeginTime());
            holder.tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_begin_time_prefix), examTime));
            holder.tvExamTime.setVisibility(View.VISIBLE);

        } else if (item.getCurrentStatus().contentEquals(EXAM_STATUS_FINISHED)) {
            // For a finished exam the label and end time are set whatever the last status is; the
            // nested check below writes the same values again.
            examStatus = mContext.getString(R.string.ele_mystudy_exam_best_status_unjoinAndFinished);

            this.isHiddenTimeTv(item,holder.tvExamTime);
            holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_4));
            examTime = transData(item.getEndTime());
            holder.tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_end_time_prefix), examTime));

            if(item.getLastStatus() == 0b01000000)
            {
                examStatus = mContext.getString(R.string.ele_mystudy_exam_best_status_unjoinAndFinished);
                this.isHiddenTimeTv(item,holder.tvExamTime);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_4));
                examTime = transData(item.getEndTime());
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_end_time_prefix), examTime));
            }

        } else if (item.getCurrentStatus().contentEquals(EXAM_STATUS_UNDER_WAY)) {

            // In an exam that is under way, the integer last status picks the label, its colour
            // (color_14 for states the user can act on, color_4 otherwise) and whether the begin
            // or end time is shown.
            if(item.getLastStatus() == EXAM_STATUS_JOINING)
            {
                examStatus = mContext.getString(R.string.ele_mystudy_exam_best_status_marked_has_chance);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_14));
                this.isHiddenTimeTv(item,holder.tvExamTime);
                examTime = transData(item.getEndTime());
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_end_time_prefix), examTime));
            }
            else if(item.getLastStatus() == EXAM_STATUS_SUBMIT)
            {
                examStatus = mContext.getString(R.string.ele_mystudy_exam_best_status_submit);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_4));
                this.isHiddenTimeTv(item, holder.tvExamTime);
                // Only this branch and the 0b01010000 branch guard a null end time; with no end
                // time, examTime stays empty and the prefix is formatted around an empty string
                // while isHiddenTimeTv hides the view.
                if (item.getEndTime() != null) {
                    examTime = transData(item.getEndTime());
                }
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_end_time_prefix), examTime));

            }
            else if(item.getLastStatus() == EXAM_STATUS_MARKED)
            {

                // Remaining attempts decide the label: with a chance of 3 and 1 attempt used, 3 -
                // 1 = 2 > 0 shows the joining label; with 1 and 1 the difference is 0, so the
                // no-chance label in color_4 appears.
                if((item.getExamChance() - item.getExamTimes()) > 0 )
                {
                    examStatus = mContext.getString(R.string.ele_mystudy_exam_best_status_joining);
                    holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_14));
                }
                else
                {
                    examStatus = mContext.getString(R.string.ele_mystudy_exam_best_status_marked_no_chance);
                    holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_4));
                }

                this.isHiddenTimeTv(item,holder.tvExamTime);
                examTime = transData(item.getEndTime());
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_end_time_prefix), examTime));
            }
            else if (item.getLastStatus() == EXAM_STATUS_PREPARE) {
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_14));
                examStatus = mContext.getString(R.string.ele_mystudy_exam_best_status_prepare);
                this.isHiddenTimeTv(item,holder.tvExamTime);
                examTime = transData(item.getEndTime());
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_end_time_prefix), examTime));
            } else if (item.getLastStatus() == EXAM_STATUS_DISABLE) {
                examStatus = mContext.getString(R.string.ele_mystudy_exam_best_status_disable);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_4));
                this.isHiddenTimeTv(item,holder.tvExamTime);
                examTime = transData(item.getEndTime());
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_end_time_prefix), examTime));
            }else if(item.getLastStatus() == EXAM_STATUS_TIME_OUT)
            {
                examStatus = mContext.getString(R.string.ele_mystudy_exam_best_status_submit);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_4));
                this.isHiddenTimeTv(item,holder.tvExamTime);
                examTime = transData(item.getEndTime());
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_end_time_prefix), examTime));
            }
            else if (item.getLastStatus() == EXAM_STATUS_READY) {
                examStatus = mContext.getString(R.string.ele_mystudy_exam_best_status_ready);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_14));
                examTime = transData(item.getBeginTime());
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_begin_time_prefix), examTime));
                holder.tvExamTime.setVisibility(View.VISIBLE);
            }else if (item.getLastStatus() == -1) {
                examStatus = mContext.getString(R.string.ele_mystudy_exam_best_status_ready);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_14));
                examTime = transData(item.getBeginTime());
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_begin_time_prefix), examTime));
                holder.tvExamTime.setVisibility(View.VISIBLE);
            }else if(item.getLastStatus() == -128){
                examStatus = "";
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_14));
                examTime = transData(item.getBeginTime());
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_begin_time_prefix), examTime));
                holder.tvExamTime.setVisibility(View.VISIBLE);
            }

            else if (item.getLastStatus() == 1) {
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_4));
                examStatus = mContext.getString(R.string.ele_mystudy_exam_best_status_waiting);
                examTime = transData(item.getBeginTime());
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_begin_time_prefix), examTime));
                holder.tvExamTime.setVisibility(View.VISIBLE);
            }else if(item.getLastStatus() == 0b01000000)
            {
                examStatus = mContext.getString(R.string.ele_mystudy_exam_best_status_unjoinAndFinished);
                this.isHiddenTimeTv(item,holder.tvExamTime);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_4));
                examTime = transData(item.getEndTime());
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_end_time_prefix), examTime));
            }else if (item.getLastStatus() == 0b01010000) {
                examStatus = mContext.getString(R.string.ele_mystudy_exam_best_status_submit);
                holder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_4));
                this.isHiddenTimeTv(item, holder.tvExamTime);
                if (item.getEndTime() != null) {
                    examTime = transData(item.getEndTime());
                }
                holder.tvExamTime.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_end_time_prefix), examTime));

            }

        }




        // A pass or fail line appears only when the best status is exactly MARKED (32) or
        // MARKED_AND_FINISHED (96); any other or null best status clears it, so recycled rows do
        // not keep an old score.
        if (item.getBestStatus() != null) {
            if (item.getBestStatus() == EXAM_STATUS_MARKED || item.getBestStatus() == EXAM_STATUS_MARKED_AND_FINISHED ) {

                // A best pass status of 0 means failed, shown in color_16; any other value counts
                // as passed, shown in color_20.
                if (item.getBestPassStatus() == 0) {
                    holder.tvIsPassed.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_has_not_passed), nf.format(item.getBestScores())));
                    holder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_16));
                } else {
                    holder.tvIsPassed.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_has_passed), nf.format(item.getBestScores())));
                    holder.tvIsPassed.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_20));
                }
            } else {
                holder.tvIsPassed.setText("");
            }
        }else{
            holder.tvIsPassed.setText("");
        }



        if (item.getDuration() != null) {
            // Duration is divided by 60 before formatting; with whole-number division 5400 gives
            // 90, and a value under 60 gives 0.
            holder.tvDuration.setText(String.format(mContext.getString(R.string.ele_mystudy_exam_duration), item.getDuration() / 60));
        }
        // The pass/fail view's left margin depends on whether duration is shown, so the two sit
        // side by side only when both are visible.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.tvIsPassed.getLayoutParams();

        // A null or zero duration hides the duration view and removes the 26dp gap, so the pass
        // text starts at the left edge.
        if (item.getDuration() == null || item.getDuration() == 0) {
            holder.tvDuration.setVisibility(View.GONE);
            layoutParams.leftMargin = 0;
        } else {
            holder.tvDuration.setVisibility(View.VISIBLE);
            layoutParams.leftMargin = DimensUtils.dip2px(mContext, 26);
        }

        // Depends on the two steps above having already set duration visibility and pass text: the
        // middle row collapses only when both are empty.
        if(holder.tvDuration.getVisibility() == View.GONE  &&  holder.tvIsPassed.getText().toString().isEmpty())
        {
            holder.rlMidden.setVisibility(View.GONE);
        }else{
            holder.rlMidden.setVisibility(View.VISIBLE);
        }

        // The changed margin is reassigned so the view requests a new layout with the updated
        // value.
        holder.tvIsPassed.setLayoutParams(layoutParams);

        holder.tvExamStatus.setText(examStatus);

        // The listener captures this binding's item, so each click uses the exam ID of the row as
        // it was last bound.
        holder.rvMYPaperListItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the exam-ready protocol has no component URI, the exam ID is passed to its
                // API call; otherwise the ID is appended to the URI and opened as a page.
                MethodProtocol methodProtocol = ModuleCallFactory.getMyStudyFacade().getExamReady();
                String uri = methodProtocol.getCmpUri();
                if (TextUtils.isEmpty(uri)) {
                    methodProtocol.doAPICall(item.getExamId());
                } else {
                    AppFactory.instance().goPage(mContext, uri + item.getExamId());
                }
            }
        });

    }

    // Hides the time view when the exam has no end time
    private void isHiddenTimeTv(EleExamListItem item, TextView tvTime)
    {
        if(item.getEndTime()==null)
            tvTime.setVisibility(View.GONE);
        else
            tvTime.setVisibility(View.VISIBLE);
    }

    /**
     * Parses an ISO time string with TimeUtil.isoToDate and formats it with the default locale's
     * date-time style, so the displayed form follows the device settings. The exam's ISO value is
     * not shown as received.
     */
    private String transData(String strDate)
    {
        Date date = TimeUtil.isoToDate(strDate);
        DateFormat sdf = SimpleDateFormat.getDateTimeInstance();
        return sdf.format(date);
    }


    /**
     * Looks up the row's child views once per inflated row, so that each bind reuses the
     * references instead of searching the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rvMYPaperListItemRoot;
        private TextView tvExamName;
        private TextView tvExamStatus;
        private TextView tvDuration;
        private TextView tvIsPassed;
        private TextView tvExamTime;
        private RelativeLayout rlMidden;

        public ViewHolder(final View itemView) {
            super(itemView);

            rvMYPaperListItemRoot = (RelativeLayout) itemView.findViewById(R.id.ll_paper_list_item_root);
            tvExamName = (TextView) itemView.findViewById(R.id.tv_exam_name);
            tvExamStatus = (TextView) itemView.findViewById(R.id.tv_exam_status);
            tvDuration = (TextView) itemView.findViewById(R.id.tv_exam_duration);
            tvIsPassed = (TextView) itemView.findViewById(R.id.tv_exam_is_passed);
            tvExamTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
            rlMidden = (RelativeLayout)itemView.findViewById(R.id.rl_exam_list_middle);
        }
    }

}
