// Stand-in for the microblog SDK's VoteResInfo: a vote attached to a post and its results.
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class VoteResInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("vote_id")
    public String voteId;
    @JsonProperty("title")
    public String title;
}
