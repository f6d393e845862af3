package com.nd.ele.android.measure.problem.utils;

import java.math.BigDecimal;

/**
 * Number formats of scores.
 */
public class NumberUtil {

    /**
     * The score with at most the given decimals, without trailing zeros: 85.0 gives "85", 85.25 with
     * one decimal gives "85.3".
     */
    public static String decimalFormatScore(float score, int decimals) {
        return new BigDecimal(Float.toString(score)).setScale(decimals, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
