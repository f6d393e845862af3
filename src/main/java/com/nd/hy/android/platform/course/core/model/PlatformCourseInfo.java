/*
 * Serializable course description with an id, a title and a singleResource flag, plus an
 * ExtendData map that Jackson skips.
 */
package com.nd.hy.android.platform.course.core.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * 平台课程信息：课程 id、标题、是否单资源课程与扩展数据
 */
public class PlatformCourseInfo implements Serializable {
    /**
     * Created empty with the object and reachable only through getExData, so extras are added to
     * this same map; it is not transient, so it still takes part in Java serialization.
     */
    @JsonIgnore
    private ExtendData exData = new ExtendData();
    private String courseId;
    private String title;
    private boolean singleResource;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSingleResource() {
        return singleResource;
    }

    public void setSingleResource(boolean singleResource) {
        this.singleResource = singleResource;
    }

    @JsonIgnore
    public ExtendData getExData() {
        return exData;
    }
}
