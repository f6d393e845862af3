package com.nd.ele.android.measure.problem.common;

/**
 * How a paper is shown: answered (first time, continued, reviewed before submit), practised with
 * instant results (brush), answered one question at a time (pass barrier), or analysed.
 */
public enum MeasureProblemType {
    NORMAL_RESPONSE, CONTINUE_RESPONSE, REVIEW_RESPONSE, BRUSH, PASS_BARRIER, ALL_ANALYSE
}
