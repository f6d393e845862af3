/*
 * Fetches the questions for one video of a course, passing the course, video and word ids straight
 * to getVideoQuestions. query and bind return that same network call, and saveToDisk keeps
 * nothing, so each subscriber sees server data only.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.VideoQuestion;

import java.util.List;

import rx.Observable;

/**
 * 视频中的题目：不缓存
 */
public class CourseVideoQuestionStore extends BaseCourseStore<List<VideoQuestion>> {
    private String mCourseId;
    private String mVideoId;
    private String mWordId;

    private CourseVideoQuestionStore(String courseId, String videoId, String wordId) {
        mCourseId = courseId;
        mVideoId = videoId;
        mWordId = wordId;
    }

    public static CourseVideoQuestionStore get(String courseId, String videoId, String wordId) {
        // A new store per call; the ids are not checked, so a null goes into the request as it is.
        return new CourseVideoQuestionStore(courseId, videoId, wordId);
    }

    @Override
    public Observable<List<VideoQuestion>> query() {
        return network();
    }

    @Override
    public Observable<List<VideoQuestion>> bind() {
        return network();
    }

    @Override
    public Observable<List<VideoQuestion>> network() {
        return getClientApi().getVideoQuestions(mCourseId, mVideoId, mWordId);
    }

    @Override
    public void saveToDisk(List<VideoQuestion> data) {
        // 不存本地
    }
}
