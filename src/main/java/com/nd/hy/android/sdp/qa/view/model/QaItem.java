/*
 * Immutable row for the question list. data is an untyped Object, so readers must cast it
 * according to type.
 */
package com.nd.hy.android.sdp.qa.view.model;

/**
 * 列表的一行：type 0 为月份分组（QaItemGroup），1 为问题（QuestionList.QuestionItem）
 */
public class QaItem {
    private final int type;
    private final Object data;

    public QaItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
