/*
 * Register the entries, set the sort string, then buildChatTopMenu returns the entries ranked by
 * it.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

import java.util.List;

/**
 * 一种会话的顶部菜单：登记菜单项，按排序串给出菜单
 */
public interface IChatTopMenuFactory {
    void addChatTopMenu(IChatTopMenu chatTopMenu);

    /** 以逗号分隔的 getSortName() 序列 */
    void setSort(String sort);

    List<IChatTopMenu> buildChatTopMenu();
}
