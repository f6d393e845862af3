/*
 * Image metadata: three strings followed by three ints, filled from JSON and passed through
 * Parcels. Photo nests an Image through writeParcelable, and Portrait holds one as its small
 * field.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片结构：src 为 "dentry://<id>"、http 地址等
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Image implements Parcelable {
    @JsonProperty("src")
    private String src;
    @JsonProperty("md5")
    private String md5;
    @JsonProperty("mime")
    private String mime;
    /**
     * width, height and size stay 0 when the JSON omits them.
     */
    @JsonProperty("width")
    private int width;
    @JsonProperty("height")
    private int height;
    @JsonProperty("size")
    private int size;

    public Image() {
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is three strings, then three ints. The constructor must read src, md5, mime,
        // width, height, size in exactly this order, or every later field is read from the wrong
        // slot.
        dest.writeString(this.src);
        dest.writeString(this.md5);
        dest.writeString(this.mime);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.size);
    }

    /**
     * Called only through CREATOR, with a Parcel positioned at data written by writeToParcel.
     */
    protected Image(Parcel in) {
        this.src = in.readString();
        this.md5 = in.readString();
        this.mime = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.size = in.readInt();
    }

    /**
     * Must stay public, static and named CREATOR so that Parcel, and readParcelable inside Photo,
     * can rebuild Image.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
