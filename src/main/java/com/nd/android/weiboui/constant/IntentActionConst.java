/*
 * Collects the action strings for the weibo UI's broadcast intents; most append a suffix to
 * PACKAGE_NAME, but the privilege-config action is a bare string.
 */
package com.nd.android.weiboui.constant;

/**
 * public广播消息(Broadcast)
 *
 */
public class IntentActionConst {

    public static final String PACKAGE_NAME = "com.nd.android.weibo";

    /**
     * As a constant expression, this folds at compile time to
     * com.nd.android.weibo.refresh_microblog and is inlined into callers.
     */
    public static final String BROADCAST_REFRESH_MICROBLOG = PACKAGE_NAME
            + ".refresh_microblog";

    public static final String BROADCAST_REFRESH_LOCAL_MICROBLOG = PACKAGE_NAME
            + ".refresh_local_microblog";

    public static final String BROADCAST_REFRESH_LOCAL_COMMENT = PACKAGE_NAME
            + ".refresh-local-comment";

    public static final String BROADCAST_REFRESH_FORWARD = PACKAGE_NAME
            + ".refresh-forward-tweet";

    //加载微博权限设置信息广播
    public static final String BROADCAST_PRIVILEGE_CONFIG_GET = "broadcast_privilege_config_get";

    /**
     *  微博未读消息的广播
     */
    public static final String BROADCAST_WB_UNREAD_MSG = PACKAGE_NAME + ".wb_unread_msg";
}
