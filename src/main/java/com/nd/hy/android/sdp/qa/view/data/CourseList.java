/*
 * One page of courses as an ICourseService returns it: the total count across all pages and this
 * page's items. totalCount is boxed, so it can be null when unset.
 */
package com.nd.hy.android.sdp.qa.view.data;

import java.io.Serializable;
import java.util.List;

/**
 * 课程列表
 */
public class CourseList implements Serializable {
    private Integer totalCount;
    private List<ModuleItem> courseList;

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<ModuleItem> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<ModuleItem> courseList) {
        this.courseList = courseList;
    }
}
