package com.nd.weibo;

import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * The signed-in user and organisation as the weibo module sees them.
 * This app has no virtual organisation, so the virtual org id is 0 and the user is never in one.
 */
public final class GlobalSetting {
    public static PermissionConfigInfo sPermissionConfig;

    private GlobalSetting() {
    }

    private static User getUser() {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        return currentUser == null ? null : currentUser.getUser();
    }

    public static long getUid() {
        User user = getUser();
        return user == null ? 0 : user.getUid();
    }

    public static String getNickname() {
        User user = getUser();
        return user == null ? "" : user.getNickName();
    }

    public static boolean isGuestMode() {
        return getUid() == 0;
    }

    /** The organisation of the user. */
    public static long getVirtualOrgId() {
        User user = getUser();
        return user == null || user.getOrganization() == null ? 0 : user.getOrganization().getOrgId();
    }

    public static long getVirtualVOrgId() {
        return 0;
    }

    public static boolean isInVirtualOrg() {
        return getVirtualVOrgId() > 0;
    }

    /** The image loader's cache folder. */
    public static File getCacheImageFilePath() {
        return StorageUtils.getCacheDirectory(AppContextUtils.getContext());
    }
}
