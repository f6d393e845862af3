/*
 * A course entry with id and name, which Jackson fills into private fields through @JsonProperty.
 * There are no setters, and unknown keys are ignored.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 我的答疑课程
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleMyQaCourseItem {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
