/*
 * Detects fast double clicks within 400 ms, using static state that every caller in the process
 * shares.
 */
package com.nd.hy.android.problem.util.ui;

public class FastClickUtil {

    private static long lastClickTime;
    private static long lastClickId;

    /**
     * 快速双击：
     * 两次点击之间的时间间隔大于0 且 小于 指定的时间间隔(ms)
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A gap of zero or less does not count; a fast click leaves lastClickTime unchanged.
        if ((0 < timeD) && (timeD < 400)) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 快速双击
     */
    public static boolean isFastDoubleClick(int clickId) {
        // A different clickId only records that id and returns false.
        if (lastClickId == clickId) {
            return isFastDoubleClick();
        } else {
            lastClickId = clickId;
        }
        return false;
    }
}
