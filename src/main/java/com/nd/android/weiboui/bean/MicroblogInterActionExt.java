/*
 * Extends an interaction record from the cmtirt library with client-side context: a timestamp, the
 * acting user, the post concerned and the comment, reply or like object. None of the added fields
 * carry JSON or table annotations. copyFromSuper lifts a plain base record into this type.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;

public class MicroblogInterActionExt extends CmtIrtInterAction {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Separate from the inherited op time copied in copyFromSuper; it is set only through
	 * setLTimestamp.
	 */
	private long mTimestamp;
	
	private MicroblogUser mUser;

	private MicroblogInfoExt mMicroblogInfoExt;

	//评论/回复/点赞对象
	private MicroblogCommentExt mMicroblogComment;
	
	public long getLTimestamp() {
		return mTimestamp;
	}

	public void setLTimestamp(long timestamp) {
		this.mTimestamp = timestamp;
	}

	public MicroblogUser getUser() {
		return mUser;
	}

	public void setUser(MicroblogUser user) {
		this.mUser = user;
	}

	public MicroblogInfoExt getMicroblogInfoExt() {
		return mMicroblogInfoExt;
	}

	public void setMicroblogInfoExt(MicroblogInfoExt microblogInfoExt) {
		this.mMicroblogInfoExt = microblogInfoExt;
	}

	public MicroblogCommentExt getMicroblogComment() {
		return mMicroblogComment;
	}

	public void setMicroblogComment(MicroblogCommentExt microblogComment) {
		this.mMicroblogComment = microblogComment;
	}

	/**
	 * Copies the base fields listed below one by one; the four added fields keep their values, and
	 * a null argument changes nothing.
	 */
	public void copyFromSuper(CmtIrtInterAction cmtIrtInterAction) {
		if(null != cmtIrtInterAction) {
			setBizType(cmtIrtInterAction.getBizType());
			setObjectType(cmtIrtInterAction.getObjectType());
			setObjectId(cmtIrtInterAction.getObjectId());
			setObjectUid(cmtIrtInterAction.getObjectUid());
			setParentObjectType(cmtIrtInterAction.getParentObjectType());
			setParentObjectId(cmtIrtInterAction.getParentObjectId());
			setParentObjectUid(cmtIrtInterAction.getParentObjectUid());
			setId(cmtIrtInterAction.getId());
			setIrtId(cmtIrtInterAction.getIrtId());
			setUid(cmtIrtInterAction.getUid());
			setAtUid(cmtIrtInterAction.getAtUid());
			setIrtType(cmtIrtInterAction.getIrtType());
			setOpTime(cmtIrtInterAction.getOpTime());
			setGeo(cmtIrtInterAction.getGeo());
			setClientType(cmtIrtInterAction.getClientType());
			setAddition(cmtIrtInterAction.getAddition());
			setComment(cmtIrtInterAction.getComment());
			setIrtNum(cmtIrtInterAction.getIrtNum());
		}
	}
}
