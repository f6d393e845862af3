/*
 * Default ICourseStudyPolicy. getItemLayoutId and getViewHolderFromType choose the catalog layout
 * and CatalogViewHolder for CATALOG rows, and the resource layout and ResourceViewHolder for all
 * others. Each holder looks up its views in onBindView and fills them in onPopulateView. The
 * policy's only state is the visibility flag, read when a resource holder is created, so a change
 * affects only holders made afterwards. Every unsupported resource is declined by returning false.
 */
package com.nd.hy.android.platform.course.core.views.common;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceStatus;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;

import java.io.Serializable;

/**
 * 默认的学习页界面策略：章节行显示标题，资源行显示标题、时长与学习状态；
 * mCatalogVisibleFlag 的第 1 位为资源行的底部分隔线
 */
public class SimpleCourseStudyPolicy implements ICourseStudyPolicy, Serializable {

    /**
     * The default 7 has bit 0x01 set, so resource rows show the divider until
     * setCatalogVisibleFlag clears that bit; for example, 6 hides it and 5 keeps it.
     */
    protected int mCatalogVisibleFlag = 7;

    @Override
    public void setCatalogVisibleFlag(int catalogVisibleFlag) {
        mCatalogVisibleFlag = catalogVisibleFlag;
    }

    @Override
    public int getItemLayoutId(ItemType itemType) {
        return itemType == ItemType.CATALOG ? R.layout.course_core_list_item_catalog : R.layout.course_core_list_item_resource;
    }

    @Override
    public BaseStudyViewHolder getViewHolderFromType(View itemView, ItemType itemType) {
        if (itemType == ItemType.CATALOG) {
            return new CatalogViewHolder(itemView);
        }
        // Only bit 0x01 is tested here, and the result is copied into the holder, so it stays
        // fixed for that holder's lifetime.
        return new ResourceViewHolder(itemView, (mCatalogVisibleFlag & 0x01) == 1);
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity fragmentActivity, PlatformResource resource) {
        return false;
    }

    public static class CatalogViewHolder extends BaseStudyViewHolder<PlatformCatalog> {
        private TextView mTvTitle;

        public CatalogViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindView(View rootView) {
            mTvTitle = (TextView) rootView.findViewById(R.id.course_core_tv_catalog_title);
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformCatalog> item) {
            // This relies on onBindView having already run and on the row's data being non-null.
            mTvTitle.setText(item.getData().getTitle());
        }
    }

    public static class ResourceViewHolder extends BaseStudyViewHolder<PlatformResource> {
        private final boolean mIsBottomDividerEnabled;
        private TextView mTvTitle;
        private TextView mTvDuration;
        private TextView mTvStatus;

        public ResourceViewHolder(View itemView, boolean isBottomDividerEnabled) {
            super(itemView);
            mIsBottomDividerEnabled = isBottomDividerEnabled;
        }

        @Override
        public void onBindView(View rootView) {
            mTvTitle = (TextView) rootView.findViewById(R.id.course_core_tv_res_title);
            mTvDuration = (TextView) rootView.findViewById(R.id.course_core_tv_res_duration);
            mTvStatus = (TextView) rootView.findViewById(R.id.course_core_tv_res_status);
            rootView.findViewById(R.id.course_core_v_divider).setVisibility(mIsBottomDividerEnabled ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> item) {
            PlatformResource resource = item.getData();
            mTvTitle.setText(resource.getTitle());
            // A resource with no status is shown as UNDO.
            ResourceStatus status = resource.getStatus() == null ? ResourceStatus.UNDO : resource.getStatus();
            // The status string array is indexed by enum ordinal, so its entries must stay in the
            // same order as the ResourceStatus constants and must cover all of them.
            mTvStatus.setText(itemView.getResources().getStringArray(R.array.course_core_resource_status)[status.ordinal()]);
            refreshResCommonShow(mTvDuration, resource);
        }

        protected void refreshResCommonShow(TextView tvDurationHour, PlatformResource result) {
            int duration = result.getDuration();
            tvDurationHour.setVisibility(duration > 0 ? View.VISIBLE : View.GONE);
            // The value is split into whole units of 60 and a remainder, each padded to two
            // digits; for example, 125 becomes "02:05" and 3600 becomes "60:00".
            tvDurationHour.setText(String.format("%02d:%02d", duration / 60, duration % 60));
        }
    }
}
