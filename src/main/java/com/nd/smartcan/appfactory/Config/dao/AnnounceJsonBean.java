/*
 * ORMLite entity for the announce_json table, with one row per light-app component identified by
 * namespace and name. Each row holds the component's host, the local update time as text, and a
 * version status.
 */
package com.nd.smartcan.appfactory.Config.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 轻应用组件的发布信息: 组件(namespace.name)的线上地址, 本地版本的更新时间和版本状态
 */
@DatabaseTable(tableName = "announce_json")
public class AnnounceJsonBean {

    /** 版本状态: 正常, 被篡改, 版本过期, 有待替换的新版本(更新时间过期) */
    public enum VERSION_STATUS {
        NORMAL, MANIPULATED, VERSION_EXPIRED, UPDATETIME_EXPIRED
    }

    /**
     * The database assigns the id on insert, so it has a getter but no setter, and a new bean
     * reads 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String namespace;
    @DatabaseField
    private String name;
    @DatabaseField
    private String host;
    /**
     * Kept as plain text; no format is checked here.
     */
    @DatabaseField
    private String updatetime;
    /**
     * ORMLite stores this by the enum constant's name by default, so renaming a constant would
     * stop it from matching rows already written.
     */
    @DatabaseField
    private VERSION_STATUS version_status;

    public int getId() {
        return id;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public VERSION_STATUS getVersion_status() {
        return version_status;
    }

    public void setVersion_status(VERSION_STATUS version_status) {
        this.version_status = version_status;
    }
}
