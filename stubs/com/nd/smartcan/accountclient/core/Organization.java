// Stand-in for the sign-in SDK's organisation of a user.
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Organization implements Serializable {
    @JsonProperty("org_id") private long orgId;
    @JsonProperty("org_name") private String orgName;

    public Organization() {
    }

    public Organization(long orgId, String orgName) {
        this.orgId = orgId;
        this.orgName = orgName;
    }

    public long getOrgId() { return orgId; }

    public String getOrgName() { return orgName; }
}
