/*
 * Holds the "data" array of a channel-list response, and unknown top-level properties are ignored.
 */
package com.nd.module_emotionmall.sdk.payment.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 支付渠道列表返回结果。
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPaymentChannel {
    /**
     * This stays null if the response has no "data" key.
     */
    @JsonProperty("data")
    private PaymentChannelInfo[] data;

    public PaymentChannelInfo[] getData() {
        return data;
    }

    public void setData(PaymentChannelInfo[] data) {
        this.data = data;
    }

}
