/*
 * Describes one post image both as JSON and as a row of the weibo_image ORMLite table keyed by
 * mId. Only id, width, height, size and extension are table columns; the three URL fields exist
 * only in JSON. When a URL field is empty, its getter builds one from mId through CsManager: 960
 * for the original (no size for a .gif extension), 480 for the middle size and 160 for the
 * thumbnail. Only the thumbnail gets extra info appended by WeiboUtil.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.smartcan.content.CsManager;

import java.io.Serializable;

/**
 * 微博图片（数据库）
 *
 */
@DatabaseTable(tableName = "weibo_image")
public class MicroblogImage extends MicroblogBaseType implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public static final String TABLE_NAME = "weibo_image";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	
	/**
	 * id = true makes this the primary key; it is also the file id that every fallback URL is
	 * built from.
	 */
	@JsonProperty("id")
	@DatabaseField(columnName = "id", id = true)
	private String mId;
	
	@JsonProperty("wt")
	@DatabaseField(columnName = "imageWidth")
	private int mImageWidth;
	
	@JsonProperty("ht")
	@DatabaseField(columnName = "imageHeight")
	private int mImageHeight;
	
	/**
	 * Not a column, so an image read back from the table has no stored URL and getImageOriginal
	 * falls back to the mId-based one.
	 */
	@JsonProperty("ori")
	private String mImageOriginal;
	
	@JsonProperty("mid")
	private String mImageMiddle;
	
	@JsonProperty("tb")
	private String mImageThumb;
	
	@JsonProperty("sz")
	@DatabaseField(columnName = "imageSize")
	private long mImageSize;
	
	/**
	 * 区分是图片的完整数据(是在微博对象图片信息数据)，
	 * 还是微博对象仅有图片id的精简数据，而没有完整的图片信息数据
	 * */
	@JsonProperty(value = "ifd")
	private boolean mIsFullData = false;
	
	@JsonProperty(value = "ext")
	@DatabaseField(columnName = "imageExt")
    private String mImageExt;
    
    @JsonIgnore
    public boolean isFullData() {
		return mIsFullData;
	}
    
	public void setIsFullData(boolean isFullData) {
		this.mIsFullData = isFullData;
	}
		
	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	@JsonIgnore
	public int getImageWidth() {
		return mImageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.mImageWidth = imageWidth;
	}

	@JsonIgnore
	public int getImageHeight() {
		return mImageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.mImageHeight = imageHeight;
	}

	@JsonIgnore
	public String getImageOriginal() {
		String url;
		// isEmpty treats null and "" alike, so either one selects the generated URL.
		if (TextUtils.isEmpty(mImageOriginal)) {
			// Same extension rule as AttachInfo: a ".gif" in any case gets the unsized URL, and
			// anything else, null included, gets the 960 one.
			if (this.getImageExt() != null && this.getImageExt().equalsIgnoreCase(".gif")) {
				url = CsManager.getDownCsUrlByRangeDen(this.mId);
			}else {
				url = CsManager.getDownCsUrlByRangeDen(this.mId, CsManager.CS_FILE_SIZE.SIZE_960);
			}
		}else {
			url = mImageOriginal;
		}
		
		return url;
	}

	@JsonIgnore
	public void setImageOriginal(String imageOriginal) {
		this.mImageOriginal = imageOriginal;
	}

	@JsonIgnore
	public String getImageMiddle() {
		return TextUtils.isEmpty(mImageMiddle)?CsManager.getDownCsUrlByRangeDen(mId, CsManager.CS_FILE_SIZE.SIZE_480) : mImageMiddle;
	}

	public void setImageMiddle(String imageMiddle) {
		this.mImageMiddle = imageMiddle;
	}

	public void setImageThumb(String imageThumb) {
		this.mImageThumb = imageThumb;
	}
	@JsonIgnore
	public String getImageThumb() {
		// Only the generated thumbnail goes through appendExtInfoAfterImageUrl; a stored
		// mImageThumb is returned unchanged.
		return TextUtils.isEmpty(mImageThumb) ? WeiboUtil.appendExtInfoAfterImageUrl(CsManager.getDownCsUrlByRangeDen(mId, CsManager.CS_FILE_SIZE.SIZE_160)) : mImageThumb;
	}
	
	@JsonIgnore
	public long getImageSize() {
		return mImageSize;
	}

	public void setImageSize(long imageSize) {
		this.mImageSize = imageSize;
	}
	
	@JsonIgnore
	public String getImageExt() {
		return mImageExt;
	}

	public void setImageExt(String mImageExt) {
		this.mImageExt = mImageExt;
	}
}
