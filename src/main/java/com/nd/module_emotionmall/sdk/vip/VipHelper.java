package com.nd.module_emotionmall.sdk.vip;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 会员组件辅助类。
 *
 */
public final class VipHelper {

    /**
     * 会员中心直达页面
     */
    public static final String CMP_PAGE_VIP_CENTER = "cmp://com.nd.pbl.vip-component/vipcenter";

    /**
     * 开通会员直达页面
     */
    public static final String CMP_PAGE_VIP_OPEN = "cmp://com.nd.pbl.vip-component/vipopen";

    /**
     * 升级会员直达页面
     */
    public static final String CMP_PAGE_VIP_UPGRADE = "cmp://com.nd.pbl.vip-component/vipupgrade";
    /**
     * This matches the host in the page constants above, and isVipComponentAvailable looks the
     * component up by this id.
     */
    public static final String COMPONENT_ID_VIP = "com.nd.pbl.vip-component";

    /**
     * 会员组件是否可以使用。
     *
     * @return true, 可以用/false, 不可用
     */
    public static boolean isVipComponentAvailable() {
        // Returns false when no component is registered under COMPONENT_ID_VIP.
        return null != AppFactory.instance().getComponent(COMPONENT_ID_VIP);
    }

    /**
     * 跳转到开通会员界面。
     *
     * @param context the context
     */
    public static void toPageVipOpen(Context context) {
        // This and the other page helpers do not check isVipComponentAvailable first; they pass
        // the URI straight to goPage.
        AppFactory.instance().goPage(context, CMP_PAGE_VIP_OPEN);
    }

    /**
     * 跳转到升级会员。
     *
     * @param context the context
     */
    public static void toPageVipUpgrade(Context context) {
        AppFactory.instance().goPage(context, CMP_PAGE_VIP_UPGRADE);
    }

    /**
     * 跳转到会员中心。
     *
     * @param context the context
     */
    public static void toPageVipCenter(Context context) {
        AppFactory.instance().goPage(context, CMP_PAGE_VIP_CENTER);
    }

}
