// Stand-in for the backpack SDK's GlobalSetting: the signed-in user and the flowers left to send.
package com.nd.android.backpacksystem.sdk.contants;

import com.nd.smartcan.accountclient.UCManager;

public final class GlobalSetting {
    public static int flowerLeft;

    private GlobalSetting() {
    }

    public static long getCurrentUserUid() {
        return UCManager.getInstance().getCurrentUser() == null ? 0
                : UCManager.getInstance().getCurrentUser().getUser().getUid();
    }
}
