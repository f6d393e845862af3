/*
 * Answers the IM feature switches in two ways. Some ask the app factory whether another component
 * is present by its id. Others read a boolean property of the IM component, and the result depends
 * on the default passed for that key.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * IM组件的功能开关：其他组件是否在应用中，以及IM组件的配置项
 */
public final class IMComConfig {
    private static final String IM_COMPONENT_ID = "com.nd.social.im";

    /**
     * A component counts as present when the factory returns a non-null component for its id.
     */
    private static boolean hasComponent(String id) {
        return AppFactory.instance().getComponent(id) != null;
    }

    /**
     * Returns the caller's default when the IM component itself is absent, and otherwise passes
     * that default on to getPropertyBool. So ERP ordering falls back to off, while message burn
     * and clickable members fall back to on.
     */
    private static boolean property(String key, boolean defaultValue) {
        ComponentBase im = AppFactory.instance().getComponent(IM_COMPONENT_ID);
        return im == null ? defaultValue : im.getPropertyBool(key, defaultValue);
    }

    /** 表情商城 */
    public static boolean hasSmileyMall() {
        return hasComponent("com.nd.social.emotionmall");
    }

    /** 收藏 */
    public static boolean isCollectionAvailable() {
        return hasComponent("com.nd.social.collection");
    }

    /** 网盘 */
    public static boolean isNetDiskAvailable() {
        return hasComponent("com.nd.social.netdisk");
    }

    /** 群论坛 */
    public static boolean isHasGroupForum() {
        return hasComponent("com.nd.social.forum");
    }

    /** 群空间 */
    public static boolean isGroupSpaceAvailable() {
        return hasComponent("com.nd.sdp.component.group-space-biz");
    }

    /** ERP下单 */
    public static boolean isERPAvaiable() {
        return property("erp_enable", false);
    }

    /** 阅后即焚 */
    public static boolean isSupportMsgBurn() {
        return property("msg_burn_enable", true);
    }

    /** 群成员可点击（进入单聊） */
    public static boolean getGroupMemberClickable() {
        return property("group_member_clickable", true);
    }
}
