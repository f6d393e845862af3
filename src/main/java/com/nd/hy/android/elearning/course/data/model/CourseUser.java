/*
 * One page of course users: total is its own stored count, not derived from items, so it can
 * differ from items.size(), and items may be null.
 */
package com.nd.hy.android.elearning.course.data.model;

import java.util.List;

/**
 * 课程学员列表的一页：总数与学员
 */
public class CourseUser {
    private int total;
    private List<CourseUserItem> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CourseUserItem> getItems() {
        return items;
    }

    public void setItems(List<CourseUserItem> items) {
        this.items = items;
    }
}
