/*
 * Shows the course description and a summary line built from the course info, rewriting both each
 * time the bound info emits. Emissions arrive on the main thread. The subscription ends in
 * onDestroyView because each callback looks up views through findViewCall.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 简介标签页：课程的简介、适用人群与学习人数、资源数；随学习页保存的课程信息更新
 */
public class CourseInfoFragment extends BaseCourseFragment {

    /**
     * Filled from the courseId argument set by createTabItem.
     */
    @Restore("courseId")
    private String mCourseId;
    private Subscription mSubscription;

    public static StudyTabItem createTabItem(String courseId) {
        StudyTabItem item = new StudyTabItem();
        item.setTitleResId(R.string.course_tab_title_info);
        item.setFragmentClazz(CourseInfoFragment.class);
        item.getArguments().putString("courseId", courseId);
        return item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_info;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The info is looked up by course id and the current user id, so each account sees its own
        // record.
        mSubscription = CourseInfoStore.get(mCourseId, UCManagerUtil.getUserId()).bind()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseInfo>() {
                    // A null userSuit is passed as an empty string, since formatting null would
                    // print the word null.
                    @Override
                    public void call(CourseInfo info) {
                        ((TextView) findViewCall(R.id.course_tv_info_description)).setText(info.getDescription());
                        ((TextView) findViewCall(R.id.course_tv_info_summary)).setText(getString(R.string.course_info_summary,
                                info.getUserSuit() == null ? "" : info.getUserSuit(), info.getUserCount(),
                                info.getVideoCount(), info.getDocumentCount(), info.getExerciseCount()));
                    }
                }, new Action1<Throwable>() {
                    // On error only the description is replaced with the load error text; the
                    // summary keeps whatever it showed before.
                    @Override
                    public void call(Throwable throwable) {
                        ((TextView) findViewCall(R.id.course_tv_info_description)).setText(R.string.course_load_error);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
