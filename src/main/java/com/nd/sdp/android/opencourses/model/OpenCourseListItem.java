package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One open course of the list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OpenCourseListItem implements Serializable {

    @JsonProperty("course_id")
    private String courseId;

    @JsonProperty("title")
    private String courseTitle;

    @JsonProperty("cover_url")
    private String coverUrl;

    @JsonProperty("description")
    private String description;

    @JsonProperty("period")
    private String period;

    @JsonProperty("resource_total_count")
    private int resourceTotalCount;

    @JsonProperty("enrolment_count")
    private int enrolmentCount;

    @JsonProperty("experience_type")
    private int experienceType;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getPeriod() {
        return period;
    }

    public int getResourceTotalCount() {
        return resourceTotalCount;
    }

    public int getEnrolmentCount() {
        return enrolmentCount;
    }

    public int getExperienceType() {
        return experienceType;
    }
}
