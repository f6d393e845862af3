/*
 * Supplies rows to a RecyclerViewHeaderFooterAdapter for a list of open courses. getItemViewType
 * chooses between an empty placeholder layout and a course row, and getViewHolder inflates the
 * matching layout. populateViewHolder fills the title, cover image, description, period, enrolment
 * count and a free-experience badge from an OpenCourseListItem. A row whose course id is the
 * NO_ITEM marker stands for the empty state and is left unbound. Tapping a course row starts study
 * through ECourseManager with that row's course id.
 */
package com.nd.sdp.android.opencourses.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.module.opencourse.R;
import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.sdp.android.opencourses.helper.ECourseManager;
import com.nd.sdp.android.opencourses.model.OpenCourseListItem;
import com.nd.sdp.android.opencourses.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.List;

public class OpenCourseListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<OpenCourseListIntermediary.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in getViewHolder, so the two
     * must stay distinct.
     */
    private static final int EMPTY = 1;

    private static final int LIST = 2;

    private List<OpenCourseListItem> mList;

    private Context mContext;

    /**
     * Course id placed in a list entry to mark the empty placeholder row.
     */
    public static final String NO_ITEM = "no_item";

    public OpenCourseListIntermediary(List<OpenCourseListItem> list, Context context) {
        this.mList = list;
        mContext = context;
    }

    @Override
    public OpenCourseListIntermediary.ViewHolder getViewHolder(ViewGroup parent, final int viewType) {
        View v = null;
        switch (viewType) {
            case EMPTY: {
                // Empty-state layout; ViewHolder still looks up the course views in it, and
                // findViewById yields null for any id the layout lacks.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_oc_empty_view, parent, false);
                break;
            }
            case LIST: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_oc_list_item_open_course, parent, false);
                break;
            }
            default: {
                break;
            }
        }
        return new OpenCourseListIntermediary.ViewHolder(v);
    }

    @Override
    public void populateViewHolder(OpenCourseListIntermediary.ViewHolder holder, int position) {
        if (mList.get(position).getCourseId() != NO_ITEM) {
            final OpenCourseListItem item = mList.get(position);
            holder.courseTitle.setText(item.getCourseTitle());
            // Glide shows the default icon until the cover loads, then cross-fades into the image.
            Glide.with(mContext).load(item.getCoverUrl()).placeholder(R.drawable.ele_oc_item_list_defaut_icon).crossFade().into(holder.itemCoverImage);
            holder.courseDescription.setText(item.getDescription());
            // When AppFactoryConf.isVrLanLearn() is true, the period field shows the resource
            // count with a task unit (12 becomes "12 " plus that unit string); otherwise it shows
            // the study period with an hours unit.
            if (AppFactoryConf.isVrLanLearn()) {
                holder.coursePeriod.setText(item.getResourceTotalCount() + " " + AppContextUtil.getString(R.string.ele_oc_unit_task));
                // getLayoutDirection exists only from API 17, hence the version check. In
                // right-to-left layouts the icon goes in the right slot, otherwise in the left, so
                // it sits before the text in reading order.
                if (Build.VERSION.SDK_INT >= 17 && mContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    holder.coursePeriod.setCompoundDrawablesWithIntrinsicBounds(0, 0 , R.drawable.ele_oc_period_icon, 0);
                } else {
                    holder.coursePeriod.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_oc_period_icon, 0 , 0, 0);
                }
            } else {
                holder.coursePeriod.setText(item.getPeriod() + " " + AppContextUtil.getString(R.string.ele_oc_study_hours_unit));
            }
            // Builds the count, a space and the localized unit, e.g. 250 enrolments gives "250 "
            // followed by the study-count string.
            holder.attendCount.setText(Integer.toString(item.getEnrolmentCount()) + " " + AppContextUtil.getString(R.string.ele_oc_study_num));
            // item is final so the listener captures this row's entry; binding a recycled holder
            // again replaces the listener.
            holder.itemRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ECourseManager.startCourseStudy(mContext, item.getCourseId());
                }
            });
            // Experience type 1 shows the free-experience badge and any other value hides it,
            // which also clears a badge left over from a recycled row.
            if (item.getExperienceType() == 1) {
                holder.freeExperience.setVisibility(View.VISIBLE);
            } else {
                holder.freeExperience.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches the child views, looked up once per inflated row, so binding does not repeat the
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView courseTitle;
        protected TextView courseDescription;
        protected TextView coursePeriod;
        protected TextView attendCount;
        protected ImageView itemCoverImage;
        protected RelativeLayout itemRootView;
        protected TextView freeExperience;

        public ViewHolder(View itemView) {
            super(itemView);
            this.courseTitle = (TextView) itemView.findViewById(R.id.tv_name);
            this.courseDescription = (TextView) itemView.findViewById(R.id.tv_description);
            this.coursePeriod = (TextView) itemView.findViewById(R.id.tv_course_period);
            this.attendCount = (TextView) itemView.findViewById(R.id.tv_attend_count);
            this.itemCoverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            this.itemRootView = (RelativeLayout) itemView.findViewById(R.id.ll_course_item);
            this.freeExperience = (TextView) itemView.findViewById(R.id.tv_free_experience);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position - 2).getCourseId() == NO_ITEM ? EMPTY : LIST;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw list entry; positions outside mList throw IndexOutOfBoundsException.
        return mList.get(position);
    }

}
