/*
 * Converts between payment-channel code strings and enum constants: each constant stores its code
 * in value, and channel() maps a code back to a constant by comparing it against those fields one
 * after another.
 */
package com.nd.module_emotionmall.sdk.payment.bean;

import android.text.TextUtils;

/**
 * 支付渠道枚举类。
 *
 */

public enum PaymentChannel {
    /**
     * 现金
     */
    CASH("CHANNEL_CASH"),
    /**
     * 支付宝
     */
    ALIPAY("CHANNEL_ALIPAY"),
    /**
     * 微信支付
     */
    WECHAT("CHANNEL_WECHAT"),
    /**
     * E币支付
     */
    EMONEY("CHANNEL_EMONEY"),
    /**
     * 金币支付
     */
    GOLD("CHANNEL_GOLD"),
    /**
     * 守护币支付
     */
    GUARDCOIN("CHANNEL_GUARDCOIN"),
    /**
     * 会员支付（暂无定义）
     */
    VIP("VIP"),
    /**
     * 积分支付（暂无定义）
     */
    UC_RANK("RANK");

    /**
     * channel() compares against this field, so the lookup follows whatever string each constant
     * currently holds.
     */
    public String value;

    PaymentChannel(String value) {
        this.value = value;
    }

    /**
     * Null or empty input returns null, as does any string other than the first six codes; for
     * example channel("VIP") or channel("RANK") gives null.
     */
    public static PaymentChannel channel(String value) {
        PaymentChannel channel = null;
        if (!TextUtils.isEmpty(value)) {
            if (value.equals(CASH.value)) {
                channel = CASH;
            } else if (value.equals(ALIPAY.value)) {
                channel = ALIPAY;
            } else if (value.equals(WECHAT.value)) {
                channel = WECHAT;
            } else if (value.equals(EMONEY.value)) {
                channel = EMONEY;
            } else if (value.equals(GOLD.value)) {
                channel = GOLD;
            } else if (value.equals(GUARDCOIN.value)) {
                channel = GUARDCOIN;
            }
        }
        return channel;
    }
}
