/*
 * Tells exam measures from exercise measures, with static checks that split the three values into
 * those two groups.
 */
package com.nd.hy.android.e.exam.center.main.common;

import java.io.Serializable;

public enum MeasureType implements Serializable {
    EXAM,
    EXAM_CUSTOM,
    EXERCISE;

    public static boolean isExercise(MeasureType measureType) {
        switch (measureType) {
            case EXERCISE:
                return true;
            default:
                return false;
        }
    }

    /**
     * EXAM and EXAM_CUSTOM count as exams, so for a non-null value exactly one of isExam and
     * isExercise is true; a null value throws NullPointerException from the switch.
     */
    public static boolean isExam(MeasureType measureType) {
        switch (measureType) {
            case EXAM:
            case EXAM_CUSTOM:
                return true;
            default:
                return false;
        }
    }
}
