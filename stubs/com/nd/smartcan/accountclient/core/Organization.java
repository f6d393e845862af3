// Stand-in for the sign-in SDK's organisation of a user.
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Organization implements Serializable {
    @JsonProperty("org_id") private long orgId;

    public Organization() {
    }

    public Organization(long orgId) {
        this.orgId = orgId;
    }

    public long getOrgId() { return orgId; }
}
