/*
 * Classifies an emoticon package for the mall from its availability code and pay type. The price
 * check combines the unpaid check with a pay type that maps to a known payment channel.
 */
package com.nd.module_emotionmall.utils;

import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;

/**
 * 表情包的收费类型
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** 服务端判定当前用户尚未购买该表情包 */
    public static boolean isBillRequired(Package pkg) {
        return pkg != null && "IME/BILL_REQUIRED".equals(pkg.getAvailableCode());
    }

    /** 会员或等级特权表情包：直接下载，由服务端判定权限 */
    public static boolean isTypePrivilege(Package pkg) {
        // Only the pay type counts here, so a VIP or UC_RANK package is a privilege package
        // whatever its availability code.
        return pkg != null && (PaymentChannel.VIP.value.equals(pkg.getPayType()) || PaymentChannel.UC_RANK.value.equals(pkg.getPayType()));
    }

    /** 未购买的收费表情包：显示价格，点击进入支付 */
    public static boolean isTypeShowMoney(Package pkg) {
        // isBillRequired rejects a null package first, so getPayType is never reached with null.
        return isBillRequired(pkg) && PaymentChannel.channel(pkg.getPayType()) != null;
    }
}
