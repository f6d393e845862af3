/*
 * Stores one burn-after-reading flag per contact in Remember preferences as 0 or 1. switchBurnMode
 * flips and saves it, then passes the new mode to the callback.
 */
package com.nd.module_im.viewInterface.burn;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.tumblr.remember.Remember;

/**
 * 每个联系人的阅后即焚模式保存在偏好中（支持阅后即焚时才生效）
 */
public class DefaultBurnModeManager implements IBurnModeManager {
    /**
     * Formatted with the contact id; e.g. contact 42 gives im_burn_mode_42.
     */
    private static final String KEY_BURN_MODE = "im_burn_mode_%s";
    private final String mContactId;
    private final BurnCallback mCallback;

    public DefaultBurnModeManager(String contactId, BurnCallback callback) {
        mContactId = contactId;
        mCallback = callback;
    }

    @Override
    public boolean isBurn() {
        // When burn is not supported by config, this is false whatever value is stored.
        return IMComConfig.isSupportMsgBurn()
                && Remember.getInt(String.format(KEY_BURN_MODE, mContactId), 0) == 1;
    }

    @Override
    public void switchBurnMode() {
        boolean burn = !isBurn();
        Remember.putInt(String.format(KEY_BURN_MODE, mContactId), burn ? 1 : 0);
        if (mCallback != null) {
            mCallback.resetActivity(burn);
        }
    }
}
