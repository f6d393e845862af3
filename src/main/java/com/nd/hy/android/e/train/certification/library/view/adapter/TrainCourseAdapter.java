/*
 * Lists a training's courses. A tap leads to one of four things: a toast saying why study is
 * blocked, a login dialog, an enrollment callback, or the course page. Enrollment, user training
 * status, start times and whether course choice is needed all come from a SharedPreferences file
 * named per user and training. onBindViewHolder opens that file into the spCache field, and the
 * click handler and startCourseStudyActivity read the same field later. Enrolled users see study
 * progress on each row; others see the summary and total hours. setDataList only swaps the list,
 * and refreshing is left to the caller.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLoginUtil;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TrainCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mLayoutInflater;
    /**
     * Starts as an empty list so getItemCount is 0 before setDataList. Callers must not pass null,
     * since getItemCount dereferences it.
     */
    private List<TrainCourse> dataList;
    private FragmentActivity mContext;
    private OnGoEnrollListener onGoEnrollListener;
    /**
     * Reassigned on every bind. Click handlers and startCourseStudyActivity read this field when
     * they run, not a per-row copy, so they see the file opened by the most recently bound row.
     */
    private SharedPreferences spCache;
    public interface OnGoEnrollListener{
        void goEnroll();
    }

    /**
     * Called from the click handler when a tap should start enrollment; a null listener skips that
     * step.
     */
    public void setOnGoEnrollListener(OnGoEnrollListener onGoEnrollListener) {
        this.onGoEnrollListener = onGoEnrollListener;
    }

    public TrainCourseAdapter(FragmentActivity mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        dataList = new ArrayList<>();
    }

    public void setDataList(List<TrainCourse> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.ele_etc_list_item_train_intro_course, parent, false);
        TrainCourseViewHolder viewHolder = new TrainCourseViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrainCourseViewHolder viewHolder = (TrainCourseViewHolder) holder;
        final TrainCourse trainCourse = dataList.get(position);

        // File name is the prefix plus the user id plus the course's training id, so each
        // user/training pair has its own cached flags.
        spCache = mContext.getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + trainCourse.getTrainId(), Context.MODE_APPEND);
        // Read once at bind time for the labels and layout. The click handler reads the flag again
        // when the tap happens.
        final boolean isTrainEnroll = spCache.getBoolean("is_train_enroll", false);
        Glide.with(mContext)
                .load(FixedEbpUrl.from(trainCourse.getFrontCoverUrl()))
                .placeholder(R.drawable.ele_etc_default_2)
                .into(viewHolder.logo);
        viewHolder.titleView.setText(trainCourse.getTitle());

        // 必修或选修标签
        if (trainCourse.getCourseType() == 0) {
            viewHolder.requireBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.requireBadge.setVisibility(View.GONE);
        }

        // 体验课标签
        if (trainCourse.isExperienceType() && !isTrainEnroll) {
            viewHolder.experienceView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.experienceView.setVisibility(View.GONE);
        }

        if (isTrainEnroll) {
            showByState(viewHolder, true);
            if (viewHolder.progressBar != null) {
                viewHolder.progressBar.setProgress(trainCourse.getProgress());
            }
            // number conversion
            String studyProgressDesc = String.format(mContext.getString(R.string.ele_etc_course_item_period_progress),
                    TextUtil.formatDecimal(trainCourse.getFinishHour()), TextUtil.formatDecimal(trainCourse.getHour()));
            viewHolder.hourStatusView.setText(studyProgressDesc);
        } else {
            showByState(viewHolder, false);
            // The summary is set via TextUtil.setTextView, and only in the not-enrolled layout.
            TextUtil.setTextView(mContext, viewHolder.descView, trainCourse.getSummary());
            // number conversion
            String totalPeriodDesc = String.format(mContext.getString(R.string.ele_etc_course_item_period_total),
                    TextUtil.formatDecimal(trainCourse.getHour()));
            viewHolder.totalHourView.setText(totalPeriodDesc);
        }

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing key gives 0, which matches none of the status codes below. Status 0 on
                // a normal course therefore reaches the final else (login permitting) and opens
                // the course.
                int userTrainStatus = spCache.getInt("user_train_study_status", 0);
                // Checked before the experience branch, so a finished training blocks even
                // experience courses.
                if(userTrainStatus == 1200){
                    // 结业
                    Toast.makeText(mContext,
                            mContext.getString(R.string.ele_etc_train_has_finished), Toast.LENGTH_LONG).show();
                    return;
                }

                // 体验课单独处理
                if(trainCourse.isExperienceType()){
                    // Enrollment is triggered only for a logged-in, not-enrolled user with
                    // register type 0. The course opens in every case, even when logged out.
                    if(UcManager.isUserLogin() && onGoEnrollListener != null){
                        // 没有报名且注册类型为0时去报名
                        if(!spCache.getBoolean("is_train_enroll", false) && spCache.getInt("user_train_regist_type", 0) == 0){
                            onGoEnrollListener.goEnroll();
                        }
                    }
                    // 直接进入课程学习
                    startCourseStudyActivity(trainCourse);
                    return;
                }



                // Only non-experience courses need a login before any status check.
                if(!UcManager.isUserLogin()){
                    //用户未登录，弹出登录框
                    TrainLoginUtil.showLoginDialog(mContext, mContext.getSupportFragmentManager());
                    return;
                }

                if(userTrainStatus == 1700){
                    //未锁定培训
                    Toast.makeText(mContext,
                            mContext.getString(R.string.ele_etc_unlock_train_first), Toast.LENGTH_LONG).show();
                    return;
                }

                // Each status branch from here up to the final else only shows a toast and never
                // opens the course.
                if( userTrainStatus == 1100 ||
                        userTrainStatus == 1030 ||
                        userTrainStatus == 1020){
                    //请先报名
                    Toast.makeText(mContext,
                            mContext.getString(R.string.ele_etc_please_enroll_first), Toast.LENGTH_LONG).show();

                }else if(userTrainStatus == 1300){
                    //提示学习开始时间
                    StringBuilder descBuilder = new StringBuilder();
                    // STUDY_START_TIME is stored as a string, parsed by DateUtil.format and shown
                    // as yyyy-MM-dd after a leading space.
                    descBuilder.append(" ")
                            .append(TimeUtil.dateToString(DateUtil.format(spCache.getString("STUDY_START_TIME", null)), "yyyy-MM-dd"))
                            .append(mContext.getString(R.string.ele_etc_start_study));
                    Toast.makeText(mContext,
                            descBuilder.toString(), Toast.LENGTH_LONG).show();

                }else if(userTrainStatus == 1400){
                    // 报名已结束
                    Toast.makeText(mContext,
                            mContext.getString(R.string.ele_etc_start_enroll_has_finished), Toast.LENGTH_LONG).show();

                }else if(userTrainStatus == 1500){
                    // 待报名
                    StringBuilder descBuilder = new StringBuilder();

                    // If longToString throws, the toast still shows the text appended before it. A
                    // missing ENROLL_START_TIME gives 0.
                    try {
                        descBuilder.append(mContext.getString(R.string.ele_etc_training_wait_to_open_sign_up))
                                .append(" ")
                                .append("(")
                                .append(TimeUtil.longToString(spCache.getLong("ENROLL_START_TIME", 0), "yyyy-MM-dd"))
                                .append(")");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Toast.makeText(mContext, descBuilder.toString(), Toast.LENGTH_LONG).show();

                }else if(userTrainStatus == 1600){
                    // 已经被抢光了
                    Toast.makeText(mContext,
                            mContext.getString(R.string.ele_etc_train_without_seats), Toast.LENGTH_LONG).show();
                }else if(userTrainStatus == 1010){
                    //已报名，待审核
                    Toast.makeText(mContext,
                            mContext.getString(R.string.ele_etc_train_has_enroll_check), Toast.LENGTH_LONG).show();
                }else{
                    // Reached for any status not listed above, including the default 0. Enrollment
                    // is requested first if the user is not enrolled, then the course opens.
                    if(onGoEnrollListener != null && !spCache.getBoolean("is_train_enroll", false)){
                        onGoEnrollListener.goEnroll();
                    }


                    startCourseStudyActivity(trainCourse);
                }
            }
        });
    }


    /**
     * Builds a component URL. Example: courseId "c1" gives base + "ecourse?courseId=c1", and when
     * choice is needed "&before_action_source=trainSource&before_action_id=" plus the training id
     * is added.
     */
    private void startCourseStudyActivity(TrainCourse trainCourse) {
        String courseId = trainCourse.getCourseId();
        String trainId = trainCourse.getTrainId();
        StringBuilder stringBuilder;
        // The base comes from TrainLaunchUtil when isMutualFrameInit returns true; otherwise the
        // fixed cmp base is used.
        if (TrainLaunchUtil.isMutualFrameInit()) {
            stringBuilder = new StringBuilder(TrainLaunchUtil.getComponentUrlBase()).append("ecourse")
                    .append("?courseId=").append(courseId);
        } else {
            stringBuilder = new StringBuilder("cmp://com.nd.sdp.component.elearning-course/").append("ecourse")
                    .append("?courseId=").append(courseId);
        }
        // 需要选课时才附带选课来源参数
        boolean isNeedChooseCourse = spCache.getBoolean("IS_NEED_CHOOSE_COURSE", false);
        if (isNeedChooseCourse) {
            stringBuilder.append("&before_action_source=trainSource")
                    .append("&before_action_id=").append(trainId);
        }
        AppFactory.instance().goPage(mContext, stringBuilder.toString());
    }

    /**
     * 根据当前状态显示不同状态的界面
     *
     * @param viewHolder
     * @param hasSelected
     */
    private void showByState(TrainCourseViewHolder viewHolder, boolean hasSelected) {
        // True means the enrolled layout. The two groups are exclusive: progress bar and hour
        // status, or description and total-hour block.
        if (hasSelected) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.hourStatusView.setVisibility(View.VISIBLE);
            viewHolder.descView.setVisibility(View.GONE);
            viewHolder.totalHourLayout.setVisibility(View.GONE);
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.hourStatusView.setVisibility(View.GONE);
            viewHolder.descView.setVisibility(View.VISIBLE);
            viewHolder.totalHourLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's child views once, at creation.
     */
    class TrainCourseViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;       // RecyclerView —— itemView
        private ImageView logo;                 // RecyclerView —— itemView —— 横幅海报

        private ImageView requireBadge;         // RecyclerView ——itemView —— 必修角标
        private TextView titleView;             // RecyclerView ——itemView —— 标题

        private LinearLayout totalHourLayout;   // RecyclerView ——itemView —— 总学时容器
        private TextView descView;              // RecyclerView ——itemView —— 课程简介
        private TextView totalHourView;         // RecyclerView ——itemView —— 总学时

        private ProgressBar progressBar;        // RecyclerView ——itemView —— 进度条
        private TextView hourStatusView;        // RecyclerView ——itemView —— 学习学时进度

        private TextView experienceView;        // RecyclerView ——itemView —— 体验课标签

        public TrainCourseViewHolder(View itemView) {
            super(itemView);

            container = (RelativeLayout) itemView.findViewById(R.id.rl_train_intro_course_container);
            logo = (ImageView) itemView.findViewById(R.id.iv_train_course_logo);
            requireBadge = (ImageView) itemView.findViewById(R.id.iv_train_course_logo_require);
            titleView = (TextView) itemView.findViewById(R.id.tv_train_course_title);

            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_train_intro_course_progress);
            hourStatusView = (TextView) itemView.findViewById(R.id.tv_train_course_hour_status);

            descView = (TextView) itemView.findViewById(R.id.tv_train_intro_course_desc);
            totalHourView = (TextView) itemView.findViewById(R.id.tv_course_total_hour);
            experienceView = (TextView) itemView.findViewById(R.id.tv_train_experience);
            totalHourLayout = (LinearLayout) itemView.findViewById(R.id.ll_course_total_hour);
        }
    }
}
