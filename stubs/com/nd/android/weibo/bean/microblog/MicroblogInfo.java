// Stand-in for the microblog SDK's MicroblogInfo: one post as the microblog server keeps it.
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class MicroblogInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    @JsonProperty("mid")
    private long mid;
    @JsonProperty("scope_type")
    private String scopeType;
    @JsonProperty("scope_id")
    private String scopeId;
    @JsonProperty("scope_extend")
    private String scopeExtend;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("created_at")
    private long createdAt;
    @JsonProperty("content")
    private String content;
    @JsonProperty("truncated")
    private boolean truncated;
    @JsonProperty("article")
    private String article;
    @JsonProperty("category")
    private String category;
    @JsonProperty("attach_id")
    private String attachId;
    @JsonProperty("image")
    private String image;
    @JsonProperty("source")
    private String source;
    @JsonProperty("retweet_num")
    private int retweetNum;
    @JsonProperty("glance_num")
    private int glanceNum;
    @JsonProperty("geo")
    private MicroblogGeo geo;
    @JsonProperty("root_status")
    private int rootStatus;
    @JsonProperty("microblog_root")
    private MicroblogInfo microblogRoot;
    @JsonProperty("status")
    private int status;
    @JsonProperty("org_id")
    private long orgId;
    @JsonProperty("addition")
    private String addition;
    @JsonProperty("audio_id")
    private String audioId;
    @JsonProperty("vote_id")
    private String voteId;
    @JsonProperty("video_id")
    private String videoId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public String getScopeExtend() {
        return scopeExtend;
    }

    public void setScopeExtend(String scopeExtend) {
        this.scopeExtend = scopeExtend;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isTruncated() {
        return truncated;
    }

    public void setTruncated(boolean truncated) {
        this.truncated = truncated;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getRetweetNum() {
        return retweetNum;
    }

    public void setRetweetNum(int retweetNum) {
        this.retweetNum = retweetNum;
    }

    public int getGlanceNum() {
        return glanceNum;
    }

    public void setGlanceNum(int glanceNum) {
        this.glanceNum = glanceNum;
    }

    public MicroblogGeo getGeo() {
        return geo;
    }

    public void setGeo(MicroblogGeo geo) {
        this.geo = geo;
    }

    public int getRootStatus() {
        return rootStatus;
    }

    public void setRootStatus(int rootStatus) {
        this.rootStatus = rootStatus;
    }

    public MicroblogInfo getMicroblogRoot() {
        return microblogRoot;
    }

    public void setMicroblogRoot(MicroblogInfo microblogRoot) {
        this.microblogRoot = microblogRoot;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
