/*
 * Models a pilot album (id, organisation id, title and creation time) for Jackson JSON mapping,
 * Android parcelling and Java serialization. It is the element type that PilotAlbumExt parcels and
 * serializes. Its four string fields go into a Parcel in the same order they are read back.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 定制专辑模型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PilotAlbum  implements Parcelable, Serializable {
    /**
     * The key matches the pilot_album_id that Album and PilotBanner hold, which links them to this
     * album.
     */
    @JsonProperty("pilot_album_id")
    private String pilotAlbumId;
    @JsonProperty("org_id")
    private String orgId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("create_time")
    private String createTime;

    public PilotAlbum() {

    }
    /**
     * Reads pilotAlbumId, orgId, title and createTime, the same order that writeToParcel uses;
     * both must change together.
     */
    protected PilotAlbum(Parcel in) {
        this.pilotAlbumId = in.readString();
        this.orgId = in.readString();
        this.title = in.readString();
        this.createTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pilotAlbumId);
        dest.writeString(this.orgId);
        dest.writeString(this.title);
        dest.writeString(this.createTime);
    }

    /**
     * The helper methods only delegate, so createFromParcel always builds through the protected
     * Parcel constructor.
     */
    public static final Creator<PilotAlbum> CREATOR = new Creator<PilotAlbum>() {
        public PilotAlbum createPilotAlbum(Parcel source) {
            return new PilotAlbum(source);
        }

        public PilotAlbum[] newPilotAlbumArray(int size) {
            return new PilotAlbum[size];
        }

        @Override
        public PilotAlbum createFromParcel(Parcel source) {
            return createPilotAlbum(source);
        }

        @Override
        public PilotAlbum[] newArray(int size) {
            return newPilotAlbumArray(size);
        }
    };

    public String getPilotAlbumId() {
        return pilotAlbumId;
    }

    public void setPilotAlbumId(String pilotAlbumId) {
        this.pilotAlbumId = pilotAlbumId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
