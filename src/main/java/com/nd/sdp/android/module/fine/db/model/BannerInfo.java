/*
 * Banner row kept in the BannerInfo table through DBFlow's BaseModel, and also filled by name from
 * the banners response. BannerInfoStore deletes every row and then saves each freshly fetched
 * banner, so after a successful fetch the table holds exactly that result. query() reads it back
 * without any ordering. Every field is a plain value with a getter and setter, and nothing here
 * checks or derives them.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 广告条 (表 BannerInfo, 主键 id)
 */
public class BannerInfo extends BaseModel {
    /**
     * Primary key of the table, per the class comment; kept as text.
     */
    private String id;
    private String title;
    private String customType;
    private String customId;
    private String appUrl;
    private String webUrl;
    private String appStoreObjectId;
    private String appStoreObjectUrl;
    private String webStoreObjectId;
    private String webStoreObjectUrl;
    /**
     * Times stay as the text the server sends and are not parsed into dates, so comparing them
     * means parsing first.
     */
    private String createTime;
    private String updateTime;
    /**
     * Creator and last updater are numeric ids, unlike the text id of the banner itself.
     */
    private long createUser;
    private long updateUser;
    /**
     * getBanners is called with "$orderby" set to "sortNumber", so the server sorts by this field;
     * the local query() adds no order of its own.
     */
    private long sortNumber;
    private long projectId;
    /**
     * getBanners sends DEFAULT_STATUS as the status filter, so saved banners are the ones the
     * server returned for that value.
     */
    private long status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getAppStoreObjectId() {
        return appStoreObjectId;
    }

    public void setAppStoreObjectId(String appStoreObjectId) {
        this.appStoreObjectId = appStoreObjectId;
    }

    public String getAppStoreObjectUrl() {
        return appStoreObjectUrl;
    }

    public void setAppStoreObjectUrl(String appStoreObjectUrl) {
        this.appStoreObjectUrl = appStoreObjectUrl;
    }

    public String getWebStoreObjectId() {
        return webStoreObjectId;
    }

    public void setWebStoreObjectId(String webStoreObjectId) {
        this.webStoreObjectId = webStoreObjectId;
    }

    public String getWebStoreObjectUrl() {
        return webStoreObjectUrl;
    }

    public void setWebStoreObjectUrl(String webStoreObjectUrl) {
        this.webStoreObjectUrl = webStoreObjectUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }

    public long getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(long sortNumber) {
        this.sortNumber = sortNumber;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
