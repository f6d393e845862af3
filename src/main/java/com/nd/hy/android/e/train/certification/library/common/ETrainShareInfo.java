/*
 * Plain mutable holder for the values of one share action: title, image URL, image checksum, image
 * resource id, web link, body text, source and component URL.
 */
package com.nd.hy.android.e.train.certification.library.common;

/**
 * Has no constructor logic or validation. Every field starts as null, and each getter returns
 * exactly what its setter last stored, so callers must fill all the fields a share target needs
 * before handing the object on.
 */
public class ETrainShareInfo {

    private String shareTitle;
    private String imgUrl;
    private String md5;
    private String imgResId;
    private String shareWeblink;
    private String shareContent;
    private String source;
    private String component_url;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getImgResId() {
        return imgResId;
    }

    public void setImgResId(String imgResId) {
        this.imgResId = imgResId;
    }

    public String getShareWeblink() {
        return shareWeblink;
    }

    public void setShareWeblink(String shareWeblink) {
        this.shareWeblink = shareWeblink;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getComponent_url() {
        return component_url;
    }

    public void setComponent_url(String component_url) {
        this.component_url = component_url;
    }
}
