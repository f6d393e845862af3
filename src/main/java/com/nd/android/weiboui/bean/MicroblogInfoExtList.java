/*
 * Holds one page of posts from a list response, keyed in snake_case unlike the short keys of the
 * item classes. finished marks that the whole result set has been fetched and no further page
 * remains.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class MicroblogInfoExtList extends MicroblogBaseType{
	
	private static final long serialVersionUID = 1L;
	
	@JsonProperty("use_partition")
	private boolean mUsePartition;
	
	@JsonProperty("items")
	private List<MicroblogInfoExt> mItems;
	
	@JsonProperty("count")
	private int mCount;
	
	//finished指结果集已经全部拉完了
	@JsonProperty(value = "finished")
	private boolean mIsFinished;
	
	//操作权限信息
	@JsonProperty(value = "oper_right")
	private int mOperRight;
	
	//是否使用了官微
	@JsonProperty(value = "use_official")
	private boolean mUseOfficial;
	
	//接口调用时间
	@JsonProperty("start_time")
	private long startTime;

	/**
	 * The key is repeated on the field, getter and setter so Jackson binds all three to
	 * use_partition instead of the name derived from the accessor.
	 */
	@JsonProperty("use_partition")
	public boolean isUsePartition() {
		return mUsePartition;
	}

	@JsonProperty("use_partition")
	public void setUsePartition(boolean mUsePartition) {
		this.mUsePartition = mUsePartition;
	}

	public List<MicroblogInfoExt> getItems() {
		return mItems;
	}

	public void setItems(List<MicroblogInfoExt> mItems) {
		this.mItems = mItems;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int mCount) {
		this.mCount = mCount;
	}
	
	@JsonProperty("finished")
	public boolean isFinished() {
		return mIsFinished;
	}

	
	/**
	 * Bean naming would read this setter as property isFinished while the getter gives finished;
	 * the annotation pins both to the key finished.
	 */
	@JsonProperty("finished")
	public void setIsFinished(boolean isFinished) {
		this.mIsFinished = isFinished;
	}

	@JsonProperty("oper_right")
	public int getOperRight() {
		return mOperRight;
	}

	@JsonProperty("oper_right")
	public void setOperRight(int operRight) {
		this.mOperRight = operRight;
	}
	
	@JsonProperty("use_official")
	public boolean isUseOfficial() {
		return mUseOfficial;
	}

	@JsonProperty("use_official")
	public void setUseOfficial(boolean useOfficial) {
		this.mUseOfficial = useOfficial;
	}
	/**
	 * Not annotated; Jackson links it to the field through the shared name startTime, so the key
	 * stays start_time.
	 */
	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	
}
