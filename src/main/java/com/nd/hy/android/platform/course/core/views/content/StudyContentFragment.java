/*
 * Shows a course's catalog as a flat RecyclerView list and opens a resource when its row is
 * tapped. The host activity must be a CourseStudyActivity. Its policy supplies row layouts and
 * view holders, and its requestCatalog starts a load. The public setCatalog flattens a catalog
 * tree into mItems, which the inner adapter reads directly, so the data and the adapter share one
 * backing list. A refresh event on the bus makes another requestCatalog call.
 */
package com.nd.hy.android.platform.course.core.views.content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录标签页：章节与资源的列表（行由学习页的界面策略给出），点资源即播放；
 * 事件 course_refresh_platform_catalog 时重新加载
 */
public class StudyContentFragment extends Fragment {

    /**
     * Name of the bus event handled by onRefreshCatalog; the same string is cleared from the
     * sticky events there.
     */
    public static final String EVENT_REFRESH_CATALOG = "course_refresh_platform_catalog";

    /**
     * Rows in display order, rebuilt in place by setCatalog and read by position in every adapter
     * callback.
     */
    private final List<CatalogListItem> mItems = new ArrayList<>();
    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code with no layout file. The adapter reads mItems, so rows filled
        // before the view existed still appear on first layout.
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new CatalogAdapter());
        return mRecyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the flag from the arguments and falls back to 7, the same default Builder uses.
        // getArguments() must not be null here, and the host must be a CourseStudyActivity for
        // getPolicy to work.
        getPolicy().setCatalogVisibleFlag(getArguments().getInt("catalogVisibleFlag", 7));
        // Registers before the first catalog request and stays registered until onDestroy.
        EventBus.register(this);
        ((CourseStudyActivity) getActivity()).requestCatalog();
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    @ReceiveEvents(name = EVENT_REFRESH_CATALOG)
    public void onRefreshCatalog() {
        // Drops any stored sticky copy of this event so it is not left pending after being
        // handled.
        EventBus.clearStickyEvents(EVENT_REFRESH_CATALOG);
        // The event can arrive after the fragment has left its activity; then no request is made.
        if (getActivity() != null) {
            ((CourseStudyActivity) getActivity()).requestCatalog();
        }
    }

    /**
     * Looks the policy up from the host on every call, so it must only be called while the
     * fragment is attached.
     */
    private ICourseStudyPolicy getPolicy() {
        return ((CourseStudyActivity) getActivity()).getCourseStudyPolicy();
    }

    /** Shows the catalog tree as rows: each chapter, then its resources, then its sub-chapters. */
    public void setCatalog(PlatformCatalog root) {
        // Clearing first makes a repeated load replace rows rather than append them. Example: a
        // root with resource r1 and chapter A (resource a1, sub-chapter B) gives rows r1 at level
        // 0, A at 1, a1 at 1, B at 2. The root must not be null.
        mItems.clear();
        addRows(root, 0);
        // setCatalog may run before onCreateView; then only mItems is filled, and the adapter
        // created later picks it up.
        if (mRecyclerView != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void addRows(PlatformCatalog catalog, int level) {
        // The root itself gets no row, its own resources sit at level 0, and its children start at
        // level 1.
        if (level > 0) {
            mItems.add(new CatalogListItem<>(ItemType.CATALOG, catalog, level));
        }
        // Null resource or child lists are treated as empty.
        if (catalog.getResources() != null) {
            for (PlatformResource resource : catalog.getResources()) {
                mItems.add(new CatalogListItem<>(ItemType.RESOURCE, resource, level));
            }
        }
        if (catalog.getChildren() != null) {
            for (PlatformCatalog child : catalog.getChildren()) {
                addRows(child, level + 1);
            }
        }
    }

    private class CatalogAdapter extends RecyclerView.Adapter<BaseStudyViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The view type is the ItemType ordinal, which onCreateViewHolder turns back into the
            // enum, so both sides depend on the same ItemType order.
            return mItems.get(position).getItemType().ordinal();
        }

        @Override
        public BaseStudyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemType type = ItemType.values()[viewType];
            // Both the layout and the holder come from the policy for the row type, so the policy
            // decides how each kind of row looks.
            View view = LayoutInflater.from(parent.getContext()).inflate(getPolicy().getItemLayoutId(type), parent, false);
            BaseStudyViewHolder holder = getPolicy().getViewHolderFromType(view, type);
            // onBindView runs once per new holder; onPopulateView runs on every bind with that
            // row's data.
            holder.onBindView(view);
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(BaseStudyViewHolder holder, int position) {
            final CatalogListItem item = mItems.get(position);
            holder.onPopulateView(position, item);
            // Non-resource rows get a null listener because holders are reused. Without it, a
            // holder last bound to a resource would keep opening that resource while showing a
            // chapter.
            holder.itemView.setOnClickListener(item.getItemType() != ItemType.RESOURCE ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CourseStudyActivity) getActivity()).openResource((PlatformResource) item.getData());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    /**
     * Packs the tab title, course id, expandable flag and catalog flag into a StudyTabItem whose
     * fragment class is StudyContentFragment.
     */
    public static class Builder {
        private final int mTitleRes;
        private final String mCourseId;
        private boolean mExpandable;
        private int mCatalogVisibleFlag = 7;

        public Builder(int titleRes, String courseId) {
            mTitleRes = titleRes;
            mCourseId = courseId;
        }

        public Builder setExpandable(boolean expandable) {
            mExpandable = expandable;
            return this;
        }

        public Builder setCatalogVisibleFlag(int catalogVisibleFlag) {
            mCatalogVisibleFlag = catalogVisibleFlag;
            return this;
        }

        /**
         * Each call creates a new StudyTabItem from the builder's current values.
         */
        public StudyTabItem build() {
            StudyTabItem item = new StudyTabItem();
            item.setTitleResId(mTitleRes);
            item.setFragmentClazz(StudyContentFragment.class);
            item.getArguments().putString("courseId", mCourseId);
            item.getArguments().putBoolean("expandable", mExpandable);
            item.getArguments().putInt("catalogVisibleFlag", mCatalogVisibleFlag);
            return item;
        }
    }
}
