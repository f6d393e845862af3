package com.nd.sdp.android.opencourses.base;

import java.io.Serializable;

/**
 * 页面参数: 公开课 (否则专项培训), 是否有搜索框, 跳转的标签和排序
 */
public class CourseProperty implements Serializable {

    private boolean isOpenCourse = true;
    private boolean hasSearchCourse;
    private String tagId;
    private String sortId;

    public CourseProperty(boolean isOpenCourse, boolean hasSearchCourse, String tagId, String sortId) {
        this.isOpenCourse = isOpenCourse;
        this.hasSearchCourse = hasSearchCourse;
        this.tagId = tagId;
        this.sortId = sortId;
    }

    public boolean isOpenCourse() {
        return isOpenCourse;
    }

    public boolean isHasSearchCourse() {
        return hasSearchCourse;
    }

    public String getTagId() {
        return tagId;
    }

    public String getSortId() {
        return sortId;
    }
}
