/*
 * Holds one share as plain Strings: title, image link, web link, text, source and a component
 * address, each set and read through its own setter and getter. Every field stays null until its
 * setter is called. Being Serializable, the object can be put into an Intent or Bundle whole.
 */
package com.nd.hy.android.share.model;

import java.io.Serializable;

/**
 * 分享内容（事件 event_ele_share_on_menu 的 message 即其 JSON）
 */
public class ShareInfo implements Serializable {

    private String shareTitle;
    private String imgUrl;
    private String shareWeblink;
    private String shareContent;
    private String source;
    /**
     * The underscore name is used as is by both accessors. The test activity fills it with a
     * component page address.
     */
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
