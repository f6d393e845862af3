/*
 * Models one attachment of a post, its type code plus the media metadata it carries, mapped to
 * short JSON keys. It also builds display URLs from its stored file ids through CsManager. Image
 * URLs come from uri and video thumbnails from videoThumbUri; thumbnails request size 320 and
 * originals 960. GIF images are the special case: the JPG thumbnail variant asks CsManager for a
 * JPG rendition, and the original is requested with no size.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.smartcan.content.CsManager;

/**
 * 微博附件Info
 */
public class AttachInfo extends MicroblogBaseType{
	private static final long serialVersionUID = 1L;

	public static final int TYPE_IMAGE = 0;
	public static final int TYPE_AUDIO = 1;
	public static final int TYPE_VIDEO = 2;
	public static final int TYPE_VOTE  = 3;
	/**
	 * Negative, so it cannot clash with the media codes 0 to 3.
	 */
	public static final int TYPE_ADD   = -1;

	/**
	 * No name is given, so the JSON key is the field name uri.
	 */
	@JsonProperty
	private String uri;
    @JsonProperty("du")
	public int duration;
    @JsonProperty("wt")
	public int width;
    @JsonProperty("ht")
	public int height;
    @JsonProperty("sz")
	public long size;
    @JsonProperty("tp")
	public int type;
    @JsonProperty("ie")
	public String imageExt;
	@JsonProperty("vtu")
	public String videoThumbUri;

	public AttachInfo(int type, String uri){
		this.type = type;
		this.uri = uri;
	}
	
	public AttachInfo(int type, String uri, int duration){
		this.type = type;
		this.uri = uri;
		this.duration = duration;
	}

	public AttachInfo(int type, String uri, String ext) {  //图片
		this.type = type;
		this.uri = uri;
		this.imageExt = ext;
	}
	
	public AttachInfo(int type){
		this.type = type;
	}
	public AttachInfo(){
	}

    /**
     * vt:type="video"时，视频缩略图
     */
    @JsonIgnore
	public String getVideoImageOriginal() {
		return CsManager.getDownCsUrlByRangeDen(videoThumbUri, CsManager.CS_FILE_SIZE.SIZE_960);
    }
	
    /**
     * vt:type="video"时，微博列表中显示的视频缩略图
     */
	@JsonIgnore
	public String getVideoImageThumbUrl() {
		return WeiboUtil.appendExtInfoAfterImageUrl(CsManager.getDownCsUrlByRangeDen(videoThumbUri, CsManager.CS_FILE_SIZE.SIZE_320));
    }

    /**
     * 图片类型的微博缩略图
     */
    @JsonIgnore
    public String getImageThumbUrl(){
		return WeiboUtil.appendExtInfoAfterImageUrl(CsManager.getDownCsUrlByRangeDen(uri, CsManager.CS_FILE_SIZE.SIZE_320));
    }
    
    /**
     * 图片类型的微博缩略图,gif时取jpg格式
     */
    @JsonIgnore
    public String getImageThumbUrlWithJpg(){
    	String url ;
    	// The GIF test here passes both imageExt and the uri, whereas getImageOriginal looks only
    	// at imageExt.
    	if(ImageUtils.isGifForWeibo(imageExt, getUri())) {
    		url = WeiboUtil.appendExtInfoAfterImageUrl(CsManager.getDownCsUrlByRangeDen(uri, CsManager.CS_FILE_SIZE.SIZE_320, CsManager.CS_FILE_TYPE.JPG));
    	}else {
    		url = getImageThumbUrl();
    	}
    	
    	return url;
    }
    
    /**
     * 原图
     */
    @JsonIgnore
    public String getImageOriginal(){
    	String url;
    	// The match ignores case and needs the dot: ".GIF" matches, "gif" does not, and a null
    	// extension falls through to the 960 size.
    	if(this.imageExt != null && imageExt.equalsIgnoreCase(".gif")) {
    		url = CsManager.getDownCsUrlByRangeDen(uri);
    	}else {
    		url = CsManager.getDownCsUrlByRangeDen(uri, CsManager.CS_FILE_SIZE.SIZE_960);
    	}
		return url;
    }

	public String getUri(){
		return uri;
	}
}
