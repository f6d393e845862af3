// Stand-in for the e-learning frame library (com.nd.hy.android.frame), not served.
package com.nd.hy.android.frame.utils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * The signed-in user's organisation id ("0" when signed out).
 */
public final class EleUcManagerUtil {

    private EleUcManagerUtil() {
    }

    public static String getOrgId() {
        if (UCManager.getInstance().getCurrentUser() == null
                || UCManager.getInstance().getCurrentUser().getUser().getOrganization() == null) {
            return "0";
        }
        return String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getOrganization().getOrgId());
    }
}
