/*
 * Exposes an integer emotion type through a single getter.
 */
package com.nd.module_im.im.viewmodel;

/**
 * 聊天界面可用的表情类型
 */
public interface IEmotionType {
    int getEmotionType();
}
