/*
 * Store category bound from JSON by Jackson and passed between Android components through a
 * Parcel. The two fields travel in the Parcel in a fixed order, so the constructor and
 * writeToParcel have to stay in step.
 */
package com.nd.module_emotionmall.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 表情商店的类目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Category implements Parcelable {
    @JsonProperty("category_id")
    private String categoryId;
    @JsonProperty("name")
    private String name;

    /**
     * Android looks up this static CREATOR to rebuild Category objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public Category() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them; swapping one side puts the id
     * into name and the name into id.
     */
    protected Category(Parcel in) {
        categoryId = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }
}
