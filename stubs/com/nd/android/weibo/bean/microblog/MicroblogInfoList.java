// Stand-in for the microblog SDK's list of posts as the microblog server answers it.
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.ArrayList;
import java.util.List;

public class MicroblogInfoList extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<MicroblogInfo> items = new ArrayList<>();
    @JsonProperty("count")
    private int count;

    public List<MicroblogInfo> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
