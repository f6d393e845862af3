/*
 * Keeps the registered top menu entries and the sort names; each build sorts a fresh copy, so
 * registration order is left untouched.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenuFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 顶部菜单工厂：按排序串排列已登记的菜单项，排序串中没有的项按登记顺序排在最后
 */
public class ChatTopMenuFactory implements IChatTopMenuFactory {
    private final List<IChatTopMenu> mMenus = new ArrayList<>();
    private List<String> mSort = new ArrayList<>();

    @Override
    public void addChatTopMenu(IChatTopMenu chatTopMenu) {
        mMenus.add(chatTopMenu);
    }

    @Override
    public void setSort(String sort) {
        // Splits on commas without trimming, so " b" does not match "b"; sort must not be null.
        mSort = Arrays.asList(sort.split(","));
    }

    @Override
    public List<IChatTopMenu> buildChatTopMenu() {
        List<IChatTopMenu> menus = new ArrayList<>(mMenus);
        Collections.sort(menus, new Comparator<IChatTopMenu>() {
            @Override
            public int compare(IChatTopMenu lhs, IChatTopMenu rhs) {
                // The sort is stable, so entries sharing an index, including all unlisted ones at
                // MAX_VALUE, keep their registration order. With sort "b,a" and entries a, c, b
                // registered, the result is b, a, c.
                return Integer.compare(index(lhs), index(rhs));
            }
        });
        return menus;
    }

    private int index(IChatTopMenu menu) {
        int index = mSort.indexOf(menu.getSortName());
        return index < 0 ? Integer.MAX_VALUE : index;
    }
}
