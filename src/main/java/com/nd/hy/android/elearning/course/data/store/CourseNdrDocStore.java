/*
 * Fetches a course document for a course and video from the client API each time, passing the
 * needProgress flag along. query and bind both resolve to that network call, and nothing is kept
 * locally.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseDoc;

import rx.Observable;
import rx.functions.Action1;

public class CourseNdrDocStore extends BaseCourseStore<CourseDoc> {
    private String mCourseId;
    private String mVideoId;
    private boolean mNeedProgress;

    private CourseNdrDocStore(String courseId, String videoId, boolean needProgress) {
        mCourseId = courseId;
        mVideoId = videoId;
        mNeedProgress = needProgress;
    }

    public static CourseNdrDocStore get(String courseId, String videoId, boolean needProgress) {
        return new CourseNdrDocStore(courseId, videoId, needProgress);
    }

    @Override
    public Observable<CourseDoc> query() {
        return network();
    }

    @Override
    public Observable<CourseDoc> bind() {
        return network();
    }

    /**
     * Every emitted value, null included, is handed to saveToDisk, which does nothing, so values
     * reach subscribers unchanged.
     */
    @Override
    public Observable<CourseDoc> network() {
        return getClientApi()
                .getCourseNdrDoc(mCourseId, mVideoId, mNeedProgress)
                .doOnNext(new Action1<CourseDoc>() {
                    @Override
                    public void call(CourseDoc courseDoc) {
                        saveToDisk(courseDoc);
                    }
                })
                ;
    }

    @Override
    public void saveToDisk(CourseDoc data) {
        // 暂不存在本地
    }
}
