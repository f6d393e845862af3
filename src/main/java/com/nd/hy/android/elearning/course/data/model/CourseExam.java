/*
 * Filled from the getCourseExam reply. items stays null when the reply has none, while total reads
 * 0 when it is absent.
 */
package com.nd.hy.android.elearning.course.data.model;

import java.util.List;

/**
 * 课程考试列表的一页：总数与考试
 */
public class CourseExam {
    private int total;
    private List<CourseExamItem> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CourseExamItem> getItems() {
        return items;
    }

    public void setItems(List<CourseExamItem> items) {
        this.items = items;
    }
}
