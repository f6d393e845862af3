/*
 * HashMap of extension values that also keeps a separate map of the entries marked persistent,
 * which must be Serializable.
 */
package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 扩展数据：键值对；以 persistent 放入的值另存一份，随下载任务保存（getPersistentData）
 */
public class ExtendData extends HashMap<String, Object> {

    private final HashMap<String, Serializable> mPersistentData = new HashMap<>();

    public Object put(String key, Serializable value, boolean persistent) {
        if (persistent) {
            mPersistentData.put(key, value);
        }
        // The value goes into the main map either way, so persistent entries sit in both maps; a
        // later plain put on the same key leaves the persistent copy unchanged.
        return put(key, value);
    }

    public HashMap<String, Serializable> getPersistentData() {
        return mPersistentData;
    }
}
