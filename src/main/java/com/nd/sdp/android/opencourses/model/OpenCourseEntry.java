package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the open-course list and the total the server holds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OpenCourseEntry implements Serializable {

    @JsonProperty("count")
    private int totalCount;

    @JsonProperty("items")
    private List<OpenCourseListItem> openCourseItemList = new ArrayList<>();

    public int getTotalCount() {
        return totalCount;
    }

    public List<OpenCourseListItem> getOpenCourseItemList() {
        return openCourseItemList;
    }
}
