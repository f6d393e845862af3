// Stand-in for the lottery SDK's LotteryRecordGroup: a page of win records.
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LotteryRecordGroup implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<LotteryRecord> items;
    @JsonProperty("count")
    private int count;

    public List<LotteryRecord> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
