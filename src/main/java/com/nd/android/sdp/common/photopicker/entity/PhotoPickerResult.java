/*
 * Carries the picker's answer: the list of chosen paths plus one flag saying whether originals are
 * wanted. It travels as a Parcelable, and its writer and CREATOR must keep the same field order.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The picker's result (extra SELECTED_PHOTOS_V2): the chosen paths and whether originals are sent.
 */
public class PhotoPickerResult implements Parcelable {

    private ArrayList<String> pathList;
    private boolean isOriginal;

    public PhotoPickerResult(ArrayList<String> pathList, boolean isOriginal) {
        this.pathList = pathList;
        this.isOriginal = isOriginal;
    }

    public ArrayList<String> getPathList() {
        return pathList;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first and the flag byte second; createFromParcel reads them back in that
        // order.
        dest.writeStringList(pathList);
        dest.writeByte((byte) (isOriginal ? 1 : 0));
    }

    public static final Creator<PhotoPickerResult> CREATOR = new Creator<PhotoPickerResult>() {
        @Override
        public PhotoPickerResult createFromParcel(Parcel in) {
            // createStringArrayList builds a new list, so the receiver never shares the sender's
            // list object.
            return new PhotoPickerResult(in.createStringArrayList(), in.readByte() != 0);
        }

        @Override
        public PhotoPickerResult[] newArray(int size) {
            return new PhotoPickerResult[size];
        }
    };
}
