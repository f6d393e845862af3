/*
 * Error code strings from the emotion mall server, each prefixed "IME/", kept as constants so that
 * callers can compare them with the error text in server replies.
 */
package com.nd.module_emotionmall.sdk;

/**
 * 表情商店返回的错误码
 */
public interface EmotionMallResponseErrCode {

    String IME_VIP_REQUIRED = "IME/VIP_REQUIRED";

    String IME_RANK_REQUIRED = "IME/RANK_REQUIRED";

    String IME_VIP_RANK_REQUIRED = "IME/VIP_RANK_REQUIRED";

    String IME_BILL_REQUIRED = "IME/BILL_REQUIRED";

    String IME_PACKAGE_NOT_FOUND = "IME/PACKAGE_NOT_FOUND";

    String IME_PACKAGE_GRANTED = "IME/PACKAGE_GRANTED";

    String IME_PACKAGE_ORDER_EXISTED = "IME/PACKAGE_ORDER_EXISTED";

    String IME_FAV_EMOT_DUPLICATE = "IME/FAV_EMOT_DUPLICATE";

    String IME_FAV_EMOT_EXCEED = "IME/FAV_EMOT_EXCEED";
}
