/*
 * Declares loading all groups or only recent ones; both deliver to the same view callback.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 我的群组列表（全部 / 最近）
 */
public interface IMyGroupsPresenter {
    void getMyGroupsList();

    void getRecentGroupList();

    interface IMyGroupsView {
        void setMyGroupsData(List<Group> pGroupList);
    }
}
