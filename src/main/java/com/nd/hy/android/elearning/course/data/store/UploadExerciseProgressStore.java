/*
 * Reports progress for an exercise resource of a course through putProgress. query and bind both
 * delegate to network, and since nothing is cached, each of them builds the same request again.
 */
package com.nd.hy.android.elearning.course.data.store;

import java.util.HashMap;

import rx.Observable;

/**
 * 上报练习资源的学习进度（打开即学完）：不缓存，发出进度记录 id
 */
public class UploadExerciseProgressStore extends BaseCourseStore<String> {
    private String mCourseId;
    private String mExerciseId;

    private UploadExerciseProgressStore(String courseId, String exerciseId) {
        mCourseId = courseId;
        mExerciseId = exerciseId;
    }

    public static UploadExerciseProgressStore get(String courseId, String exerciseId) {
        return new UploadExerciseProgressStore(courseId, exerciseId);
    }

    @Override
    public Observable<String> query() {
        return network();
    }

    @Override
    public Observable<String> bind() {
        return network();
    }

    @Override
    public Observable<String> network() {
        // The literal "exercises" selects the resource kind; the NDR and URL stores make the same
        // call with other kinds.
        return getClientApi().putProgress(mCourseId, "exercises", mExerciseId, new HashMap<String, Object>());
    }

    @Override
    public void saveToDisk(String data) {
        // 不存本地
    }
}
