/*
 * Jackson model of one trainee: a list of links and a nested UC user. The user's org_exinfo holds
 * the real name and the org user code.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 学员：头像链接与 UC 用户信息
 */
public class TraineeInfoItem {
    /**
     * Null when the response omits links, so a caller reading an href must check both the list and
     * its entries.
     */
    @JsonProperty("links")
    private List<Link> links;
    @JsonProperty("uc_user")
    private UCUser ucUser;

    public List<Link> getLinks() {
        return links;
    }

    public UCUser getUCUser() {
        return ucUser;
    }

    public static class Link {
        @JsonProperty("href")
        private String href;

        public String getHref() {
            return href;
        }
    }

    /**
     * Static nested classes let Jackson create these objects without an outer TraineeInfoItem
     * instance.
     */
    public static class UCUser {
        @JsonProperty("user_id")
        private String userId;
        @JsonProperty("nick_name")
        private String nickName;
        @JsonProperty("org_exinfo")
        private OrgExInfo orgExInfo;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public OrgExInfo getOrgExInfo() {
            return orgExInfo;
        }
    }

    public static class OrgExInfo {
        @JsonProperty("real_name")
        private String realName;
        @JsonProperty("org_user_code")
        private String orgUserCode;

        public String getRealName() {
            return realName;
        }

        public String getOrgUserCode() {
            return orgUserCode;
        }
    }
}
