/*
 * Pairs a price with a PaymentChannel, and is built from an emotion Package by fromEmotionPackage.
 */
package com.nd.module_emotionmall.sdk.payment.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentPriceInfo {
    @JsonProperty("price")
    public float price;

    @JsonProperty("channel")
    public PaymentChannel channel;

    /**
     * Returns null for a null package; otherwise copies the price and maps the pay type through
     * PaymentChannel.channel.
     */
    public static PaymentPriceInfo fromEmotionPackage(com.nd.module_emotionmall.sdk.bean.Package emoPkg) {
        if (null == emoPkg) {
            return null;
        }
        PaymentPriceInfo priceInfo = new PaymentPriceInfo();
        priceInfo.price = emoPkg.getPrice();
        // channel stays null when the pay type is empty or unrecognised.
        priceInfo.channel = PaymentChannel.channel(emoPkg.getPayType());
        return priceInfo;
    }
}
