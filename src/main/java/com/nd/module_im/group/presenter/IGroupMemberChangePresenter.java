/*
 * Declares the member management actions and the view callbacks for toasts and completion. Each
 * action takes the member and the displayed list to edit on success.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * 群成员管理：设为/取消管理员，移出群；成功后改动界面的成员列表
 */
public interface IGroupMemberChangePresenter {
    void grantAdministration(GroupMember member, List<GroupMember> members);

    void revokeAdministration(GroupMember member, List<GroupMember> members);

    void removeTheMemberOutOfGroup(GroupMember member, List<GroupMember> members);

    void cancelAll();

    interface View {
        void toast(int resID);

        void changeSuccess();
    }
}
