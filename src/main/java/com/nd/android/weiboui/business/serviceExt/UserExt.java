package com.nd.android.weiboui.business.serviceExt;

import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.weibo.GlobalSetting;

/**
 * Users of posts and comments, from the sign-in (UC) SDK.
 */
public final class UserExt {
    private UserExt() {
    }

    /** The signed-in user as a post author. */
    public static MicroblogUser getCurMicroblogUser() {
        MicroblogUser user = new MicroblogUser();
        user.setUid(GlobalSetting.getUid());
        user.setNickname(GlobalSetting.getNickname());
        user.setUcUserGot(true);
        return user;
    }

    /** The UC user of uid: the cached one, else (when allowed) fetched; null when there is none. */
    public static User getUserFromUc(long uid, boolean isOnlyFromDb) {
        if (uid == GlobalSetting.getUid() && UCManager.getInstance().getCurrentUser() != null) {
            return UCManager.getInstance().getCurrentUser().getUser();
        }
        try {
            User user = UCUserCacheManager.getInstance().userInfoFromDBWithUid(uid);
            if (user == null && !isOnlyFromDb) {
                user = UCUserCacheManager.getInstance().userInfoFromNetSyncWithUid(uid);
            }
            return user;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getNickName(User user) {
        return user == null ? "" : user.getNickName();
    }

    /** A post author with the UC user's nickname (uid only when UC has none). */
    public static MicroblogUser getMicroblogUser(long uid) {
        MicroblogUser user = new MicroblogUser();
        user.setUid(uid);
        User ucUser = getUserFromUc(uid, false);
        if (ucUser != null && !TextUtils.isEmpty(ucUser.getNickName())) {
            user.setNickname(ucUser.getNickName());
            user.setUcUserGot(true);
        }
        return user;
    }
}
