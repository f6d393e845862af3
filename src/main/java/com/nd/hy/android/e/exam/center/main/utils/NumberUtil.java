/*
 * Turns a float score into display text. Whole values lose their decimal part; other values keep
 * up to a given number of fractional digits.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import java.text.DecimalFormat;

public class NumberUtil {

    /**
     * 格式化浮点数分数的显示
     * @param score 需要格式化的分数
     * @param decimal 小数点后最多保留的位数
     * @return 返回String类型的值
     */
    public static String decimalFormatScore(float score, int decimal) {
        String scoreResult;
        int scoreInt = (int)score;
        // Whole-valued floats skip DecimalFormat, so 5.0f becomes "5".
        if (scoreInt != score) {
            // Builds "#" followed by "." and then one "#" per allowed digit. For example, decimal
            // 2 gives "#.##", so 3.456f prints as "3.46" and 3.5f prints as "3.5". Decimal 0
            // leaves "#", which rounds to an integer.
            String formatStr = "#";
            for (int i = 0; i < decimal; i++) {
                if (i == 0) {
                    formatStr += ".";
                }
                formatStr += "#";

            }
            DecimalFormat df = new DecimalFormat(formatStr);
            scoreResult = df.format(score);
        } else {
            scoreResult = String.valueOf(scoreInt);
        }
        return scoreResult;
    }
}
