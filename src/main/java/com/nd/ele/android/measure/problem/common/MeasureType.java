/*
 * Lists the three measure kinds and two static checks: isExercise is true only for EXERCISE,
 * isExam for EXAM and EXAM_CUSTOM.
 */
package com.nd.ele.android.measure.problem.common;

import java.io.Serializable;

/**
 * 测试类型,统一测试相关交互放在一起
 */
public enum MeasureType implements Serializable {

    /**
     * 标准考试
     */
    EXAM,
    /**
     * 自定义考试
     */
    EXAM_CUSTOM,
    /**
     * 习题集
     */
    EXERCISE;

    public static boolean isExercise(MeasureType type) {
        // A null type throws NullPointerException here, unlike isExam below.
        switch (type) {
            case EXERCISE:
                return true;
            default:
                return false;
        }
    }

    public static boolean isExam(MeasureType type) {
        boolean isExam = false;
        // Null falls through to false.
        if (type != null) {
            switch (type) {
                case EXAM:
                case EXAM_CUSTOM:
                    isExam = true;
                    break;
                default:
            }
        }
        return isExam;
    }
}
