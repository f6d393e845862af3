/*
 * Holds the details of one group as read from or written to JSON by Jackson, with every field
 * bound by name through @JsonProperty and exposed through a plain getter and setter. Unknown JSON
 * keys are ignored on reading, so extra server fields never cause a failure. On writing, NON_NULL
 * drops String fields that are null, but the int fields are primitives and so are always written,
 * as 0 when never set. No field is validated or derived, and the class does nothing beyond storing
 * values.
 */
package com.nd.module_cloudalbum.sdk.bean.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 描述：群相册的对象
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroupDetail {

    /**
     * Kept as a String here, whereas GroupMember stores its gid as a long, so code copying one
     * into the other must convert.
     */
    @JsonProperty("gid")
    private String gid;
    @JsonProperty("gno")
    private String gno;
    @JsonProperty("gname")
    private String gname;
    /**
     * Primitive int, so an absent key leaves it at 0, and that cannot be told apart from an
     * explicit 0 sent by the server.
     */
    @JsonProperty("tag")
    private int tag;
    @JsonProperty("convid")
    private String convid;
    @JsonProperty("owner_uri")
    private String owner_uri;
    @JsonProperty("introduction")
    private String introduction;
    @JsonProperty("notice")
    private String notice;
    @JsonProperty("request_policy")
    private int request_policy;
    @JsonProperty("invite_policy")
    private int invite_policy;
    /**
     * Stored as raw text with no date parsing in this class, so whatever format the server sends
     * is kept as is.
     */
    @JsonProperty("create_time")
    private String create_time;
    @JsonProperty("member_num")
    private int member_num;
    @JsonProperty("full_sequencer")
    private String full_sequencer;
    @JsonProperty("simple_sequencer")
    private String simple_sequencer;
    @JsonProperty("msg_policy")
    private int msg_policy;


    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGno() {
        return gno;
    }

    public void setGno(String gno) {
        this.gno = gno;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getConvid() {
        return convid;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }

    /**
     * Jackson derives the property name owner_uri from this getter, which is the same name as the
     * annotation on the field, so the field and its accessors map to one JSON key rather than two.
     */
    public String getOwner_uri() {
        return owner_uri;
    }

    public void setOwner_uri(String owner_uri) {
        this.owner_uri = owner_uri;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getRequest_policy() {
        return request_policy;
    }

    public void setRequest_policy(int request_policy) {
        this.request_policy = request_policy;
    }

    public int getInvite_policy() {
        return invite_policy;
    }

    public void setInvite_policy(int invite_policy) {
        this.invite_policy = invite_policy;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getMember_num() {
        return member_num;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public String getFull_sequencer() {
        return full_sequencer;
    }

    public void setFull_sequencer(String full_sequencer) {
        this.full_sequencer = full_sequencer;
    }

    public String getSimple_sequencer() {
        return simple_sequencer;
    }

    public void setSimple_sequencer(String simple_sequencer) {
        this.simple_sequencer = simple_sequencer;
    }

    public int getMsg_policy() {
        return msg_policy;
    }

    public void setMsg_policy(int msg_policy) {
        this.msg_policy = msg_policy;
    }

}
