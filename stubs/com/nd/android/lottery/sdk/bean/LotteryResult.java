// Stand-in for the lottery SDK's LotteryResult: a win of a draw (turn, category, rank) with its prize, or the
// prizes to pick one from (optional_prizes).
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LotteryResult implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private long id;
    @JsonProperty("turn_id")
    private long turnId;
    @JsonProperty("cate_id")
    private long cateId;
    @JsonProperty("rank")
    private int rank;
    @JsonProperty("prize_id")
    private long prizeId;
    @JsonProperty("prize_name")
    private String prizeName;
    @JsonProperty("image_id")
    private String imageId;
    @JsonProperty("type")
    private int type;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("optional_prizes")
    private List<Prize> optionalPrizes;

    public long getId() {
        return id;
    }

    public long getTurnId() {
        return turnId;
    }

    public long getCateId() {
        return cateId;
    }

    public int getRank() {
        return rank;
    }

    public long getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(long prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<Prize> getOptionalPrizes() {
        return optionalPrizes;
    }

    public void setOptionalPrizes(List<Prize> optionalPrizes) {
        this.optionalPrizes = optionalPrizes;
    }
}
