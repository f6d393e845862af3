/*
 * Base bean for progress on one resource: subclasses such as CourseVideoProgress add the resource
 * id, while this class holds the row id, course, user and a nested ProgressData. There is no
 * logic; each value is stored as set.
 */
package com.nd.hy.android.elearning.course.data.model;

/**
 * 资源学习进度的基类：自增 _id、课程、用户与进度数据
 */
public class CourseResProgress {
    private long id;
    private String courseId;
    private String userId;
    /**
     * Null until set; the getter returns the same object that was set, so changes to it are seen
     * through this instance.
     */
    private ProgressData progressData;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ProgressData getProgressData() {
        return progressData;
    }

    public void setProgressData(ProgressData progressData) {
        this.progressData = progressData;
    }
}
