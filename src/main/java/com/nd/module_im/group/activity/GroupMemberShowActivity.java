/*
 * Shows a group's members and lets the current user act on them according to their own role in the
 * group. Member lists arrive through getDataSuccess and getSearchResult from the base class. Each
 * arrival stores the list, refreshes the adapter, rereads the group and rebuilds the list's click
 * handlers from the user's current role. Long-press dialogs send grant, revoke and remove requests
 * to the change presenter along with the stored list. The presenter reports back through toast and
 * changeSuccess, and its pending work is cancelled in onDestroy.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMemberChangePresenter;
import com.nd.module_im.group.presenter.impl.GroupMemberChangePresenter;

import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

public class GroupMemberShowActivity extends GroupMemberBaseActivity implements IGroupMemberChangePresenter.View {
    /**
     * Created in onCreate for the group id supplied by the base class; every member change request
     * goes through it.
     */
    private IGroupMemberChangePresenter mChangePresenter;
    /**
     * Reloaded in refreshView so that the long-press handlers follow the user's role after a grant
     * or revoke.
     */
    private Group mGroup;
    /**
     * Holds the last list delivered by a load or a search, and is passed with every change
     * request, so a search result replaces the full list here.
     */
    private List<GroupMember> mGroupMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the group lookup, so it already exists when onDestroy calls cancelAll,
        // even if the group is not found and the activity finishes.
        mChangePresenter = new GroupMemberChangePresenter(this, getGroupId());

        mGroup = ContactSdkUtil.getGroupByGid(getGroupId());
        // A group id that resolves to no local group closes the screen.
        if (mGroup == null) {
            finish();
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.im_chat_member_management);
    }

    /**
     * 初始化事件
     */
    private void initEvent(GroupMemberRole role) {
        // Stays null for any role other than the three cases below, and passing null further down
        // removes the long-press handler set by an earlier refresh.
        AdapterView.OnItemLongClickListener onItemLongClickListener = null;
        // 按当前用户角色设置长按操作
        switch (role) {
            // Ordinary members may not manage anyone, so every long press only shows the
            // permission toast.
            case GroupMemberRoleNormal:
                onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        ToastUtils.display(GroupMemberShowActivity.this, R.string.im_chat_authentication_wrong);
                        return true;
                    }
                };
                break;

            // The owner may act on any member; the dialog method itself turns away the owner's own
            // row.
            case GroupMemberRoleOwner:

                onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                        openGroupMemberSettingListDialogForOwner(mAdapter.getItem(position), getIsDepartmentGroup());
                        return true;
                    }
                };
                break;

            // An admin gets the permission toast for other admins and for the owner, and gets the
            // dialog only for ordinary members.
            case GroupMemberRoleAdmin:

                onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                        final GroupMember groupMember = mAdapter.getItem(position);

                        if (groupMember.getRole() == GroupMemberRole.GroupMemberRoleAdmin || groupMember.getRole() == GroupMemberRole.GroupMemberRoleOwner) {
                            ToastUtils.display(GroupMemberShowActivity.this, R.string.im_chat_authentication_wrong);
                        } else {
                            openGroupMemberSettingListDialogForAdmin(groupMember, getIsDepartmentGroup());
                        }
                        // Returning true consumes the long press, so no item click follows it.
                        return true;
                    }
                };
                break;

            default:
        }

        // Both listeners are replaced on each refresh, keeping them in step with the role read in
        // refreshView.
        mListView.setOnItemLongClickListener(onItemLongClickListener);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A configuration switch decides whether tapping a member opens a chat with them;
                // when it is off, taps do nothing.
                if (IMComConfig.getGroupMemberClickable()) {
                    GroupMember member = (GroupMember) parent.getItemAtPosition(position);
                    ActivityUtil.goChatActivity(GroupMemberShowActivity.this, member.getUri(), null, "", false);
                }
            }
        });

    }

    /**
     * 为群管理员打开群成员设置列表的对话框
     */
    private void openGroupMemberSettingListDialogForAdmin(final GroupMember groupMember, boolean isGroupDepartment) {
        // 部门群中添加类型为 3 的成员不可操作
        if (isGroupDepartment && groupMember.getAddType() == 3) {
            // The press ends with no toast and no dialog.
            return;
        }
        //for 群成员。。。就你自己，你自己干嘛。。
        if (groupMember.getUri().equals(IMSDKGlobalVariable.getCurrentUri())) {
            ToastUtils.display(GroupMemberShowActivity.this, R.string.im_chat_can_not_change_setting_self);
        } else {
            // The dialog has a single item, so index 0 is the only selection the callback acts on.
            new MaterialDialog.Builder(GroupMemberShowActivity.this)
                    .items(new String[]{getString(R.string.im_chat_remove_the_member_out_of_group)})
                    .itemsCallback(new MaterialDialog.ListCallback() {

                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {
                            switch (which) {
                                case 0:
                                    // 踢出该成员
                                    mChangePresenter.removeTheMemberOutOfGroup(groupMember, mGroupMembers);
                                    break;
                            }
                            // The dialog is dismissed after any selection.
                            materialDialog.dismiss();
                        }
                    })
                    .negativeText(R.string.im_chat_cancel)
                    .show();
        }
    }

    /**
     * 为群主打开群成员设置列表的对话框
     */
    private void openGroupMemberSettingListDialogForOwner(final GroupMember groupMember, boolean isGroupDepartment) {
        // Comparing against the current user's URI stops the owner from changing their own role or
        // removing themselves.
        if (groupMember.getUri().equals(IMSDKGlobalVariable.getCurrentUri())) {
            ToastUtils.display(GroupMemberShowActivity.this, R.string.im_chat_can_not_change_setting_self);
        } else {
            String configAdminTxt;
            // The first item toggles: an admin is offered revoke, and anyone else is offered
            // grant.
            if (groupMember.getRole() == GroupMemberRole.GroupMemberRoleAdmin) {
                configAdminTxt = getResources().getString(R.string.im_chat_revoke_administration);
            } else {
                configAdminTxt = getResources().getString(R.string.im_chat_grant_administration);
            }
            String[] stringlist;
            // 部门群中添加类型为 3 的成员不能被踢出
            if (isGroupDepartment && groupMember.getAddType() == 3) {
                // With only one item, index 1 can never be chosen, so removal is unreachable for
                // such members.
                stringlist = new String[]{configAdminTxt};
            } else {
                stringlist = new String[]{configAdminTxt, getString(R.string.im_chat_remove_the_member_out_of_group)};
            }
            new MaterialDialog.Builder(GroupMemberShowActivity.this)
                    .items(stringlist)
                    .itemsCallback(new MaterialDialog.ListCallback() {

                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {
                            switch (which) {
                                case 0:
                                    // The role is checked again on the same member object, so the
                                    // action matches the label built above.
                                    if (groupMember.getRole() == GroupMemberRole.GroupMemberRoleAdmin) {
                                        mChangePresenter.revokeAdministration(groupMember, mGroupMembers);
                                    } else {
                                        mChangePresenter.grantAdministration(groupMember, mGroupMembers);
                                    }
                                    break;
                                // Index 1 exists only when the list was built with two items.
                                case 1:
                                    mChangePresenter.removeTheMemberOutOfGroup(groupMember, mGroupMembers);
                                    break;
                            }

                            materialDialog.dismiss();
                        }
                    })
                    .negativeText(R.string.im_chat_cancel)
                    .show();
        }

    }

    @Override
    public void getDataSuccess(List<GroupMember> groupMembers) {
        super.getDataSuccess(groupMembers);

        // Kept for change requests, which need the current member list.
        mGroupMembers = groupMembers;
        refreshView(groupMembers);
    }

    @Override
    public void getSearchResult(List<GroupMember> groupMembers) {
        super.getSearchResult(groupMembers);

        // Search results replace mGroupMembers too, so later change requests receive the filtered
        // list.
        mGroupMembers = groupMembers;
        refreshView(groupMembers);
    }

    public void refreshView(List<GroupMember> groupMembers) {
        // A null list keeps the old rows and handlers on screen, although mGroupMembers
        // has already been replaced by the caller.
        if (mAdapter == null || groupMembers == null) {
            return;
        }
        mAdapter.refresh(groupMembers);
        //更新列表视图，角色变了
        mGroup = ContactSdkUtil.getGroupByGid(getGroupId());
        if (mGroup != null) {
            initEvent(mGroup.getRole());
        }
    }

    @Override
    public void toast(int resID) {
        ToastUtils.display(this, resID);
    }

    @Override
    public void changeSuccess() {
        // Only redraws the adapter's current data; it does not reload the member list.
        mAdapter.notifyDataSetChanged();
    }

    public static void startActivity(Activity activity, long gid) {
        Intent intent = new Intent(activity, GroupMemberShowActivity.class);
        // The group id is passed as a long extra under "KEY_GID".
        intent.putExtra("KEY_GID", gid);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any change requests still pending on the presenter.
        mChangePresenter.cancelAll();
    }
}
