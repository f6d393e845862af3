/*
 * Photo record with a nested Image, filled from JSON and passed between Android components through
 * a Parcel. The six strings are written in order, with the image placed between description and
 * createTime. The nested Image goes through writeParcelable, which records its class so
 * readParcelable can find Image's CREATOR. Portrait holds a Photo as its origin.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 照片结构
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Photo implements Parcelable {
    @JsonProperty("photo_id")
    private String photoId;
    @JsonProperty("album_id")
    private String albumId;
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("image")
    private Image image;
    @JsonProperty("create_time")
    private String createTime;

    /**
     * Jackson needs this no-argument constructor.
     */
    public Photo() {
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.photoId);
        dest.writeString(this.albumId);
        dest.writeString(this.userId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        // When image is null, writeParcelable writes a null marker and readParcelable returns
        // null, so a photo without an image still round-trips.
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.createTime);
    }

    /**
     * Reads must mirror writeToParcel exactly, including the image's position between description
     * and createTime.
     */
    protected Photo(Parcel in) {
        this.photoId = in.readString();
        this.albumId = in.readString();
        this.userId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        // Image's own class loader is passed so the Image class can be resolved when the Parcel is
        // unmarshalled.
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.createTime = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR for Parcel to rebuild Photo.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
