/*
 * Constants giving the course database's name and its version number.
 */
package com.nd.hy.android.elearning.course.data.model;

/**
 * 课程数据库：目录、课程信息、考试、课程列表、学员与资源进度
 */
public class CourseDatabase {

    public static final String NAME = "CourseDatabase";

    public static final int VERSION = 1;
}
