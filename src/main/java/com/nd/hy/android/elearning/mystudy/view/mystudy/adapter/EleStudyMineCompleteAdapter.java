/*
 * Adapts finished study items to a RecyclerView, optionally followed by one footer row that shows
 * load-more state. Each data row fills either a star-rating and task view or an hours view, chosen
 * at each bind by AppFactoryConfWrapper's isShowTask, and its status text comes from
 * getStudyMineStatus. The footer appears only after setCanPage(true); setBottomState drives what
 * it shows and refreshes only the last row, while setData and setCanPage send no notification of
 * their own. Taps on a row go to onItemClick and taps on the footer to onBottomLoadMoreClick of
 * the EleStudyMineOnClickListener.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.HourUtil;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;
import com.nd.hy.android.elearning.mystudy.widget.RingProgressBar;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

public class EleStudyMineCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;

    private Context mContext;
    private List<EleStudyListItem> dataList;
    private EleStudyMineOnClickListener click;
    /**
     * Footer state read by bindBottomState: 0 shows the loading string and spinner, 1 the
     * load-fail string, 2 the no-more-data string, 3 hides the footer; it starts at 3, so a new
     * footer shows nothing.
     */
    private int mBottomState = 3;
    /**
     * When true, getItemCount adds one footer row after the data.
     */
    private boolean isCanPage = false;

    /**
     * Keeps the given list itself, which must not be null because getItemCount and getItemViewType
     * call size on it.
     */
    public EleStudyMineCompleteAdapter(Context context, List<EleStudyListItem> dataList, EleStudyMineOnClickListener click) {
        mContext = context;
        this.dataList = dataList;
        this.click = click;
    }

    public void setCanPage(boolean canPage) {
        isCanPage = canPage;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the adapter; the caller
     * still has to notify the RecyclerView.
     */
    public void setData(List<EleStudyListItem> dataList) {
        this.dataList = new ArrayList<>(dataList);
    }

    /**
     * Skips an identical state to avoid a redundant rebind; with paging on, the last position is
     * the footer, so only it is redrawn. Example: 10 items with paging on give 11 rows, so
     * position 10 is notified.
     */
    public void setBottomState(int bottomState) {
        if (mBottomState != bottomState) {
            this.mBottomState = bottomState;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public int getLoadState() {
        return mBottomState;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                vh = new CompleteViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_item_study_mine, parent, false));
                break;
            case VIEW_TYPE_LOAD_MORE:
                vh = new CompleteLoadMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, parent, false));
                break;
            default:
                // Only the two view types returned by getItemViewType should reach here, so any
                // other value fails at once.
                throw new RuntimeException("there is no type that matches the type " +
                        viewType + " + make sure your using types correctly");
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's view type rather than on the position, so each cast matches
        // the holder onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                final EleStudyListItem item = dataList.get(position);
                CompleteViewHolder studyViewHolder = (CompleteViewHolder) holder;
                studyViewHolder.bindItem(item,position);
                break;
            case VIEW_TYPE_LOAD_MORE:
                CompleteLoadMoreViewHolder bottomViewHolder = (CompleteLoadMoreViewHolder) holder;
                bottomViewHolder.bindBottomState(mBottomState);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 4 items with paging on give 5 rows, the fifth being the footer; with paging off
        // they give 4.
        return isCanPage ? dataList.size() + 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the data is the footer; with paging off getItemCount never
        // reaches it, so every row is an item.
        return position == dataList.size() ? VIEW_TYPE_LOAD_MORE : VIEW_TYPE_ITEM;
    }

    class CompleteViewHolder extends RecyclerView.ViewHolder {
        ImageView courseLogo;
        TextView courseTitle;
        TextView channelText;
        TextView lastStudyText;
        TextView actionText;
        ImageView actionIcon;
        TextView totalHourText;
        ProgressBar userHourProgress;
        RelativeLayout lastCourseLayout;
        LinearLayout topLayout;
        TextView statusText;

        RelativeLayout rl_start_percent;
        TextView tv_start_percent;
        RingProgressBar rpb_start_percent;
        View v_mask;


        public CompleteViewHolder(View itemView) {
            super(itemView);
            topLayout = (LinearLayout) itemView.findViewById(R.id.ll_top);
            courseLogo = (ImageView) itemView.findViewById(R.id.ele_course_logo);
            courseTitle = (TextView) itemView.findViewById(R.id.ele_course_title);
            channelText = (TextView) itemView.findViewById(R.id.ele_study_mine_channel);
            lastStudyText = (TextView) itemView.findViewById(R.id.ele_study_mine_last);
            actionText = (TextView) itemView.findViewById(R.id.ele_study_mine_action);
            actionIcon = (ImageView) itemView.findViewById(R.id.ele_study_mine_action_icon);
            totalHourText = (TextView) itemView.findViewById(R.id.ele_study_mine_course_total_hour);
            userHourProgress = (ProgressBar) itemView.findViewById(R.id.ele_study_mine_course_user_hour);
            lastCourseLayout = (RelativeLayout) itemView.findViewById(R.id.rl_elelast_course);
            statusText = (TextView) itemView.findViewById(R.id.ele_study_mine_status);

            rpb_start_percent = (RingProgressBar) itemView.findViewById(R.id.rpb_start_percent);
            tv_start_percent = (TextView) itemView.findViewById(R.id.tv_start_percent);
            rl_start_percent = (RelativeLayout) itemView.findViewById(R.id.rl_start_percent);
            v_mask = itemView.findViewById(R.id.v_mask);
        }

        /**
         * Every bind sets each view it touches, because the holder is recycled and would otherwise
         * show a previous item's values.
         */
        public void bindItem(final EleStudyListItem item,int position) {
            courseTitle.setText(item.getObjectName());
            // Cleared first so that, in task mode with a null finish count, no text from a
            // recycled row remains.
            totalHourText.setText("");

            // Read on every bind, so the current configuration decides the mode at the next rebind
            // without rebuilding holders.
            if (AppFactoryConfWrapper.get().isShowTask()) {
                v_mask.setVisibility(View.VISIBLE);
                rl_start_percent.setVisibility(View.VISIBLE);
                // The ring and the formatted text both take effective stars against total stars,
                // e.g. 3 and 5 for three of five stars.
                rpb_start_percent.setProgress(item.getEffectiveStar(), item.getTotalStar());
                tv_start_percent.setText(String.format(EleStudyMineCompleteAdapter.this.mContext.getString(R.string.ele_mystudy_remind_start_percent),
                        item.getEffectiveStar(), item.getTotalStar()));
                statusText.setVisibility(View.GONE);

                // Only the first tag name is shown, so getTagNames must return a non-empty array
                // in this mode.
                channelText.setText(item.getTagNames()[0]);


                // Without a finish count the hour text stays cleared; otherwise the finish count
                // and average score are each formatted through HourUtil.doubleFormat.
                if (null != item.getFinishResourceCount()) {
                    totalHourText.setText(EleStudyMineCompleteAdapter.this.mContext.getResources().getString(R.string.ele_mystudy_period_status_for_task, HourUtil.doubleFormat(item.getFinishResourceCount())
                            , HourUtil.doubleFormat(item.getAvg_score())));
                }
            } else {
                //隐藏遮罩和评星进度
                v_mask.setVisibility(View.GONE);
                rl_start_percent.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                // Appends the period unit, after a space, to the formatted total period.
                totalHourText.setText(EleStudyMineCompleteAdapter.this.mContext.getResources().getString(R.string.ele_mystudy_mine_total_hour, HourUtil.doubleFormat(item.getPeriod())) + " " + item.getPeriodUnit());
                channelText.setText(item.getObjectTypeName());
            }

            // Hides the channel label when the chosen source left it empty, so the empty view
            // takes no space.
            if (TextUtils.isEmpty(channelText.getText().toString())) {
                channelText.setVisibility(View.GONE);
            } else {
                channelText.setVisibility(View.VISIBLE);
            }

            // A null progress shows as 0.
            userHourProgress.setProgress(null != item.getProgress() ? item.getProgress() : 0);
            // Status is set even in task mode, where statusText is hidden.
            statusText.setText(getStudyMineStatus(item));
            statusText.setTextColor(mContext.getResources().getColor(R.color.ele_mystudy_color_19));

            Glide.with(mContext).load(FixedEbpUrl.from(item.getCoverUrl()))
                    .into(courseLogo);
            // Sets a default drawable as the logo's background, separate from the cover image
            // Glide loads into it.
            courseLogo.setBackgroundResource(R.drawable.ele_mystudy_default_2);

            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the item captured at bind time, not a lookup by position.
                    click.onItemClick(item);
                }
            });
        }
    }

    class CompleteLoadMoreViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadMoreLayout;
        ProgressBar loadingProgressBar;
        TextView stateText;

        public CompleteLoadMoreViewHolder(View itemView) {
            super(itemView);
            loadMoreLayout = (LinearLayout) itemView.findViewById(R.id.ll_bottom_load_more);
            // The listener is set once when the holder is created; in state 3 the INVISIBLE layout
            // keeps its space but receives no taps.
            loadMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onBottomLoadMoreClick();
                }
            });
            loadingProgressBar = (ProgressBar) itemView.findViewById(R.id.loading_processbar);
            stateText = (TextView) itemView.findViewById(R.id.state);
        }

        /**
         * Each state from 0 to 3 sets all three views, so a recycled footer shows nothing stale;
         * any other value leaves the views as they were.
         */
        public void bindBottomState(int bottomState) {
            System.out.println("bottomState---" + bottomState);
            switch (bottomState) {
                case 0:
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(R.string.ele_mystudy_listview_loading);
                    break;
                case 1:
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    loadingProgressBar.setVisibility(View.GONE);
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(R.string.ele_mystudy_listview_loadfail);
                    break;
                case 2:
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    loadingProgressBar.setVisibility(View.GONE);
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(R.string.ele_mystudy_listview_no_more_data);
                    break;
                case 3:
                    // INVISIBLE rather than GONE keeps the footer's space in the list while
                    // showing nothing.
                    loadMoreLayout.setVisibility(View.INVISIBLE);
                    loadingProgressBar.setVisibility(View.GONE);
                    stateText.setVisibility(View.GONE);
                    break;
            }
        }
    }


    /**
     * With a non-zero exam count, an exam result of 1 gives the pass label and any other result,
     * including null, gives the fail label; a null or zero exam count gives the completed label.
     * Example: exam count 2 and result 0 give fail.
     */
    public String getStudyMineStatus(EleStudyListItem item) {
        String status = "";
        if (null != item.getExamCount() && 0 != item.getExamCount()) {
            if (null != item.getExamResult() && 1 == item.getExamResult()) {
                status = mContext.getString(R.string.ele_mystudy_mine_status_pass);
            } else {
                status = mContext.getString(R.string.ele_mystudy_mine_status_fail);
            }
        } else {
            status = mContext.getString(R.string.ele_mystudy_mine_status_completed);
        }
        return status;
    }
}
