/*
 * Carries the body of a favourite for every content type in one class: text, links, image data
 * with size and alt text, audio with duration, video, file, and an optional nested Capture.
 * Favorite picks which field holds the item's reference from its content_type. JSON mapping
 * ignores unknown keys and skips nulls, while the Parcel methods copy every field, including three
 * that JSON never sees.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Content implements Parcelable {
    @JsonProperty("text")
    public String text;

    @JsonProperty("link")
    public String link;

    @JsonProperty("link_web")
    public String linkWeb;

    @JsonProperty("image")
    public String image;

    @JsonProperty("mime")
    public String mime;

    @JsonProperty("width")
    public int width;

    @JsonProperty("height")
    public int height;

    @JsonProperty("alt")
    public String alt;

    @JsonProperty("md5")
    public String md5;

    @JsonProperty("title")
    public String title;

    @JsonProperty("audio")
    public String audio;

    @JsonProperty("dura")
    public int dura;

    @JsonProperty("size")
    public long size;

    @JsonProperty("video")
    public String video;

    @JsonProperty("file")
    public String file;

    /**
     * address, x and y are excluded from JSON, so they are only kept when the object is copied
     * through a Parcel and are null or 0.0 on anything parsed from the server.
     */
    @JsonIgnore
    public String address;

    @JsonIgnore
    public double x;

    @JsonIgnore
    public double y;

    @JsonDeserialize(contentAs = Capture.class)
    public Capture capture;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.link);
        dest.writeString(this.linkWeb);
        dest.writeString(this.image);
        dest.writeString(this.mime);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.alt);
        dest.writeString(this.md5);
        dest.writeString(this.title);
        dest.writeString(this.audio);
        dest.writeInt(this.dura);
        dest.writeLong(this.size);
        dest.writeString(this.video);
        dest.writeString(this.file);
        dest.writeString(this.address);
        dest.writeDouble(this.x);
        dest.writeDouble(this.y);
        // writeParcelable also accepts a null capture, which reads back as null.
        dest.writeParcelable(this.capture, flags);
    }

    /**
     * Needed by Jackson, which builds the object empty and then sets fields.
     */
    public Content() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the two methods must change
     * together.
     */
    public Content(Parcel in) {
        this.text = in.readString();
        this.link = in.readString();
        this.linkWeb = in.readString();
        this.image = in.readString();
        this.mime = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.alt = in.readString();
        this.md5 = in.readString();
        this.title = in.readString();
        this.audio = in.readString();
        this.dura = in.readInt();
        this.size = in.readLong();
        this.video = in.readString();
        this.file = in.readString();
        this.address = in.readString();
        this.x = in.readDouble();
        this.y = in.readDouble();
        // Capture's class loader lets the Parcel find Capture.CREATOR for the nested object.
        this.capture = in.readParcelable(Capture.class.getClassLoader());
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
