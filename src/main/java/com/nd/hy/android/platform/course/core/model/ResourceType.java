/*
 * Resource kinds, each with a level. A kind and its NDR twin share one level, so code that
 * compares levels treats both alike; UNKNOWN has level 0.
 */
package com.nd.hy.android.platform.course.core.model;

/**
 * 学习资源类型；NDR 资源与同类资源同一级别（resLevel）
 */
public enum ResourceType {
    VIDEO(1), DOCUMENT(2), EXERCISE(3), URL(4), VR(5),
    NDR_VIDEO(1), NDR_DOCUMENT(2), NDR_EXERCISE(3), NDR_URL(4), NDR_VR(5),
    UNKNOWN(0);

    private final int mResLevel;

    ResourceType(int resLevel) {
        mResLevel = resLevel;
    }

    public int getResLevel() {
        return mResLevel;
    }
}
