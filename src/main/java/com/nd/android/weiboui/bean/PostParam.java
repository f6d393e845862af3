/*
 * Holds everything needed to send a post, a repost or a comment, with a getter and setter per
 * field and no checks. It stays with the local item while it is being sent. In ThreeTypeAdapter
 * the local creation time is the key that matches a sent comment to its local entry, and the
 * failure flag makes the row show the repost hint.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteInfo;

import java.util.ArrayList;

/**
 * What the post service needs to send a post, a repost or a comment; kept with the local
 * (not yet sent) microblog so that a failed send can be retried.
 */
public class PostParam extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    /**
     * Other values are not checked here.
     */
    private int mPostType; // 0 原创, 1 转发
    private String mContent;
    /**
     * The key ThreeTypeAdapter matches on, so two pending comments with the same value would be
     * marked or replaced together.
     */
    private long mLocalCreateAt;
    /**
     * Set by ThreeTypeAdapter.setSendCommentFail; while true, the comment's row shows the repost
     * hint.
     */
    private boolean mIsFailToSend;
    private boolean mIsNeedForwardBroadcast;
    private String mAdditionJson;
    private GeoInfo mGeoInfo;
    private String mMicroblogId;
    private long mMicroblogUserId;
    /**
     * Paths on the device, kept apart from the audio and the video, which have their own
     * AttachInfo fields.
     */
    private ArrayList<String> mLocalImgPathList;
    private AttachInfo mAudioInfo;
    private AttachInfo mVideoInfo;
    private VoteInfo mVoteInfo;
    private MicroblogScope mScope;

    public int getPostType() {
        return mPostType;
    }

    public void setPostType(int postType) {
        mPostType = postType;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public long getLocalCreateAt() {
        return mLocalCreateAt;
    }

    public void setLocalCreateAt(long localCreateAt) {
        mLocalCreateAt = localCreateAt;
    }

    public boolean isFailToSend() {
        return mIsFailToSend;
    }

    /**
     * Only stores the flag; rows show the change after the list is refreshed.
     */
    public void setIsFailToSend(boolean isFailToSend) {
        mIsFailToSend = isFailToSend;
    }

    public boolean isNeedForwardBroadcast() {
        return mIsNeedForwardBroadcast;
    }

    public void setIsNeedForwardBroadcast(boolean isNeedForwardBroadcast) {
        mIsNeedForwardBroadcast = isNeedForwardBroadcast;
    }

    public String getAdditionJson() {
        return mAdditionJson;
    }

    public void setAdditionJson(String additionJson) {
        mAdditionJson = additionJson;
    }

    public GeoInfo getGeoInfo() {
        return mGeoInfo;
    }

    public void setGeoInfo(GeoInfo geoInfo) {
        mGeoInfo = geoInfo;
    }

    public String getMicroblogId() {
        return mMicroblogId;
    }

    public void setMicroblogId(String microblogId) {
        mMicroblogId = microblogId;
    }

    public long getMicroblogUserId() {
        return mMicroblogUserId;
    }

    public void setMicroblogUserId(long microblogUserId) {
        mMicroblogUserId = microblogUserId;
    }

    public ArrayList<String> getLocalImgPathList() {
        return mLocalImgPathList;
    }

    public void setLocalImgPathList(ArrayList<String> localImgPathList) {
        mLocalImgPathList = localImgPathList;
    }

    public AttachInfo getAudioInfo() {
        return mAudioInfo;
    }

    public void setAudioInfo(AttachInfo audioInfo) {
        mAudioInfo = audioInfo;
    }

    public AttachInfo getVideoInfo() {
        return mVideoInfo;
    }

    public void setVideoInfo(AttachInfo videoInfo) {
        mVideoInfo = videoInfo;
    }

    public VoteInfo getVoteInfo() {
        return mVoteInfo;
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        mVoteInfo = voteInfo;
    }

    public MicroblogScope getScope() {
        return mScope;
    }

    public void setScope(MicroblogScope scope) {
        mScope = scope;
    }
}
