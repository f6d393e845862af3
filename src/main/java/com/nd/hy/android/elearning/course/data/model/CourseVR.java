/*
 * A plain holder for one VR resource: an identifier, a title, a cover image link and a package
 * link, all strings stored as set.
 */
package com.nd.hy.android.elearning.course.data.model;

/**
 * NDR VR 资源：标题、封面与资源包地址
 */
public class CourseVR {
    private String uuid;
    private String title;
    /**
     * Independent of url; either can be set without the other.
     */
    private String frontCoverUrl;
    private String url;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
