/*
 * The count is mutable because QaFragment.toItems creates each group at zero and increments it
 * once for every question that follows under that month.
 */
package com.nd.hy.android.sdp.qa.view.model;

/**
 * 月份分组：月份与该月的问题数
 */
public class QaItemGroup {
    private final String date;
    private int cnt;

    public QaItemGroup(String date, int cnt) {
        this.date = date;
        this.cnt = cnt;
    }

    public String getDate() {
        return date;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }
}
