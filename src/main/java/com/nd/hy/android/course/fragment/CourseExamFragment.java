/*
 * Shows the course's exams in a list. afterCreate subscribes to the cached page followed by the
 * server's first page, and each result replaces the whole list. show rebuilds mExams and the
 * adapter rows together, so a tapped position indexes the exam to open. The subscription is
 * dropped in onDestroyView so that no result reaches a destroyed view.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem;
import com.nd.hy.android.elearning.course.data.store.CourseExamStore;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 考试标签页：课程的考试（先显示缓存的第一页，再取服务端的），点一项进入考试准备页
 */
public class CourseExamFragment extends BaseCourseFragment {

    private static final int PAGE_SIZE = 20;

    /**
     * Filled from the courseId argument that createTabItem puts in the tab's arguments; the two
     * key strings must match.
     */
    @Restore("courseId")
    private String mCourseId;
    /**
     * This runs parallel to the adapter rows; the click listener reads it by position.
     */
    private final List<CourseExamItem> mExams = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private Subscription mSubscription;

    public static StudyTabItem createTabItem(String courseId) {
        StudyTabItem item = new StudyTabItem();
        item.setTitleResId(R.string.course_tab_title_exam);
        item.setFragmentClazz(CourseExamFragment.class);
        item.getArguments().putString("courseId", courseId);
        return item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_exam;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ListView list = (ListView) findViewCall(R.id.course_lv_exams);
        list.setEmptyView(findViewCall(R.id.course_tv_exam_empty));
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CmpLaunchUtil.cmpLaunchExamPreparation(getActivity(), mExams.get(position).getId());
            }
        });
        CourseExamStore store = CourseExamStore.get(mCourseId, UCManagerUtil.getUserId());
        // concatWith subscribes to the server query only after the cached query completes, so the
        // cache shows first and the server result then replaces it. Both queries run on the io
        // scheduler, and results arrive on the main thread, where the adapter may be changed.
        mSubscription = store.query().concatWith(store.network(0, PAGE_SIZE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseExam>() {
                    @Override
                    public void call(CourseExam exam) {
                        // A null result leaves the list as it is.
                        if (exam != null) {
                            show(exam.getItems());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // the cached page stays
                    }
                });
    }

    /**
     * Both lists are cleared before filling, so repeated results replace the old ones rather than
     * append.
     */
    private void show(List<CourseExamItem> exams) {
        mExams.clear();
        mExams.addAll(exams);
        mAdapter.clear();
        for (CourseExamItem exam : exams) {
            // Duration is divided by 60 with integer division, so 5400 shows as 90 and 59 shows as
            // 0.
            mAdapter.add(getString(R.string.course_exam_row, exam.getTitle(), exam.getDuration() / 60, exam.getPassingScore()));
        }
    }

    @Override
    public void onDestroyView() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
