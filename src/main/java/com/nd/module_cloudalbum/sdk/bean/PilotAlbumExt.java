/*
 * Bundles a PilotAlbum with its last update stamp and banner list as received in JSON. It adds a
 * normal album id and a status that carry no JSON annotation. It is both Parcelable and
 * Serializable, and the PilotAlbum and PilotBanner types it holds implement both interfaces as
 * well. The Parcel order is pilotAlbum, banners, lastUpdateAt, normalAlbumId, status, which
 * differs from the order the fields are declared in.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 定制专辑模型扩展
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PilotAlbumExt implements Parcelable, Serializable {
    @JsonProperty("pilot_album")
    private PilotAlbum pilotAlbum;
    @JsonProperty("last_update_at")
    private String lastUpdateAt;
    @JsonProperty("banners")
    private ArrayList<PilotBanner> banners;

    private String normalAlbumId;
    /**
     * A primitive, so it is 0 until set.
     */
    private int status;

    public PilotAlbumExt() {

    }

    /**
     * This must read in the order writeToParcel writes: banners come second and lastUpdateAt
     * third, unlike the field declarations.
     */
    protected PilotAlbumExt(Parcel in) {
        this.pilotAlbum = in.readParcelable(PilotAlbum.class.getClassLoader());
        // createTypedArrayList builds a new ArrayList, creating each element with
        // PilotBanner.CREATOR.
        this.banners = in.createTypedArrayList(PilotBanner.CREATOR);
        this.lastUpdateAt = in.readString();
        this.normalAlbumId = in.readString();
        this.status  = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor above.
        dest.writeParcelable(this.pilotAlbum, flags);
        dest.writeTypedList(this.banners);
        dest.writeString(this.lastUpdateAt);
        dest.writeString(this.normalAlbumId);
        dest.writeInt(this.status);
    }

    /**
     * The helper methods only delegate to the protected Parcel constructor and to array
     * allocation.
     */
    public static final Creator<PilotAlbumExt> CREATOR = new Creator<PilotAlbumExt>() {
        public PilotAlbumExt createPilotAlbumExt(Parcel source) {
            return new PilotAlbumExt(source);
        }

        public PilotAlbumExt[] newPilotAlbumExtArray(int size) {
            return new PilotAlbumExt[size];
        }

        @Override
        public PilotAlbumExt createFromParcel(Parcel source) {
            return createPilotAlbumExt(source);
        }

        @Override
        public PilotAlbumExt[] newArray(int size) {
            return newPilotAlbumExtArray(size);
        }
    };

    public PilotAlbum getPilotAlbum() {
        return pilotAlbum;
    }

    public void setPilotAlbum(PilotAlbum pilotAlbum) {
        this.pilotAlbum = pilotAlbum;
    }

    public String getLastUpdateAt() {
        return lastUpdateAt;
    }

    public void setLastUpdateAt(String lastUpdateAt) {
        this.lastUpdateAt = lastUpdateAt;
    }

    public ArrayList<PilotBanner> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<PilotBanner> banners) {
        this.banners = banners;
    }

    public String getNormalAlbumId() {
        return normalAlbumId;
    }

    public void setNormalAlbumId(String normalAlbumId) {
        this.normalAlbumId = normalAlbumId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
