/*
 * Names the database and fixes its schema version at 1.
 */
package com.nd.hy.android.ele.exam.data.model;

/**
 * 测评数据库：本地答案（AnswerInfo）与题目标记（AnswerMarkInfo）
 */
public class ExamData {

    public static final String NAME = "ExamData";

    public static final int VERSION = 1;
}
