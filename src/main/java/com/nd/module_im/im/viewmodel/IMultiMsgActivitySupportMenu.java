/*
 * A single flag telling whether the merged-message page shows its menu.
 */
package com.nd.module_im.im.viewmodel;

/**
 * 打开合并消息页的界面：合并消息页是否带菜单（收藏等）
 */
public interface IMultiMsgActivitySupportMenu {
    boolean enableMultMsgActivityMenu();
}
