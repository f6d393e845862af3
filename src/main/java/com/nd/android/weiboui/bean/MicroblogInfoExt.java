/*
 * Extends the base post with client-side data: the requesting user, request origin, a timestamp,
 * author, root post, interaction counters, like info, images, vote results and post parameters.
 * Instances are rows of the tb_weibo_info ORMLite table, where each nested object is written as
 * one Java-serialized blob column rather than a related table. The cached SpannableStrings are
 * transient and JSON-ignored, so they never leave memory and must be rebuilt after a load.
 * copyFromSuper fills the inherited fields from a plain MicroblogInfo, and createMicroblogScope
 * turns the scope fields into a MicroblogScope.
 */
package com.nd.android.weiboui.bean;

import android.text.SpannableString;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteResInfo;

import java.util.ArrayList;

/**
 * 微博（带“搅动”等属性）
 *
 */
@DatabaseTable(tableName = "tb_weibo_info")
public class MicroblogInfoExt extends MicroblogInfo{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Each constant carries its integer status code, and getState(int) maps a code back to its
	 * constant.
	 */
	public enum MicroblogState {
		NORMAL(0),
		ADMIN_DELETE(1),
		SYSTEM_SHIELD(2),
		CHECK_PENDING(3), //审核中
		AUTHOR_DELETE(4);

		private int mState;

		MicroblogState(int state) {
			mState = state;
		}

		public int getState() {
			return mState;
		}

		/**
		 * Linear search over values(); a code with no constant, such as 5 or -1, throws
		 * IllegalArgumentException with an empty message, so callers must be ready for that
		 * exception.
		 */
		public static MicroblogState getState(int state){
			MicroblogState[] states = values();
			for(MicroblogState s: states){
				if(s.getState() == state){
					return s;
				}
			}

			throw new IllegalArgumentException("");
		}
	}
	
	/**
	 * Being transient, this is also dropped when the post is written as a serialized blob, for
	 * example as another post's root column.
	 */
	@JsonIgnore
	private transient SpannableString mContentSS;
	
	/**
	 * Same lifetime as mContentSS.
	 */
	@JsonIgnore
	private transient SpannableString mSourceToSS;
	
	@JsonProperty("cuid")
	@DatabaseField(columnName = "weibo_cur_uid")
	private long mCurUid; //当前用户
	
	@JsonProperty("rf")
	@DatabaseField(columnName = "weibo_request_from")
	private int mRequestFrom; //请求来源
	
	@JsonProperty("ts")
	@DatabaseField(columnName = "long_timestamp")
	private long mTimestamp;

	/**
	 * Plain field with no column, so the checked mark lives only in memory and reads false for a
	 * post reloaded from its row.
	 */
	private boolean isEyeChecked; //是否已经查看过
	
	/**
	 * Starts as an empty user, so getUser returns non-null unless setUser(null) was called or JSON
	 * set it to null.
	 */
	@JsonProperty("user")
	@DatabaseField(columnName = "weibo_user", dataType = DataType.SERIALIZABLE)
	private MicroblogUser mUser = new MicroblogUser();
	
	//微博根对象
	@JsonProperty("rt")
	@DatabaseField(columnName = "weibo_root", dataType = DataType.SERIALIZABLE)
	private MicroblogInfoExt mRootBlog;
	
	//评论、转发、赞
	@JsonProperty("oc")
	@DatabaseField(columnName = "weibo_object_count", dataType = DataType.SERIALIZABLE)
	private CmtIrtObjectCounter mObjectCount = new CmtIrtObjectCounter();

	@JsonProperty("iid")
	@DatabaseField(columnName = "weibo_irtid")
	private long mIrtId;
	
	//微博Org id
	@JsonProperty("vid")
	@DatabaseField(columnName = "weibo_vorg_id")
	private String vorgId;
	
	//点赞信息
	@JsonProperty("fa")
	@DatabaseField(columnName = "weibo_fav_info", dataType = DataType.SERIALIZABLE)
	private FavoriteInfo mFavoriteInfo = new FavoriteInfo();
	
	//使用微皮书
	@JsonProperty("up")
	private boolean mUsePartition;
	
	//微博使用的多图
	@JsonProperty("img")
	@DatabaseField(columnName = "weibo_image_list", dataType = DataType.SERIALIZABLE)
	private ArrayList<MicroblogImage> mMicroblogImages;
	
	//微博所属范围名称
	@JsonProperty(value = "sn")
	private String mScopeName;
	
	//投票信息
	@JsonProperty(value = "vr")
	@DatabaseField(columnName = "weibo_vote_res_info", dataType = DataType.SERIALIZABLE)
	private VoteResInfo mVoteResInfo;

	/**
	 * Like the other SERIALIZABLE columns, ORMLite can only write this if PostParam is
	 * java.io.Serializable.
	 */
	@JsonProperty("pp")
	@DatabaseField(columnName = "weibo_post_param", dataType = DataType.SERIALIZABLE)
	private PostParam mPostParam;
	

	public MicroblogInfoExt(){
		setId("");
	}

	@JsonIgnore
	public long getIrtId() {
		return mIrtId;
	}

	public void setIrtId(long irtId) {
		this.mIrtId = irtId;
	}

	@JsonIgnore
	public long getCurUid() {
		return mCurUid;
	}

	public void setCurUid(long curUid) {
		this.mCurUid = curUid;
	}

	@JsonIgnore
	public int getRequestFrom() {
		return mRequestFrom;
	}

