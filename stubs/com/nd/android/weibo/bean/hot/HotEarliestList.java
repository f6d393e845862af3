// Stand-in for the microblog SDK's HotEarliestList: a page of a user's hot-weibo history.
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.ArrayList;
import java.util.List;

public class HotEarliestList extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<HotEarliestInfo> items = new ArrayList<>();

    public List<HotEarliestInfo> getItems() {
        return items;
    }
}
