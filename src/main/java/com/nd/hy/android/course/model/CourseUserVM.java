/*
 * Immutable value for one learner row: rank, display name and progress percent are fixed at
 * construction, filled by CourseUserConverter and read by the list adapter when binding.
 */
package com.nd.hy.android.course.model;

/**
 * 课程学员的一行：排名、名字与学习进度
 */
public class CourseUserVM {
    private final int rank;
    private final String name;
    private final int progressPercent;

    public CourseUserVM(int rank, String name, int progressPercent) {
        this.rank = rank;
        this.name = name;
        this.progressPercent = progressPercent;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public int getProgressPercent() {
        return progressPercent;
    }
}
