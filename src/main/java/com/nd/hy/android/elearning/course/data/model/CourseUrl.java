/*
 * A plain holder for one link resource: an identifier, a display title and the link, each a string
 * stored exactly as set with no checks.
 */
package com.nd.hy.android.elearning.course.data.model;

/**
 * NDR 链接资源：标题与地址
 */
public class CourseUrl {
    private String uuid;
    private String title;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
