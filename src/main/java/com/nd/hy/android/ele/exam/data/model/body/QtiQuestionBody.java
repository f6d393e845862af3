/*
 * Holds one string bound to the JSON field custom_data, with an empty constructor for
 * deserialization and a constructor that sets the value directly.
 */
package com.nd.hy.android.ele.exam.data.model.body;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QtiQuestionBody {

    @JsonProperty("custom_data")
    private String customData;

    public QtiQuestionBody() {

    }

    public QtiQuestionBody(String customData) {
        this.customData = customData;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }
}
