/*
 * Holds module-wide paging settings as compile-time constants.
 */
package com.nd.module_emotionmall.sdk.constants;

public class CommonConfig {

    // 每页加载的默认个数
    public final static int PAGE_SIZE = 10;
}
