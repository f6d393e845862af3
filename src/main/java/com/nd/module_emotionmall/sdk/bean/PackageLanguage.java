/*
 * One language's name, label and intro for an emotion package, read from JSON by Jackson; fields
 * are set only through deserialization, since the class has getters but no setters.
 */
package com.nd.module_emotionmall.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 表情包某种语言下的名称、标签和简介
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PackageLanguage {
    @JsonProperty("lang")
    private String lang;
    /**
     * The JSON key pkg_name maps to the Java field name.
     */
    @JsonProperty("pkg_name")
    private String name;
    @JsonProperty("label")
    private String label;
    @JsonProperty("intro")
    private String intro;

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getIntro() {
        return intro;
    }
}
