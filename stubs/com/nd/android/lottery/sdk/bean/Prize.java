// Stand-in for the lottery SDK's Prize: one prize a win offers (id, name, picture, kind, the text shown when it is claimed).
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Prize implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("prize_id")
    private long prizeId;
    @JsonProperty("prize_name")
    private String prizeName;
    @JsonProperty("image_id")
    private String imageId;
    @JsonProperty("type")
    private int type;
    @JsonProperty("claim_message")
    private String claimMessage;

    public long getPrizeId() {
        return prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getImageId() {
        return imageId;
    }

    public int getType() {
        return type;
    }

    public String getClaimMessage() {
        return claimMessage;
    }
}
