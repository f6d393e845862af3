/*
 * Plain holder for a group's id, name and avatar, as returned by ImGroupUtil. getGroupNameByGid
 * falls back to the gid when gname is null.
 */
package com.nd.module_cloudalbum.sdk.bean.group;

/**
 * 群基本信息（IM 组件返回）：群 id、群名、群头像
 */
public class GroupBaseInfo {
    private String gid;
    private String gname;
    private String gavatar;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getGavatar() {
        return gavatar;
    }

    public void setGavatar(String gavatar) {
        this.gavatar = gavatar;
    }
}
