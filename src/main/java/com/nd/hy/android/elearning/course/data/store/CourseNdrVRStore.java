/*
 * Fetches a course VR resource from the client API on every call. query and bind are both the
 * network request, and results are passed to a saveToDisk that stores nothing.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVR;

import rx.Observable;
import rx.functions.Action1;

public class CourseNdrVRStore extends BaseCourseStore<CourseVR> {
    private String mCourseId;
    private String mVRId;

    private CourseNdrVRStore(String courseId, String vrId) {
        mCourseId = courseId;
        mVRId = vrId;
    }

    /**
     * The second argument, though named videoId, becomes the VR id sent with the request.
     */
    public static CourseNdrVRStore get(String courseId, String videoId) {
        return new CourseNdrVRStore(courseId, videoId);
    }

    @Override
    public Observable<CourseVR> query() {
        return network();
    }

    @Override
    public Observable<CourseVR> bind() {
        return network();
    }

    @Override
    public Observable<CourseVR> network() {
        return getClientApi()
                .getCourseNdrVR(mCourseId, mVRId)
                .doOnNext(new Action1<CourseVR>() {
                    @Override
                    public void call(CourseVR courseVR) {
                        saveToDisk(courseVR);
                    }
                })
                ;
    }

    @Override
    public void saveToDisk(CourseVR data) {
        // 暂不存在本地
    }
}
