/*
 * Holds one page of comments and a count, and can be serialized. The item list starts empty, so
 * getItems returns null only after setItems(null).
 */
package com.nd.android.weiboui.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of MicroblogCommentExt items and the total count.
 */
public class MicroblogCommentExtList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<MicroblogCommentExt> mItems = new ArrayList<>();
    /**
     * Set apart from the items, so it need not equal the size of the page.
     */
    private int mCount;

    public List<MicroblogCommentExt> getItems() {
        return mItems;
    }

    public void setItems(List<MicroblogCommentExt> items) {
        mItems = items;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }
}
