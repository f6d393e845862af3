/*
 * Wraps one page of group members returned as JSON: a total plus an items array deserialised into
 * GroupMember objects. createIds then stamps each member with the group id and builds its key.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGroupMemberList {

    @JsonProperty("total")
    private int total ;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = GroupMember.class)
    private List<GroupMember> list ;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GroupMember> getList() {
        return list;
    }

    public void setList(List<GroupMember> mList) {
        this.list = mList;
    }


    /**
     * Requires list to be non-null; null entries are skipped. The gid must be set before createId
     * runs, because the key is built from it.
     */
    public void createIds(long gid){
        for(int i=0;i<list.size();i++){
            final GroupMember member = list.get(i);

            if(member == null){
                continue;
            }

            member.setGid(gid);
            member.createId();
        }
    }


}
