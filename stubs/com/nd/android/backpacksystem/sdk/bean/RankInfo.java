// Stand-in for the backpack SDK's RankInfo: one row of a flower ranking (user and flowers received).
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.smartcan.accountclient.core.User;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RankInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("total")
    private long total;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    @JsonIgnore
    private transient User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
