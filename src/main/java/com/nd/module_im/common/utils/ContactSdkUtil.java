/*
 * Looks up a group by id through the SDK's getLocalGroupByGid, with no second lookup when it is
 * absent.
 */
package com.nd.module_im.common.utils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * IM SDK 联系人的查询
 */
public final class ContactSdkUtil {

    /** 本地的群，没有时为 null */
    public static Group getGroupByGid(long gid) {
        return _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
    }
}
