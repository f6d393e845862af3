/*
 * Kinds of conversation that the top menu manager keeps a separate menu list for.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

public enum ChatTopMenuType {
    /**
     * 单人
     */
    Person,
    /**
     * 普通群
     */
    Group,
    /**
     *  阅后即焚群
     */
    BurnMsgGroup;
}