	public void setRequestFrom(int requestFrom) {
		this.mRequestFrom = requestFrom;
	}

	@JsonIgnore
	public long getLTimestamp() {
		return mTimestamp;
	}

	public void setLTimestamp(long timestamp) {
		this.mTimestamp = timestamp;
	}
	
	@JsonIgnore
	public MicroblogUser getUser() {
		return mUser;
	}

	public void setUser(MicroblogUser user) {
		this.mUser = user;
	}

	@JsonIgnore
	public MicroblogInfoExt getMicroblogRootExt() {
		return mRootBlog;
	}

	public void setMicroblogRootExt(MicroblogInfoExt rootBlog) {
		this.mRootBlog = rootBlog;
	}

	@JsonIgnore
	public CmtIrtObjectCounter getObjectCount() {
		return mObjectCount;
	}

	public void setObjectCount(CmtIrtObjectCounter objectCount) {
		this.mObjectCount = objectCount;
	}

	
	@JsonIgnore
	public SpannableString getContentSS() {
		return mContentSS;
	}

	public void setContentSS(SpannableString contentSS) {
		this.mContentSS = contentSS;
	}
	
	@JsonIgnore
	public SpannableString getSourceToSS() {
		return mSourceToSS;
	}

	public void setSourceToSS(SpannableString sourceToSS) {
		this.mSourceToSS = sourceToSS;
	}

	@JsonIgnore
	public boolean isUsePartition() {
		return mUsePartition;
	}

	/**
	 * mUsePartition is not a table column, so this flag is lost when the post is read back from
	 * its row.
	 */
	public void setUsePartition(boolean isUerPartition) {
		this.mUsePartition = isUerPartition;
	}

	@JsonIgnore
	public ArrayList<MicroblogImage> getMicroblogImages() {
		return mMicroblogImages;
	}

	public void setMicroblogImages(ArrayList<MicroblogImage> microblogImages) {
		this.mMicroblogImages = microblogImages;
	}

	@JsonIgnore
	public String getScopeName() {
		return mScopeName;
	}

	public void setScopeName(String scopeName) {
		this.mScopeName = scopeName;
	}

	@JsonIgnore
	public VoteResInfo getVoteResInfo() {
		return mVoteResInfo;
	}

	public void setVoteResInfo(VoteResInfo voteResInfo) {
		this.mVoteResInfo = voteResInfo;
	}
	
	/**
	 * Recreates an empty FavoriteInfo if the field was nulled by setFavoriteInfo(null) or by JSON,
	 * so this never returns null and later reads share the new instance.
	 */
	@JsonIgnore
	public FavoriteInfo getFavoriteInfo() {
		if(mFavoriteInfo == null){
			mFavoriteInfo = new FavoriteInfo();
		}
		return mFavoriteInfo;
	} 
	
   
	public void setFavoriteInfo(FavoriteInfo favoriteInfo) {
		this.mFavoriteInfo = favoriteInfo;
	}

	@JsonIgnore
	public PostParam getPostParam() {
		return mPostParam;
	}

	public void setPostParam(PostParam postParam) {
		this.mPostParam = postParam;
	}

	@JsonIgnore
	public String getVorgId() {
		return vorgId;
	}

	public void setVorgId(String vorgId) {
		this.vorgId = vorgId;
	}

	@JsonIgnore
	public boolean isEyeChecked() {
		return isEyeChecked;
	}

	/**
	 * Takes a Boolean so that a null maps to false instead of throwing on unboxing.
	 */
	public void setEyeChecked(Boolean isEyeChecked) {
		if(isEyeChecked==null){
			this.isEyeChecked = false;			
		}else{
			this.isEyeChecked = isEyeChecked;
		}
	}

	@JsonIgnore
	public void copyFromSuper(MicroblogInfo microblogInfo) {
		if(microblogInfo != null){
			setId(microblogInfo.getId());
			setMid(microblogInfo.getMid());
			setScopeType(microblogInfo.getScopeType());
			setScopeId(microblogInfo.getScopeId());
			setScopeExtend(microblogInfo.getScopeExtend());
			setUid(microblogInfo.getUid());
			setCreatedAt(microblogInfo.getCreatedAt());
			setContent(microblogInfo.getContent());
			setTruncated(microblogInfo.isTruncated());
			setArticle(microblogInfo.getArticle());
			setCategory(microblogInfo.getCategory());
			setAttachId(microblogInfo.getAttachId());
			setImage(microblogInfo.getImage());
			setSource(microblogInfo.getSource());
			setRetweetNum(microblogInfo.getRetweetNum());
			setGlanceNum(microblogInfo.getGlanceNum());
			setGeo(microblogInfo.getGeo());
			setRootStatus(microblogInfo.getRootStatus());
			setMicroblogRoot(microblogInfo.getMicroblogRoot());
			setStatus(microblogInfo.getStatus());
			setOrgId(microblogInfo.getOrgId());
			setAddition(microblogInfo.getAddition());
			setAudioId(microblogInfo.getAudioId());
			setVoteId(microblogInfo.getVoteId());
			setVideoId(microblogInfo.getVideoId());
		}
	}
	
	@JsonIgnore
	public MicroblogScope createMicroblogScope(){
		// Scope type and id come from the inherited fields and the name from mScopeName, which is
		// filled only by the JSON key sn or by setScopeName.
		MicroblogScope scope = new MicroblogScope();
		
		scope.scopeType = getScopeType();
		scope.scopeId = getScopeId();
		scope.scopeName = getScopeName();
		
		return scope;
	}
}
