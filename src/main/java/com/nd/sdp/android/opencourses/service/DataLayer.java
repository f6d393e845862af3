/*
 * Exposes a CourseService through a public field and a getter, so callers reach the open-course
 * and special-training requests through one holder object. Each interface method returns an rx
 * Observable that the caller subscribes to. OpenCourseManager implements the interface.
 */
package com.nd.sdp.android.opencourses.service;

import com.nd.sdp.android.opencourses.model.HasDoneList;
import com.nd.sdp.android.opencourses.model.OpenCourseEntry;
import com.nd.sdp.android.opencourses.model.SpecialTrainEntry;
import com.nd.sdp.android.opencourses.model.TotalQuestionList;

import rx.Observable;

public class DataLayer {

    public CourseService mCourseService;

    public DataLayer(CourseService courseService) {
        mCourseService = courseService;
    }

    public CourseService getCourseService() {
        return mCourseService;
    }

    /**
     * Contract implemented by OpenCourseManager; getOpenCourseList takes no status argument
     * because the implementation supplies it.
     */
    public interface CourseService {
        Observable<OpenCourseEntry> getOpenCourseList(int pageSize, int pageIndex, String[] tagIds, int order);
        Observable<SpecialTrainEntry> getSpecialTrainList(String projectId);
        Observable<TotalQuestionList> getSpecialTrainTotalCount(String projectId, String groupBy, String filter);
        Observable<HasDoneList> getSpecialTrainHasDoneCount(String projectId, String type, int deleted, long timestamp, int pageIndex, int size);
    }

}
