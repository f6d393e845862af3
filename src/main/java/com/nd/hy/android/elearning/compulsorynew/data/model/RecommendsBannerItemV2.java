/*
 * Banner item read from JSON and stored through a content provider. Jackson fills the annotated
 * fields from the snake_case keys named in @JsonProperty. Being a BaseProviderModel, its insert,
 * update, delete and query URIs all return the same CONTENT_URI. That URI is built once, when the
 * class is initialized. Create and update times are kept as the strings received, and nothing here
 * parses them.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

public class RecommendsBannerItemV2 extends BaseProviderModel<RecommendsBannerItemV2> implements Serializable {
    public static final String NAME = "RecommendsBannerItemV2";
    /**
     * Assigned in the static block at the end of the class, not here.
     */
    public static final Uri CONTENT_URI;
    @JsonProperty("app_store_object_id")
    private String appStoreObjectId;
    @JsonProperty("app_store_object_url")
    private String appStoreObjectUrl;
    @JsonProperty("app_url")
    private String appUrl;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("custom_type")
    private String customType;
    /**
     * Package-private with no accessor or JSON name in this class, so only code in this package
     * reads or sets it.
     */
    long did;
    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("sort_number")
    private long sortNumber;
    @JsonProperty("status")
    private long status;
    @JsonProperty("title")
    private String title;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("update_user")
    private long updateUser;
    private long userId;
    @JsonProperty("web_store_object_id")
    private String webStoreObjectId;
    @JsonProperty("web_store_object_url")
    private String webStoreObjectUrl;
    @JsonProperty("web_url")
    private String webUrl;

    public RecommendsBannerItemV2() {
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getWebStoreObjectUrl() {
        return this.webStoreObjectUrl;
    }

    public void setWebStoreObjectUrl(String webStoreObjectUrl) {
        this.webStoreObjectUrl = webStoreObjectUrl;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCustomType() {
        return this.customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getWebStoreObjectId() {
        return this.webStoreObjectId;
    }

    public void setWebStoreObjectId(String webStoreObjectId) {
        this.webStoreObjectId = webStoreObjectId;
    }

    public String getCustomId() {
        return this.customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateUser() {
        return this.updateUser;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }

    public long getSortNumber() {
        return this.sortNumber;
    }

    public void setSortNumber(long sortNumber) {
        this.sortNumber = sortNumber;
    }

    public String getAppStoreObjectUrl() {
        return this.appStoreObjectUrl;
    }

    public void setAppStoreObjectUrl(String appStoreObjectUrl) {
        this.appStoreObjectUrl = appStoreObjectUrl;
    }

    public long getProjectId() {
        return this.projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public long getCreateUser() {
        return this.createUser;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public String getAppStoreObjectId() {
        return this.appStoreObjectId;
    }

    public void setAppStoreObjectId(String appStoreObjectId) {
        this.appStoreObjectId = appStoreObjectId;
    }

    public long getStatus() {
        return this.status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public String getAppUrl() {
        return this.appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getWebUrl() {
        return this.webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Static access to the same URI the instance getters return.
     */
    public static Uri getContentUri() {
        return CONTENT_URI;
    }

    public static String getNAME() {
        return NAME;
    }

    /**
     * All four URI getters return CONTENT_URI, so inserts, updates, deletes and queries address
     * the same provider path.
     */
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    public Uri getQueryUri() {
        return CONTENT_URI;
    }

    static {
        // Built from the authority returned by CompulsoryBase.getAuthority() with NAME as the
        // path. This runs once, on first initialization of the class, so that authority must be
        // available by then.
        CONTENT_URI = ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(), NAME);
    }
}
