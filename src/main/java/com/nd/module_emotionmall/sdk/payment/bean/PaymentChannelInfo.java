/*
 * Jackson bean for one entry of the payment-channel list: a channel code, a display name, and
 * icons for the enabled and disabled states. Unknown JSON properties are skipped when reading, and
 * null fields are left out when writing.
 */
package com.nd.module_emotionmall.sdk.payment.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 支付渠道信息类。
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentChannelInfo {

    /**
     * 支付渠道，与PaymentChannel对应
     */
    @JsonProperty("payment_channel")
    private String payment_channel;

    /**
     * 渠道名称
     */
    @JsonProperty("channel_name")
    private String channel_name;

    /**
     * 可用的支付渠道图标
     */
    @JsonProperty("channel_pic_enable")
    private String channel_pic_enable;

    /**
     * 不可用支付渠道图标
     */
    @JsonProperty("channel_pic_disable")
    private String channel_pic_disable;

    /**
     * This returns the raw code; PaymentChannel.channel turns it into an enum and gives null for
     * codes it does not match.
     */
    public String getPayment_channel() {
        return payment_channel;
    }

    public void setPayment_channel(String payment_channel) {
        this.payment_channel = payment_channel;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    /**
     * Use this icon or the one from getChannel_pic_disable depending on whether the channel can be
     * used.
     */
    public String getChannel_pic_enable() {
        return channel_pic_enable;
    }

    public void setChannel_pic_enable(String channel_pic_enable) {
        this.channel_pic_enable = channel_pic_enable;
    }

    public String getChannel_pic_disable() {
        return channel_pic_disable;
    }

    public void setChannel_pic_disable(String channel_pic_disable) {
        this.channel_pic_disable = channel_pic_disable;
    }

}
