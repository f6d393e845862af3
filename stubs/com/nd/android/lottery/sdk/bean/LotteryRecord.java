// Stand-in for the lottery SDK's LotteryRecord: one prize the user won (prize, draw, time).
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LotteryRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    @JsonProperty("prize_name")
    private String prizeName;
    @JsonProperty("turn_name")
    private String turnName;
    @JsonProperty("time")
    private long time;

    public String getId() {
        return id;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getTurnName() {
        return turnName;
    }

    public long getTime() {
        return time;
    }
}
