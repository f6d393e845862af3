/*
 * Describes an installed emotion package: the JSON-bound fields come from the package's
 * description, and the four fields without JsonProperty are filled through setters to record
 * creation time, modification time, install path and position. Jackson can still bind those four
 * under their Java names through the public accessors.
 */
package com.nd.module_emotionmall.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * 已安装的表情包：安装目录中 package.json 的内容，加上安装记录（时间、目录、位置）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PackageWrap {
    /**
     * The package id is also what EmotionPackageHelper and the download records key on.
     */
    @JsonProperty("pkg_id")
    private String pkgId;
    @JsonProperty("pkg_name")
    private String pkgName;
    @JsonProperty("label")
    private String label;
    @JsonProperty("intro")
    private String intro;
    /**
     * version and categoryId have no setters, so Jackson is the only thing that assigns them.
     */
    @JsonProperty("version")
    private String version;
    @JsonProperty("category_id")
    private String categoryId;
    /**
     * This stays null when the JSON has no languages key; matchEmotionLanguage checks for that
     * before walking the list.
     */
    @JsonProperty("languages")
    private ArrayList<PackageLanguage> languages;

    /**
     * Timestamps are stored as long values; their unit is set by whoever calls the setters.
     */
    private long createTime;
    private long modifyTime;
    /**
     * Install directory, kept separately from the JSON fields.
     */
    private String path;
    private int position;

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getVersion() {
        return version;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public ArrayList<PackageLanguage> getLanguages() {
        return languages;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
