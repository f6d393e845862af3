/*
 * Request body that carries one custom data string, which Jackson writes under the JSON key
 * custom_data.
 */
package com.nd.hy.android.ele.exam.data.model.body;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 预备考试的请求体 {custom_data}
 */
public class PrepareExamBody {

    @JsonProperty("custom_data")
    private String customData;

    /**
     * No-argument constructor, which Jackson needs to create the object when reading JSON.
     */
    public PrepareExamBody() {

    }

    public PrepareExamBody(String customData) {
        this.customData = customData;
    }

    public String getCustomData() {
        return customData;
    }
}
