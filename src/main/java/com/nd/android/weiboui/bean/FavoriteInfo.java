/*
 * Holds a post's like state (the like id, a count and a flag) under short JSON keys; the getters
 * are JSON-ignored, so only the annotated fields are mapped.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * 点赞信息
 */
public class FavoriteInfo extends MicroblogBaseType{

    private static final long serialVersionUID = 1L;
 
    @JsonProperty("fi")
    private long mFavId;
    
    @JsonProperty("ct")
    private long mCount;
    
  
    @JsonProperty("isF")
    private boolean isFavorite;

    @JsonIgnore
	public long getFavId() {
		return mFavId;
	}

	public void setFavId(long favId) {
		this.mFavId = favId;
	}

	@JsonIgnore
	public long getCount() {
		return mCount;
	}

	public void setCount(long count) {
		this.mCount = count;
	}

	@JsonIgnore
	public boolean isFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}
	
	/**
	 * Null-safe, and decided by the like id alone rather than the flag, so an info with isFavorite
	 * true but id 0 yields false.
	 */
	public static boolean isFavorite(FavoriteInfo info){
        return info != null && info.mFavId > 0;
    }
}
