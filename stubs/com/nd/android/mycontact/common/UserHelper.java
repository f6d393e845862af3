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

    /** Whether today (month and day) is the user's birthday ("birthday" of the org info, yyyy-MM-dd). */
    public static boolean isBirthdayToday(User user) {
        Object birthday = user == null || user.getOrgExInfo() == null ? null : user.getOrgExInfo().get("birthday");
        if (birthday == null || birthday.toString().length() < 10) {
            return false;
        }
        return birthday.toString().substring(5, 10)
                .equals(new java.text.SimpleDateFormat("MM-dd", java.util.Locale.US).format(new java.util.Date()));
    }
}
