/*
 * Shows the list of users enrolled in one course, with pull-to-refresh and paging. The course id
 * written by newInstance is read back through @Restore, and afterCreate runs three steps in a
 * fixed order: build the views and the paging controller, wire the back button, then attach the
 * title, refresh view and state view. Only after that does it start the first load with query
 * followed by requestRefresh. The controller reads users through CourseUserStore for the course id
 * and turns each CourseUser into a list of CourseUserVM rows.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.intermediary.CourseUserListIntermediary;
import com.nd.hy.android.course.model.CourseUserVM;
import com.nd.hy.android.course.model.converter.CourseUserConverter;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.course.view.CommonStateView;
import com.nd.hy.android.course.view.CourseCommonHeaderView;
import com.nd.hy.android.elearning.course.data.model.CourseUser;
import com.nd.hy.android.elearning.course.data.store.CourseUserStore;

import java.util.List;

import rx.Observable;

public class CourseUserFragment extends BaseCourseFragment {

    /**
     * Uses the same "course_id" key that newInstance writes into the argument bundle. The
     * controller's observables read this field each time they are built, so it has to hold the id
     * before the first query.
     */
    @Restore("course_id")
    private String mCourseId;

    private CourseCommonHeaderView mCchvHead;
    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerView mRvCourseUserList;
    private LinearLayoutManager mLinearLayoutManager;
    private CourseUserListIntermediary mCourseUserListIntermediary;
    private RefreshAndLoadMoreUtil mRefreshAndLoadMoreUtil;
    private CommonStateView mCommonState;


    public static CourseUserFragment newInstance(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        CourseUserFragment courseUserFragment = new CourseUserFragment();
        courseUserFragment.setArguments(bundle);
        return courseUserFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_user_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: setView dereferences mCchvHead, mSrlRefresh and
        // mRefreshAndLoadMoreUtil, which only initView assigns. The load below needs the refresh
        // and state views that setView attaches.
        initView();
        initListener();
        setView();

        if (mRefreshAndLoadMoreUtil != null) {
            // query runs first and requestRefresh second, so the controller is given the store's
            // query() stream before a network page is asked for.
            mRefreshAndLoadMoreUtil.query();
            mRefreshAndLoadMoreUtil.requestRefresh();
        }
    }

    private void initView() {
        final FragmentActivity activity = getActivity();
        mCchvHead = (CourseCommonHeaderView) findViewCall(R.id.cchv_head);
        mSrlRefresh = (SwipeRefreshLayout) findViewCall(R.id.ele_swipe_refresh);
        mRvCourseUserList = (RecyclerView) findViewCall(R.id.ele_rv_course_user_list);
        mCommonState = (CommonStateView) findViewCall(R.id.ele_common_state);
        mSrlRefresh.setVisibility(View.VISIBLE);
        mLinearLayoutManager = new LinearLayoutManager(activity);
        // The layout manager and intermediary built here are passed to the controller below,
        // together with the RecyclerView, and its last constructor argument sets a page size of
        // 20.
        mCourseUserListIntermediary = new CourseUserListIntermediary(activity);

        // 初始化刷新加载控制器
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<CourseUser, List<CourseUserVM>>(activity, mRvCourseUserList,
                mLinearLayoutManager, mCourseUserListIntermediary, 20) {
            // Builds the store's query() observable for the current mCourseId.
            @Override
            public Observable<CourseUser> getQueyObservable() {
                return CourseUserStore.get(mCourseId).query();
            }

            @Override
            public Observable<CourseUser> getRequestObservable(int offset, int limit) {
                // The controller supplies offset and limit, and they are passed unchanged to the
                // store's network call for this course.
                return CourseUserStore.get(mCourseId).network(offset, limit);
            }

            @Override
            public int getTotal(CourseUser data) {
                // Hands back the total count carried by a CourseUser result, which the controller
                // receives through this hook.
                return data.getTotal();
            }

            @Override
            public List<CourseUserVM> mapObservableT(CourseUser data) {
                // Uses the captured final activity, and creates a new converter for each result,
                // which yields one list of view models per CourseUser.
                return new CourseUserConverter().convertToList(activity, data);
            }

            @Override
            public List getItems(List<CourseUserVM> courseUserVMList) {
                // Returns the converted list as it is, so the intermediary's items are exactly the
                // view models from mapObservableT.
                return courseUserVMList;
            }
        };
    }

    private void initListener() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    private void setView() {
        mCchvHead.setTitle(R.string.course_cs_course_user);
        // 设置进度视图背景色和加载圈动画颜色
        mSrlRefresh.setProgressBackgroundColorSchemeResource(R.color.ele_cs_refresh_background);
        mSrlRefresh.setColorSchemeResources(R.color.ele_cs_refresh_color_scheme);
        // Gives the swipe layout to the controller, which must happen after the colors above are
        // set and before the first load in afterCreate.
        mRefreshAndLoadMoreUtil.setRefreshView(mSrlRefresh);
        // 设置状态
        mRefreshAndLoadMoreUtil.setCommonStateView(mCommonState);
    }
}
