/*
 * Holds isCanPage, which is true only when a non-null count exceeds pageSize, e.g. 25 over 10.
 */
package com.nd.hy.android.elearning.mystudy.util;

public class CommonUtils {

    /**
     * 已加载 (页码+1)*页大小 之外是否还有数据: 总数大于一页即可翻页
     */
    public static boolean isCanPage(Integer count, int pageSize) {
        return count != null && count > pageSize;
    }
}
