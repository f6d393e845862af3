// Stand-in for the microblog SDK's HotEarliestInfo: one entry of a user's hot-weibo history (a day the
// user's post was hot, of a hot type).
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class HotEarliestInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("time")
    private long time;
    @JsonProperty("mid")
    private String mid;

    public long getTime() {
        return time;
    }

    public String getMid() {
        return mid;
    }
}
