package com.nd.hy.android.e.exam.center.data.model;

/**
 * 我的考试列表：与考试列表同样的分页结构
 */
public class MyExamList extends ExamList {
}
