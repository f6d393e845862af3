/*
 * One saved search keyword for a user, a DBFlow BaseModel with userId and keyword.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 搜索关键字历史
 */
public class SearchKeywordHistory extends BaseModel {

    /**
     * Public Long, so null until assigned; nothing here sets it.
     */
    public Long id;

    private String userId;

    private String keyword;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
