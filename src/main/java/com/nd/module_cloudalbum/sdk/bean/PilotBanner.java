/*
 * Models one image entry of a pilot album, with an id, its album id, two Image values, issue and
 * expiry stamps, a creation time and a status. Jackson fills the annotated fields from JSON;
 * status has no JSON key and starts at 0. Instances are parcelled one field after another in
 * declaration order and rebuilt in that same order. PilotAlbumExt uses this CREATOR for its banner
 * list.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 定制专辑里的图片
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PilotBanner implements Parcelable, Serializable {
    @JsonProperty("pilot_banner_id")
    private String pilotBannerId;
    /**
     * Holds the pilot_album_id of the PilotAlbum this banner belongs to.
     */
    @JsonProperty("pilot_album_id")
    private String pilotAlbumId;
    /**
     * image and banner are both Image objects from separate JSON keys; they are parcelled one
     * after the other, image first.
     */
    @JsonProperty("image")
    private Image image;
    @JsonProperty("banner")
    private Image banner;
    /**
     * issueAt and expireAt stay as raw strings; nothing here parses or compares them.
     */
    @JsonProperty("issue_at")
    private String issueAt;
    @JsonProperty("expire_at")
    private String expireAt;
    @JsonProperty("create_time")
    private String createTime;

    /**
     * Not mapped by an annotation and set to 0 by default; Jackson reaches it only through
     * getStatus and setStatus, and it is parcelled last.
     */
    private int status = 0;
    public PilotBanner() {

    }

    /**
     * The read order matches writeToParcel field for field; the two Image reads use Image's class
     * loader to resolve the stored class names.
     */
    protected PilotBanner(Parcel in) {
        this.pilotBannerId = in.readString();
        this.pilotAlbumId = in.readString();
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.banner = in.readParcelable(Image.class.getClassLoader());
        this.issueAt = in.readString();
        this.expireAt = in.readString();
        this.createTime = in.readString();
        this.status  = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pilotBannerId);
        dest.writeString(this.pilotAlbumId);
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.banner, flags);
        dest.writeString(this.issueAt);
        dest.writeString(this.expireAt);
        dest.writeString(this.createTime);
        dest.writeInt(this.status);
    }

    /**
     * PilotAlbumExt's Parcel constructor passes this CREATOR to createTypedArrayList, so each
     * banner in that list is built here.
     */
    public static final Creator<PilotBanner> CREATOR = new Creator<PilotBanner>() {
        public PilotBanner createPilotBanner(Parcel source) {
            return new PilotBanner(source);
        }

        public PilotBanner[] newPilotBannerArray(int size) {
            return new PilotBanner[size];
        }

        @Override
        public PilotBanner createFromParcel(Parcel source) {
            return createPilotBanner(source);
        }

        @Override
        public PilotBanner[] newArray(int size) {
            return newPilotBannerArray(size);
        }
    };

    public String getPilotBannerId() {
        return pilotBannerId;
    }

    public void setPilotBannerId(String pilotBannerId) {
        this.pilotBannerId = pilotBannerId;
    }

    public String getPilotAlbumId() {
        return pilotAlbumId;
    }

    public void setPilotAlbumId(String pilotAlbumId) {
        this.pilotAlbumId = pilotAlbumId;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Image getBanner() {
        return banner;
    }

    public void setBanner(Image banner) {
        this.banner = banner;
    }

    public String getIssueAt() {
        return issueAt;
    }

    public void setIssueAt(String issueAt) {
        this.issueAt = issueAt;
    }

    public String getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
