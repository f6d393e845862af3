package com.nd.module_im.viewInterface.burn;

/**
 * 聊天是否处于阅后即焚模式
 */
public interface IBurnModeManager {
    boolean isBurn();
}
