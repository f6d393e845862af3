/*
 * Holds the metadata of a captured image (reference, MIME type, pixel size, byte size, alt text,
 * digest) as read from and written to JSON, and copies it through Android Parcels. Unknown JSON
 * keys are ignored and null fields are left out when serializing.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Capture implements Parcelable {
    @JsonProperty("image")
    public String image;

    @JsonProperty("mime")
    public String mime;

    @JsonProperty("width")
    public int width;

    @JsonProperty("height")
    public int height;

    @JsonProperty("size")
    public long size;

    @JsonProperty("alt")
    public String alt;

    @JsonProperty("md5")
    public String md5;

    /**
     * The no-argument constructor lets Jackson create an instance before filling the fields.
     */
    public Capture() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in Capture(Parcel); adding or moving a field on
     * only one side shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.mime);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.size);
        dest.writeString(this.alt);
        dest.writeString(this.md5);
    }

    protected Capture(Parcel in) {
        this.image = in.readString();
        this.mime = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.size = in.readLong();
        this.alt = in.readString();
        this.md5 = in.readString();
    }

    /**
     * Android uses this creator to rebuild a Capture, for instance when Content reads its nested
     * capture.
     */
    public static final Creator<Capture> CREATOR = new Creator<Capture>() {
        @Override
        public Capture createFromParcel(Parcel source) {
            return new Capture(source);
        }

        @Override
        public Capture[] newArray(int size) {
            return new Capture[size];
        }
    };
}
