// Stand-in for the shared top-level utils.user.UserNameUtils (not in the tree): a user's shown name.
package utils.user;

import android.text.TextUtils;

public final class UserNameUtils {
    private UserNameUtils() {
    }

    /** The nickname, else the uid. */
    public static String getDisplayName(String nickname, long uid) {
        return TextUtils.isEmpty(nickname) ? String.valueOf(uid) : nickname;
    }
}
