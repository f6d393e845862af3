/*
 * Author summary embedded in a post, with short JSON keys on the fields and JSON-ignored getters,
 * so mapping goes through the fields only. It is Serializable because MicroblogInfoExt stores it
 * as a serialized blob column.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.io.Serializable;

/**
 * 微博作者
 *
 */
public class MicroblogUser extends MicroblogBaseType implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@JsonProperty("nm")
	private String mUserName; // 用户名称
	
	@JsonProperty("nk")
	private String mNickName; // 用户昵称
	
	@JsonProperty("gd")
	private int mGender; // 用户性别
	
	@JsonProperty("uid")
	private long mUid; //用户id
	
	@JsonProperty("aid")
	private int mSysAvatarID;

	/**
	 * With no name given, the key is isUcUserGot; it defaults to true, so a user built locally or
	 * parsed without that key reads true.
	 */
	@JsonProperty
	private boolean isUcUserGot = true;


	@JsonIgnore
	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

	@JsonIgnore
	public long getUid() {
		return mUid;
	}

	public void setUid(long uid) {
		this.mUid = uid;
	}
	
	@JsonIgnore
	public String getNickname() {
		return mNickName;
	}

	public void setNickname(String nickname) {
		this.mNickName = nickname;
	}
	@JsonIgnore
	public int getGender() {
		return mGender;
	}

	public void setGender(int gender) {
		this.mGender = gender;
	}

	@JsonIgnore
	public int getSysAvatarID() {
		return mSysAvatarID;
	}

	public void setSysAvatarID(int mSysAvatarID) {
		this.mSysAvatarID = mSysAvatarID;
	}

	@JsonIgnore
	public boolean isUcUserGot() {
		return isUcUserGot;
	}

	public void setUcUserGot(boolean isUcUserGot) {
		this.isUcUserGot = isUcUserGot;
	}
}
