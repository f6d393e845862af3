// Stand-in for the microblog SDK's VoteInfo: a vote to attach to a new post.
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.ArrayList;

public class VoteInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("title")
    public String title;
    @JsonProperty("options")
    public ArrayList<String> options = new ArrayList<>();
}
