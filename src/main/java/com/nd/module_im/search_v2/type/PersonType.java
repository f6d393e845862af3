/*
 * Person search type that only stores the confirm dialog class it is given.
 */
package com.nd.module_im.search_v2.type;

/**
 * 搜索类型：人员
 */
public class PersonType implements ISearchType {
    private final Class<?> mConfirmDialogClass;

    public PersonType(Class<?> confirmDialogClass) {
        mConfirmDialogClass = confirmDialogClass;
    }
}
