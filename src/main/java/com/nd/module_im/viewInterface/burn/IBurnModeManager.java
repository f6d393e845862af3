package com.nd.module_im.viewInterface.burn;

/**
 * 单聊阅后即焚模式管理
 */
public interface IBurnModeManager {
    /**
     * @return 当前是否阅后即焚模式
     */
    boolean isBurn();

    /**
     * 切换阅后即焚模式（界面随之重建）
     */
    void switchBurnMode();
}
