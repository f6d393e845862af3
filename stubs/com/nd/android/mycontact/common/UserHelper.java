// Stand-in for the contacts module's UserHelper: the name to show for a user (real name, else
// nickname, else the uid).
package com.nd.android.mycontact.common;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.core.User;

public final class UserHelper {
    private UserHelper() {
    }

    public static String getUserDisplayName(User user) {
        if (user == null) {
            return "";
        }
        Object realName = user.getOrgExInfo() == null ? null : user.getOrgExInfo().get("real_name");
        if (realName != null && !TextUtils.isEmpty(realName.toString())) {
            return realName.toString();
        }
        return TextUtils.isEmpty(user.getNickName()) ? String.valueOf(user.getUid()) : user.getNickName();
    }
}
