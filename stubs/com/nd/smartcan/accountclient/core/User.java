// Stand-in for the sign-in SDK's User: a user as the local server stores it under /uc/users/{uid}.
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable {
    @JsonProperty("user_id") private long uid;
    @JsonProperty("nick_name") private String nickName;
    @JsonProperty("org_exinfo") private Map<String, Object> orgExInfo = new HashMap<>();
    @JsonProperty("org") private Organization organization;

    public User() {
    }

    public User(long uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }

    public long getUid() { return uid; }

    public String getNickName() { return nickName; }

    public Map<String, Object> getOrgExInfo() { return orgExInfo; }

    public Organization getOrganization() { return organization; }

    public void setOrganization(Organization organization) { this.organization = organization; }
}
