/*
 * Adapts in-progress study items to a RecyclerView with an optional trailing footer for load-more
 * state, using the same paging, footer and state scheme as the finished-study adapter. Each data
 * row shows either star ratings and task counts or studied hours against total hours, picked at
 * each bind by AppFactoryConfWrapper's isShowTask, plus the last course studied and a start or
 * continue label. Taps and long presses go through ItemClickHandler, which looks up the item in
 * the current list when the event fires and calls onItemClick, onItemLastCourseClick or
 * onItemLongClick on the EleStudyMineOnClickListener.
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

public class EleStudyMineLearningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;

    private Context mContext;
    private List<EleStudyListItem> dataList;
    private EleStudyMineOnClickListener click;

    /**
     * Footer state: 0 shows the loading string and spinner, 1 the load-fail string, 2 the
     * no-more-data string, 3 hides the footer; it starts at 3.
     */
    private int mBottomState = 3;
    /**
     * Adds one footer row to getItemCount when true; setCanPage changes it without notifying the
     * view.
     */
    private boolean isCanPage = false;


    /**
     * Keeps the given list itself; it must not be null, since getItemCount calls size on it.
     */
    public EleStudyMineLearningAdapter(Context context, List<EleStudyListItem> dataList, EleStudyMineOnClickListener click) {
        mContext = context;
        this.dataList = dataList;
        this.click = click;
    }

    /**
     * Replaces the list with a copy; ItemClickHandler reads this field when tapped, so a row bound
     * before the swap resolves its position against the new list.
     */
    public void setData(List<EleStudyListItem> dataList) {
        this.dataList = new ArrayList<>(dataList);
    }

    /**
     * Only a real change redraws the last row, which is the footer when paging is on; e.g. 8 items
     * give 9 rows and position 8 is notified.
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
                vh = new LearningViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_item_study_mine_learning, parent, false));
                break;
            case VIEW_TYPE_LOAD_MORE:
                vh = new LearningLoadMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, parent, false));
                break;
            default:
                // Reached only if a view type other than ITEM or LOAD_MORE is requested.
                throw new RuntimeException("there is no type that matches the type " +
                        viewType + " + make sure your using types correctly");
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Branches on the holder's view type so each cast matches the class onCreateViewHolder
        // made for it.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                final EleStudyListItem item = dataList.get(position);
                LearningViewHolder studyViewHolder = (LearningViewHolder) holder;
                studyViewHolder.bindItem(item, position);
                break;
            case VIEW_TYPE_LOAD_MORE:
                LearningLoadMoreViewHolder bottomViewHolder = (LearningLoadMoreViewHolder) holder;
                bottomViewHolder.bindBottomState(mBottomState);
                break;
        }
    }

    public void setCanPage(boolean canPage) {
        isCanPage = canPage;
    }

    @Override
    public int getItemCount() {
        // Example: 3 items with paging on give 4 rows, the last being the footer.
        return isCanPage ? dataList.size() + 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position dataList.size() is the footer slot; with paging off it is never bound, so every
        // row is an item.
        return position == dataList.size() ? VIEW_TYPE_LOAD_MORE : VIEW_TYPE_ITEM;
    }

    /**
     * 加载更多
     */
    class LearningLoadMoreViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadMoreLayout;
        ProgressBar loadingProgressBar;
        TextView stateText;

        public LearningLoadMoreViewHolder(View itemView) {
            super(itemView);
            loadMoreLayout = (LinearLayout) itemView.findViewById(R.id.ll_bottom_load_more);
            // Set once per holder; while the footer is INVISIBLE in state 3 the layout gets no
            // taps.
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
         * States 0 to 3 each set all three views, so a recycled footer shows no old state; any
         * other value changes nothing.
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
                    // INVISIBLE keeps the footer's height while hiding it, unlike GONE.
                    loadMoreLayout.setVisibility(View.INVISIBLE);
                    loadingProgressBar.setVisibility(View.GONE);
                    stateText.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 正在学习
     */
    class LearningViewHolder extends RecyclerView.ViewHolder {
        LinearLayout topLayout;
        ImageView courseLogo;
        TextView courseTitle;
        TextView channelText;           //学习类型
        TextView lastStudyText;         //最后学习课程
        TextView actionText;            //行为
        ImageView actionIcon;           //行为图标
        TextView totalHourText;         //总时长
        ProgressBar userHourProgress;   //进度
        RelativeLayout lastCourseLayout;

        RelativeLayout rl_start_percent;
        TextView tv_start_percent;
        RingProgressBar rpb_start_percent;
        View v_mask;

        public LearningViewHolder(View itemView) {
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

            rpb_start_percent = (RingProgressBar) itemView.findViewById(R.id.rpb_start_percent);
            tv_start_percent = (TextView) itemView.findViewById(R.id.tv_start_percent);
            rl_start_percent = (RelativeLayout) itemView.findViewById(R.id.rl_start_percent);
            v_mask = itemView.findViewById(R.id.v_mask);
        }

        /**
         * Sets or clears every view it uses, since a recycled holder would otherwise keep the
         * previous item's text and visibility.
         */
        public void bindItem(EleStudyListItem item, final int position) {
            courseTitle.setText(item.getObjectName());
            // Reset so that task mode with a null finish count leaves this field empty rather than
            // stale.
            totalHourText.setText("");

            // Read at each bind, so the chosen mode follows the current configuration.
            if (AppFactoryConfWrapper.get().isShowTask()) {
                v_mask.setVisibility(View.VISIBLE);
                rl_start_percent.setVisibility(View.VISIBLE);
                rpb_start_percent.setProgress(item.getEffectiveStar(), item.getTotalStar());
                tv_start_percent.setText(String.format(EleStudyMineLearningAdapter.this.mContext.getString(R.string.ele_mystudy_remind_start_percent),
                        item.getEffectiveStar(), item.getTotalStar()));

                // Shows only the first tag name, so the tag array must have at least one element
                // in task mode.
                channelText.setText(item.getTagNames()[0]);
                if (null != item.getFinishResourceCount()) {
                    // With nothing finished yet, the effective resource count is shown as a total;
                    // otherwise the finished count and average score are formatted. Example: a
                    // finish count of 0 and 6 effective resources pass 6 to the total template.
                    if (0 == item.getFinishResourceCount()) {
                        totalHourText.setText(EleStudyMineLearningAdapter.this.mContext.getResources().getString(R.string.ele_mystudy_period_status_for_task_total, item.getEffectiveResourceCount()));
                    } else {
                        totalHourText.setText(EleStudyMineLearningAdapter.this.mContext.getResources().getString(R.string.ele_mystudy_period_status_for_task_has_completed, HourUtil.doubleFormat(item.getFinishResourceCount())
                                , HourUtil.doubleFormat(item.getAvg_score())));
                    }
                }
            } else {
                //隐藏遮罩和评星进度
                v_mask.setVisibility(View.GONE);
                rl_start_percent.setVisibility(View.GONE);
                //设置已学习时长
                totalHourText.setText(EleStudyMineLearningAdapter.this.mContext.getResources().getString(R.string.ele_mystudy_period_status,
                        HourUtil.doubleFormat(item.getHadPeriod()), HourUtil.doubleFormat(item.getPeriod())) + " " + item.getPeriodUnit());

                // Hours mode shows the object type name as the channel.
                channelText.setText(item.getObjectTypeName());
            }
            // Trimmed before the check, so a channel made only of spaces is hidden as well.
            if (TextUtils.isEmpty(channelText.getText().toString().trim())) {
                channelText.setVisibility(View.GONE);
            } else {
                channelText.setVisibility(View.VISIBLE);
            }

            // A null progress shows as 0.
            userHourProgress.setProgress(null == item.getProgress() ? 0 : item.getProgress());

            // Puts the last-learn label before the course name; with no name the text is cleared
            // rather than left over from a recycled row.
            if (null != item.getLastStudyCourseName()) {
                lastStudyText.setText(EleStudyMineLearningAdapter.this.mContext.getString(R.string.ele_mystudy_train_course_last_learn) + item.getLastStudyCourseName());
            } else {
                lastStudyText.setText("");
            }

            // Progress above 0 gives the continue label; null or 0 gives the start label. Example:
            // progress 0 shows start, 1 shows continue.
            if (null != item.getProgress() && 0 < item.getProgress()) {
                actionText.setText(EleStudyMineLearningAdapter.this.mContext.getString(R.string.ele_mystudy_mine_learning_continue));
            } else {
                actionText.setText(EleStudyMineLearningAdapter.this.mContext.getString(R.string.ele_mystudy_mine_learning_start));
            }
            Glide.with(mContext).load(FixedEbpUrl.from(item.getCoverUrl()))
                    .into(courseLogo);

            // New handlers are made at each bind with the current position; the last-course area
            // reports a last-course click and the top area an item click.
            lastCourseLayout.setOnClickListener(new ItemClickHandler(position, false));
            topLayout.setOnClickListener(new ItemClickHandler(position, true));
            // The top area takes long presses too; onLongClick does not look at isItem.
            topLayout.setOnLongClickListener(new ItemClickHandler(position, true));
            courseLogo.setBackgroundResource(R.drawable.ele_mystudy_default_2);
        }
    }

    /**
     * Holds a bound row position and a flag that tells the top area from the last-course area; the
     * item is fetched from dataList only when the event fires.
     */
    class ItemClickHandler implements View.OnClickListener, View.OnLongClickListener {
        boolean isItem;
        int position;

        public ItemClickHandler(int position, boolean isItem) {
            this.position = position;
            this.isItem = isItem;
        }

        @Override
        public void onClick(View view) {
            // Drops the event when the list is null or the position is past its current size, as
            // can happen if the list shrank after binding.
            if (null != dataList && position < dataList.size()) {
                EleStudyListItem item = dataList.get(position);
                if (isItem) {
                    click.onItemClick(item);
                } else {
                    click.onItemLastCourseClick(item);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // The long-press callback runs whenever the position is valid, whatever the return
            // value below.
            if (null != dataList && position < dataList.size()) {
                EleStudyListItem item = dataList.get(position);
                click.onItemLongClick(item);
            }
            // Returning true consumes the long press when it has an action, so Android does not
            // also deliver the normal click on release.
            return AppFactoryConfWrapper.get().isLearningDeleteSupport();
        }
    }
}
