/*
 * Usage rule of an emotion package as a type/value string pair, bound from JSON by Jackson and
 * carried through Parcels. writeToParcel and the Parcel constructor must handle the two strings in
 * the same order.
 */
package com.nd.module_emotionmall.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 表情包的使用权限（会员、等级）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Privilege implements Parcelable {
    @JsonProperty("type")
    private String type;
    @JsonProperty("value")
    private String value;

    /**
     * Android rebuilds Privilege objects and arrays from a Parcel through this static CREATOR.
     */
    public static final Creator<Privilege> CREATOR = new Creator<Privilege>() {
        @Override
        public Privilege createFromParcel(Parcel in) {
            return new Privilege(in);
        }

        @Override
        public Privilege[] newArray(int size) {
            return new Privilege[size];
        }
    };

    public Privilege() {
    }

    /**
     * Reads type and then value, matching the order used in writeToParcel.
     */
    protected Privilege(Parcel in) {
        type = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
