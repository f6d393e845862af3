// Stand-in for the microblog SDK's MicroblogScope: where a post is published (public square, an
// organisation, a circle).
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class MicroblogScope extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    public static final String SCOPE_TYPE_PUBLIC = "0";
    @JsonProperty("scope_type")
    public String scopeType;
    @JsonProperty("scope_id")
    public String scopeId;
    @JsonProperty("scope_name")
    public String scopeName;
    @JsonProperty("branch")
    public int branch;

    public boolean isPublicScope() {
        return SCOPE_TYPE_PUBLIC.equals(scopeType);
    }
}
