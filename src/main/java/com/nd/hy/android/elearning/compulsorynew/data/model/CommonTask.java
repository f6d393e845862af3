/*
 * Same shape as the compulsory package's CommonTask: Jackson fills the four strings from their
 * keys, and BaseModel lets DBFlow store each task.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import java.io.Serializable;

/**
 * 一个通用任务 (标题, 内容, 目录标题, 图片); id is the local auto-increment key.
 */
public class CommonTask extends BaseModel implements Serializable {

    long id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    /**
     * catalog_title and img_url are the only keys that differ from their field names.
     */
    @JsonProperty("catalog_title")
    private String catalogTitle;
    @JsonProperty("img_url")
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCatalogTitle() {
        return catalogTitle;
    }

    public void setCatalogTitle(String catalogTitle) {
        this.catalogTitle = catalogTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
