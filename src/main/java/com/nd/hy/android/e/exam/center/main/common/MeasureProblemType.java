/*
 * Lists the modes a measure's problems can be opened in, and splits them into answering modes and
 * analysis modes.
 */
package com.nd.hy.android.e.exam.center.main.common;

import java.io.Serializable;

public enum MeasureProblemType implements Serializable {

        NORMAL_RESPONSE,
        CONTINUE_RESPONSE,
        ALL_ANALYSE,
        ERROR_ANALYSE,
        REVIEW_RESPONSE,
        BRUSH,
        PASS_BARRIER;

    /**
     * Returns false only for ALL_ANALYSE and ERROR_ANALYSE; a null type throws
     * NullPointerException from the switch.
     */
    public static boolean isResponse(MeasureProblemType type) {
        switch (type) {
            case NORMAL_RESPONSE:
            case CONTINUE_RESPONSE:
            case REVIEW_RESPONSE:
            case BRUSH:
            case PASS_BARRIER:
                return true;
            default:
                return false;
        }
    }
}
