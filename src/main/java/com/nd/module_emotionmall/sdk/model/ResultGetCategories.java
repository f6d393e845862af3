/*
 * Holds one page of categories, a total count plus the category list, and can be passed between
 * Android components as a Parcelable. Jackson fills the fields from the "total" and "items" JSON
 * keys and skips any other keys in the response.
 */
package com.nd.module_emotionmall.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.bean.Category;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetCategories implements Parcelable {
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private ArrayList<Category> items;

    public final static Creator<ResultGetCategories> CREATOR = new Creator<ResultGetCategories>() {
        @Override
        public ResultGetCategories createFromParcel(Parcel in) {
            return new ResultGetCategories(in);
        }

        @Override
        public ResultGetCategories[] newArray(int size) {
            return new ResultGetCategories[size];
        }
    };

    public ResultGetCategories() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, total first and then items;
     * changing one order without the other would misread the parcel.
     */
    protected ResultGetCategories(Parcel in) {
        total = in.readInt();
        items = in.createTypedArrayList(Category.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<Category> getItems() {
        return items;
    }

    public void setItems(ArrayList<Category> items) {
        this.items = items;
    }
}
