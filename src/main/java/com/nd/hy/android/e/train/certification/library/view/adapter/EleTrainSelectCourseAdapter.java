/*
 * Shows a training's courses as rows the user can pick, and keeps a listener told of the pick
 * totals. setData keeps the caller's list by reference and pushes the totals. Each bound row gets
 * a click handler that flips the selected flag on that shared TrainCourse object, updates the
 * check icon and calls notifyFragment again, so every total is recomputed from the whole list on
 * each change. Required courses count as picked in every total and cannot be toggled.
 */
package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

/**
 * 选课页面的 RecyclerView 的适配器
 */
public class EleTrainSelectCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Null until setData is called; getItemCount and the three total methods treat null like an
     * empty list.
     */
    private List<TrainCourse> mData;
    private OnCourseApplyItemClickListener mItemClickListener;

    public EleTrainSelectCourseAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<TrainCourse> data) {
        // The list is stored by reference, so toggles change the caller's TrainCourse objects.
        // Only the listener totals are pushed here; this method triggers no rebind of row views.
        mData = data;
        notifyFragment();
    }

    public void setItemClickListener(OnCourseApplyItemClickListener listener) {
        // A listener set after setData gets no totals until the next notifyFragment call.
        this.mItemClickListener = listener;
    }

    /**
     * 更新 Fragment 对应的UI内容
     */
    public void notifyFragment() {
        // Without a listener nothing is reported. Callbacks fire in this order: all-picked flag,
        // count, hours. onWarn is never called by this adapter.
        if (mItemClickListener != null) {
            mItemClickListener.onAllPick(isAllPicked());
            mItemClickListener.onPickedCountChanged(getOptionCoursePickedCount());
            mItemClickListener.onPickedHourChanged(getPickHour());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ele_etc_item_train_choose_course, parent, false);
        SelectCourseViewHolder itemViewHolder = new SelectCourseViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever builds SelectCourseViewHolder, so this check always passes.
        if (holder instanceof SelectCourseViewHolder) {
            SelectCourseViewHolder itemViewHolder = (SelectCourseViewHolder) holder;
            // mData is non-null here because getItemCount returns 0 while it is null.
            TrainCourse coursesItem = mData.get(position);

            itemViewHolder.bind(position, coursesItem);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * @return 当前已选和必修课程的学时数
     */
    public double getPickHour() {
        double pickHour = 0;
        if (mData != null && !mData.isEmpty()) {
            for (TrainCourse course : mData) {
                // Required courses count whether or not they are selected. Example: required 2.0
                // h, selected optional 1.5 h, unselected optional 3.0 h gives 3.5.
                if (course.isRequire() || course.isSelected()) {
                    pickHour = pickHour + course.getHour();
                }
            }
        }
        return pickHour;
    }

    /**
     * @return 当前已选课程的数量
     */
    public int getOptionCoursePickedCount() {
        int pickCount = 0;
        if (mData != null && !mData.isEmpty()) {
            for (TrainCourse course : mData) {
                // Required courses are counted too, so two required courses plus one selected
                // optional course give 3.
                if (course.isSelected() || course.isRequire()) {
                    pickCount++;
                }
            }
        }
        return pickCount;
    }

    /**
     * @return 当前选课是否选择完成
     */
    public boolean isAllPicked() {
        // A null or empty list is never "all picked". Otherwise the result is true only when every
        // course is selected or required, so a list of only required courses gives true.
        if (mData != null && !mData.isEmpty()) {
            for (TrainCourse course : mData) {
                if (!course.isSelected() && !course.isRequire()) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 课程ViewHolder
     */
    class SelectCourseViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView photo;
        ImageView chooseIcon;
        TextView requireLabel;
        TextView titleView;
        TextView hourView;

        public SelectCourseViewHolder(View itemView) {
            super(itemView);

            container = (RelativeLayout) itemView.findViewById(R.id.rl_course_picker_container);
            photo = (ImageView) itemView.findViewById(R.id.sdv_course_picker_photo);
            chooseIcon = (ImageView) itemView.findViewById(R.id.iv_course_picker_choose);
            requireLabel = (TextView) itemView.findViewById(R.id.tv_course_picker_require);
            titleView = (TextView) itemView.findViewById(R.id.tv_course_picker_title);
            hourView = (TextView) itemView.findViewById(R.id.tv_course_picker_hour);
        }

        public void bind(int position, TrainCourse coursesItem) {
            // A new listener is made on every bind, so a recycled row always toggles the course it
            // currently shows.
            container.setOnClickListener(new ItemClickListener(position, coursesItem));

            Glide.with(mContext)
                    .load(FixedEbpUrl.from(coursesItem.getFrontCoverUrl()))
                    .placeholder(R.drawable.ele_etc_default_2)
                    .crossFade()
                    .into(photo);
            titleView.setText(coursesItem.getTitle());
            // The hour value goes through TextUtil.formatDecimal before it fills the string
            // resource template.
            hourView.setText(String.format(mContext.getString(R.string.ele_etc_train_total_hour), TextUtil.formatDecimal(coursesItem.getHour())));

            // A disabled container gets no click callbacks, so required rows never reach
            // toggleSelection. Both branches set the label, the icon level and the enabled state,
            // so a recycled view keeps nothing from the course it showed before.
            if (coursesItem.isRequire()) {
                requireLabel.setVisibility(View.VISIBLE);
                chooseIcon.setImageLevel(3);
                container.setEnabled(false);
            } else {
                requireLabel.setVisibility(View.GONE);
                container.setEnabled(true);
            }

            if (!coursesItem.isRequire()) {
                // Icon levels are 1 for unselected, 2 for selected and 3 for required.
                if (coursesItem.isSelected()) {
                    // 选中状态
                    chooseIcon.setImageLevel(2);
                } else {
                    // 未选中状态
                    chooseIcon.setImageLevel(1);
                }
            }
        }

        /** 设置课时选中状态 */
        void toggleSelection(TrainCourse course) {
            // This check repeats the disabled-container guard. The flag is changed on the shared
            // course object, so notifyFragment sees the new state in mData.
            if (!course.isRequire()) {
                course.setSelected(!course.isSelected());
                chooseIcon.setImageLevel(course.isSelected() ? 2 : 1);

                // 通知已选数量和学时的变化
                notifyFragment();
            }
        }

        /** 课程的点击事件监听 */
        private class ItemClickListener implements View.OnClickListener {
            int position;
            TrainCourse course;

            public ItemClickListener(int position, TrainCourse course) {
                this.position = position;
                this.course = course;
            }

            @Override
            public void onClick(View v) {
                toggleSelection(course);
            }
        }
    }

    /**
     * Implemented by the host screen to receive the pick totals pushed by notifyFragment.
     */
    public interface OnCourseApplyItemClickListener {

        /**
         * 警告
         */
        void onWarn(boolean isAll);

        /**
         * 是否全选
         *
         * @param isAll  是否全部选择
         */
        void onAllPick(boolean isAll);

        /**
         * 已选课时总数
         *
         * @param hour 已选课时总数
         */
        void onPickedHourChanged(double hour);

        /**
         * 已选课程总数
         *
         * @param count 已选课程总数
         */
        void onPickedCountChanged(int count);
    }

}
