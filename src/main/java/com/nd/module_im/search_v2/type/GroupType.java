/*
 * Group search type that only stores the confirm dialog class it is given.
 */
package com.nd.module_im.search_v2.type;

/**
 * 搜索类型：群组
 */
public class GroupType implements ISearchType {
    private final Class<?> mConfirmDialogClass;

    public GroupType(Class<?> confirmDialogClass) {
        mConfirmDialogClass = confirmDialogClass;
    }
}
