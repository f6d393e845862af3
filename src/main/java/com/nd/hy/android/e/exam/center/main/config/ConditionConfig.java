/*
 * Immutable filter for the exam list, one tag id plus one sort type, built through Builder.
 */
package com.nd.hy.android.e.exam.center.main.config;

import java.io.Serializable;

/**
 * 考试列表的筛选条件：标签与排序方式（由 mutual_location 事件带来）
 */
public class ConditionConfig implements Serializable {

    /**
     * This may be null, and the list fragment turns a null tag into an empty tag list.
     */
    private String mTagId;
    /**
     * This stays 0 unless the builder sets it, and the list fragment takes it as its order value.
     */
    private int mSortType;

    public String getTagId() {
        return mTagId;
    }

    public int getSortType() {
        return mSortType;
    }

    public static class Builder {
        private String mTagId;
        private int mSortType;

        public Builder setTagId(String tagId) {
            mTagId = tagId;
            return this;
        }

        public Builder setSortType(int sortType) {
            mSortType = sortType;
            return this;
        }

        public ConditionConfig build() {
            ConditionConfig config = new ConditionConfig();
            config.mTagId = mTagId;
            config.mSortType = mSortType;
            return config;
        }
    }
}
