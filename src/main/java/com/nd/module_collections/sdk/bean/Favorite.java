/*
 * Represents one stored favourite: its id, content type, the Content body, timestamps, tags,
 * title, icon and source, mapped to the server's JSON and copyable through Android Parcels. Three
 * UI-side fields are kept out of both JSON and Parcels. The static helpers read content_type
 * through ContentType to decide which Content field holds the item's file reference and return it
 * either as a UUID or as raw text.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Favorite implements Parcelable {
    @JsonProperty("fav_id")
    public String fav_id;

    @JsonProperty("content_type")
    public String content_type;

    @JsonProperty("content")
    @JsonDeserialize(contentAs = Content.class)
    public Content content;

    @JsonProperty("create_time")
    public String create_time;

    @JsonProperty("update_time")
    public String update_time;

    @JsonProperty("tags")
    @JsonDeserialize(contentAs = String.class)
    public List<String> tags;

    @JsonProperty("title")
    public String title;

    @JsonProperty("icon")
    public String icon;

    @JsonProperty("source")
    public String source;

    @JsonProperty("source_id")
    public String source_id;

    /**
     * isChecked, progress and state are ignored by JSON and not written by writeToParcel, so a
     * copy rebuilt from a Parcel always starts at false, 0 and 0.
     */
    @JsonIgnore
    public boolean isChecked = false;
    @JsonIgnore
    public int progress = 0;
    @JsonIgnore
    public int state = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String pTitle) {
        this.title = pTitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String pSource) {
        this.source = pSource;
    }

    public String getSourceId() {
        return source_id;
    }

    public void setSourceId(String pSourceId) {
        this.source_id = pSourceId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String pIcon) {
        this.icon = pIcon;
    }

    /**
     * There is no setter for the id; it comes from JSON, a Parcel or direct assignment to the
     * public field.
     */
    public String getFavId() {
        return fav_id;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here (fav_id, title, icon, content, content_type, tags, source, source_id,
     * create_time, update_time) must match createFromParcel below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fav_id);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeParcelable(this.content, flags);
        dest.writeString(this.content_type);
        dest.writeStringList(this.tags);
        dest.writeString(this.source);
        dest.writeString(this.source_id);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
    }

    public Favorite() {
    }

    /**
     * Rebuilds a Favorite with the no-argument constructor, reading values in the same order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<Favorite> CREATOR = new Parcelable.Creator<Favorite>() {
        @Override
        public Favorite createFromParcel(Parcel source) {
            Favorite favorite = new Favorite();
            favorite.fav_id = source.readString();
            favorite.title = source.readString();
            favorite.icon = source.readString();
            favorite.content = source.readParcelable(Content.class.getClassLoader());
            favorite.content_type = source.readString();
            // readStringList fills an existing list, so an empty one is created first.
            favorite.tags = new ArrayList<>();
            source.readStringList(favorite.tags);
            favorite.source = source.readString();
            favorite.source_id = source.readString();
            favorite.create_time = source.readString();
            favorite.update_time = source.readString();
            return favorite;
        }

        @Override
        public Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };

    /**
     * Returns the reference of an IMAGE, AUDIO, FILE or VIDEO favourite as a UUID, chosen by
     * content_type; null content, other types or an empty matching field give null. The favourite
     * itself must not be null, and UUID.fromString throws IllegalArgumentException when the field
     * is not in UUID form, e.g. a VIDEO whose video value is plain text.
     */
    public static UUID getDentryId(final Favorite favorite) {
        UUID dentryId = null;
        if (favorite.content == null) {
            return dentryId;
        }
        ContentType ctype = ContentType.getTypeByString(favorite.content_type);
        switch (ctype) {
            case IMAGE:
                if (!TextUtils.isEmpty(favorite.content.image)) {
                    dentryId = UUID.fromString(favorite.content.image);
                }
                break;
            case AUDIO:
                if (!TextUtils.isEmpty(favorite.content.audio)) {
                    dentryId = UUID.fromString(favorite.content.audio);
                }
                break;
            case FILE:
                if (!TextUtils.isEmpty(favorite.content.file)) {
                    dentryId = UUID.fromString(favorite.content.file);
                }
                break;
            case VIDEO:
                if (!TextUtils.isEmpty(favorite.content.video)) {
                    dentryId = UUID.fromString(favorite.content.video);
                }
                break;
            default:
                break;
        }

        return dentryId;
    }

    /**
     * Picks the same field as getDentryId but returns it unparsed, so an empty or non-UUID value
     * comes back as is instead of throwing; null content or another type gives null.
     */
    public static String getDentryIdString(final Favorite favorite) {
        if (favorite.content == null) {
            return null;
        }
        ContentType ctype = ContentType.getTypeByString(favorite.content_type);
        switch (ctype) {
            case IMAGE:
                return favorite.content.image;
            case AUDIO:
                return favorite.content.audio;
            case FILE:
                return favorite.content.file;
            case VIDEO:
                return favorite.content.video;
            default:
                break;
        }

        return null;
    }
}
