/*
 * One winner record parsed by Jackson from the lottery server. Each field is filled from the JSON
 * key named in its @JsonProperty, and keys not listed are ignored. A missing key leaves the field
 * at its default, 0 or null, and the getters only read the fields.
 */
package com.nd.android.u.tast.lottery.dataStructure;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A winner of a prize: user, prize and when.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LotUserData implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("nick_name")
    private String nick_name;
    @JsonProperty("prize_id")
    private long prize_id;
    @JsonProperty("prize_name")
    private String prize_name;
    @JsonProperty("short_name")
    private String short_name;
    /**
     * The JSON key image_id fills imageId, the one field whose name differs from its key.
     */
    @JsonProperty("image_id")
    private String imageId;
    /**
     * The adapters read this as milliseconds and show it only when it is greater than 0.
     */
    @JsonProperty("time")
    private long time;

    public long getUid() {
        return uid;
    }

    public String getNick_name() {
        return nick_name;
    }

    public long getPrize_id() {
        return prize_id;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getImageId() {
        return imageId;
    }

    public long getTime() {
        return time;
    }
}
