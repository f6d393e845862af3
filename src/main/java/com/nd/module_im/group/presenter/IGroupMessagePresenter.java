/*
 * Declares reading and modifying one text field of a group, with view callbacks for the result or
 * an error message.
 */
package com.nd.module_im.group.presenter;

/**
 * 群的一段文字（公告、介绍）的读取与修改
 */
public interface IGroupMessagePresenter {
    void get();

    void modify(String text);

    void cannelAll();

    interface View {
        void onGetSuccess(String text);

        void onModifySuccess(String text);

        void toast(String msg);
    }
}
