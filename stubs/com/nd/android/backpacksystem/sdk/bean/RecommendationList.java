// Stand-in for the backpack SDK's RecommendationList: the users recommended to get flowers.
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendationList implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("type")
    private int type;
    @JsonProperty("uids")
    private List<String> uids;

    public int getType() {
        return type;
    }

    public List<String> getUids() {
        return uids;
    }

    public void setUids(List<String> uids) {
        this.uids = uids;
    }

    /** A page of the server's list. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Page {
        @JsonProperty("items")
        public List<RecommendationList> items;
    }
}
