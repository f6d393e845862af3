/*
 * Wraps a photo together with its interaction data and its comments, filled from JSON by Jackson
 * and carried as a Parcelable. The three values are parcelled in order: photo, then interaction as
 * a Serializable, then the comments as a typed list. The CREATOR reads them back in that same
 * order.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * 照片列表结构
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PhotoExt implements Parcelable {
    @JsonProperty("photo")
    private Photo photo;


    @JsonProperty("interaction")
    private PhotoInteraction interaction;


    @JsonProperty("comment")
    private ArrayList<Comment> comment;

    public PhotoExt() {

    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    /**
     * Creates an empty PhotoInteraction on first access and keeps it in the field, so callers
     * never get null and their changes persist. writeToParcel reads the field directly, so it can
     * still write null if this getter was never called.
     */
    public PhotoInteraction getInteraction() {
        if (interaction == null) {
            interaction = new PhotoInteraction();
        }
        return interaction;
    }

    public void setInteraction(PhotoInteraction interaction) {
        this.interaction = interaction;
    }

    public ArrayList<Comment> getComment() {
        return comment;
    }

    public void setComment(ArrayList<Comment> comment) {
        this.comment = comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.photo, flags);
        // Written as a Serializable rather than a Parcelable; createFromParcel casts it back to
        // PhotoInteraction.
        dest.writeSerializable(this.interaction);
        dest.writeTypedList(this.comment);
    }

    public static final Creator<PhotoExt> CREATOR = new Creator<PhotoExt>() {
        @Override
        public PhotoExt createFromParcel(Parcel source) {
            PhotoExt photoExt = new PhotoExt();
            photoExt.photo = source.readParcelable(Photo.class.getClassLoader());
            photoExt.interaction = (PhotoInteraction) source.readSerializable();
            // readTypedList fills a list it is given, so an empty list must exist before the call.
            photoExt.comment = new ArrayList<>();
            source.readTypedList(photoExt.comment, Comment.CREATOR);
            return photoExt;
        }

        @Override
        public PhotoExt[] newArray(int size) {
            return new PhotoExt[size];
        }
    };
}
