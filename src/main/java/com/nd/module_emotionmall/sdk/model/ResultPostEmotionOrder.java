/*
 * Exposes the "pay_params" string of a response as a public field and ignores every other JSON
 * key.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostEmotionOrder {

    @JsonProperty("pay_params")
    public String pay_params;
}
