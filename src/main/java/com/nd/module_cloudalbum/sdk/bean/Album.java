/*
 * Models an album as exchanged with the server through Jackson and passed between Android
 * components as a Parcelable. The JSON annotations map snake_case keys onto the fields, ignore
 * unknown keys and leave null fields out when writing. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, because a Parcel stores values by position, not by
 * name.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 专辑对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Album implements Parcelable {

    /**
     * Jackson fills these fields directly through the annotations; getters and setters are plain
     * accessors.
     */
    @JsonProperty("album_id")
    private String albumId;

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("image")
    private Image image;

    @JsonProperty("title")
    private String title;

    /**
     * Expected to hold one of the CATEGORY_* values; as a primitive it reads 0 (CATEGORY_NORMAL)
     * when the JSON has no category, and it is always written out because NON_NULL cannot skip an
     * int.
     */
    @JsonProperty("category")
    private int category;

    @JsonProperty("template_album_id")
    private String templateAlbumId;

    /**
     * Links this album to a PilotAlbum, which uses the same pilot_album_id key.
     */
    @JsonProperty("pilot_album_id")
    private String pilotAlbumId;

    @JsonProperty("create_time")
    private String createTime;

    public Album() {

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

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getTemplateAlbumId() {
        return templateAlbumId;
    }

    public void setTemplateAlbumId(String templateAlbumId) {
        this.templateAlbumId = templateAlbumId;
    }

    public String getPilotAlbumId() {
        return pilotAlbumId;
    }

    public void setPilotAlbumId(String pilotAlbumId) {
        this.pilotAlbumId = pilotAlbumId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Category codes 0 to 4 stored in the category field.
     */
    public static final int CATEGORY_NORMAL = 0;
    public static final int CATEGORY_DEFAULT = 1;
    public static final int CATEGORY_SPECIAL = 2;
    public static final int CATEGORY_PORTRAIT = 3;
    public static final int CATEGORY_PILOT = 4;

    /**
     * The named helper methods only delegate, so createFromParcel always goes through the
     * Album(Parcel) constructor.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        public Album createAlbum(Parcel source) {
            return new Album(source);
        }

        public Album[] newAlbumArray(int size) {
            return new Album[size];
        }

        @Override
        public Album createFromParcel(Parcel source) {
            return createAlbum(source);
        }

        @Override
        public Album[] newArray(int size) {
            return newAlbumArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is albumId, userId, image, title, category, templateAlbumId,
        // pilotAlbumId, createTime; Album(Parcel) reads in exactly this order, so a change to one
        // must be made to both.
        dest.writeString(this.albumId);
        dest.writeString(this.userId);
        // writeParcelable stores the object's class name before its contents, and a null image
        // reads back as null.
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.title);
        dest.writeInt(this.category);
        dest.writeString(this.templateAlbumId);
        dest.writeString(this.pilotAlbumId);
        dest.writeString(this.createTime);
    }

    public Album(Parcel in) {
        this.albumId = in.readString();
        this.userId = in.readString();
        // Image's class loader lets readParcelable resolve the class name that writeParcelable
        // stored.
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.title = in.readString();
        this.category = in.readInt();
        this.templateAlbumId = in.readString();
        this.pilotAlbumId = in.readString();
        this.createTime = in.readString();
    }
}
