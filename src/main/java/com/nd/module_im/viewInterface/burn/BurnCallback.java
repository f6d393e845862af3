/*
 * Callback a burn mode manager calls with the new mode after switching.
 */
package com.nd.module_im.viewInterface.burn;

/**
 * 阅后即焚模式切换后，由聊天界面按新模式重建
 */
public interface BurnCallback {
    void resetActivity(boolean isBurn);
}
