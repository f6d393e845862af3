/*
 * Holds a process-wide key in a static field that stays null until setKeyLazyInit is called, next
 * to a constant default key.
 */
package com.nd.hy.android.platform.course.core.base;

/**
 * 课程组件的频道键（ecourse）：懒加载的页面等这个键的组件初始化完成
 */
public final class LazyLoad {

    public static final String DEFAULT_COMPONENT_KEY = "ecourse";

    private static String sKeyLazyInit;

    private LazyLoad() {
    }

    public static String getKeyLazyInit() {
        return sKeyLazyInit;
    }

    public static void setKeyLazyInit(String keyLazyInit) {
        sKeyLazyInit = keyLazyInit;
    }
}
