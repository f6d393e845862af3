/*
 * Fetches a course video, optionally with progress, from the client API on every path. query and
 * bind both return network, and no result is stored locally.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVideo;

import rx.Observable;
import rx.functions.Action1;

public class CourseNdrVideoStore extends BaseCourseStore<CourseVideo> {
    private String mCourseId;
    private String mVideoId;
    private boolean mNeedProgress;

    private CourseNdrVideoStore(String courseId, String videoId, boolean needProgress) {
        mCourseId = courseId;
        mVideoId = videoId;
        mNeedProgress = needProgress;
    }

    public static CourseNdrVideoStore get(String courseId, String videoId, boolean needProgress) {
        return new CourseNdrVideoStore(courseId, videoId, needProgress);
    }

    @Override
    public Observable<CourseVideo> query() {
        return network();
    }

    @Override
    public Observable<CourseVideo> bind() {
        return network();
    }

    /**
     * The needProgress flag is forwarded unchanged to the API. Each emitted video, null included,
     * goes through saveToDisk, which leaves it untouched.
     */
    @Override
    public Observable<CourseVideo> network() {
        return getClientApi()
                .getCourseNdrVideo(mCourseId, mVideoId, mNeedProgress)
                .doOnNext(new Action1<CourseVideo>() {
                    @Override
                    public void call(CourseVideo courseVideo) {
                        saveToDisk(courseVideo);
                    }
                })
                ;
    }

    @Override
    public void saveToDisk(CourseVideo data) {
        // 暂不存在本地
    }
}
