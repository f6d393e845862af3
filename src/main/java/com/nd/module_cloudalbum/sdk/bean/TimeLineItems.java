/*
 * Jackson target for a timeline: a total plus a list of dated groups, each holding PhotoExt
 * entries. Both lists start empty, so callers can iterate them when the keys are missing. An
 * explicit JSON null or a null setter argument still replaces a list with null.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间线：按日期分组的照片，total 为照片总数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeLineItems {
    /**
     * Taken as-is from the response and never recomputed from items.
     */
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<TimeLineItem> items = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TimeLineItem> getItems() {
        return items;
    }

    public void setItems(List<TimeLineItem> items) {
        this.items = items;
    }

    /**
     * 一天的照片
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TimeLineItem {
        @JsonProperty("date")
        private String date;
        /**
         * Declared as ArrayList rather than List, so getPhotos hands callers an ArrayList
         * directly.
         */
        @JsonProperty("photos")
        private ArrayList<PhotoExt> photos = new ArrayList<>();

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public ArrayList<PhotoExt> getPhotos() {
            return photos;
        }

        public void setPhotos(ArrayList<PhotoExt> photos) {
            this.photos = photos;
        }
    }
}
