/*
 * Changes one member's role, or removes the member, on an io thread, then edits the caller's
 * displayed list on the main thread. All three public actions lead into change, where a null role
 * means removal. On success, the member in the list is replaced by the freshly read member or
 * deleted, and the view gets a success toast and changeSuccess so it can refresh. On failure, only
 * a failure toast is shown.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.group.presenter.IGroupMemberChangePresenter;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群成员管理：在服务端改角色或移出，成功后替换或删除列表里的该成员
 */
public class GroupMemberChangePresenter implements IGroupMemberChangePresenter {
    private final View mView;
    private final long mGroupId;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public GroupMemberChangePresenter(View view, long groupId) {
        mView = view;
        mGroupId = groupId;
    }

    @Override
    public void grantAdministration(GroupMember member, List<GroupMember> members) {
        change(member, members, GroupMemberRole.GroupMemberRoleAdmin);
    }

    @Override
    public void revokeAdministration(GroupMember member, List<GroupMember> members) {
        change(member, members, GroupMemberRole.GroupMemberRoleNormal);
    }

    @Override
    public void removeTheMemberOutOfGroup(GroupMember member, List<GroupMember> members) {
        change(member, members, null);
    }

    /** role null: remove the member */
    private void change(final GroupMember member, final List<GroupMember> members, final GroupMemberRole role) {
        // Added to the composite so cancelAll can drop results that arrive after the screen is
        // gone.
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<GroupMember>() {
            @Override
            public void call(Subscriber<? super GroupMember> subscriber) {
                try {
                    if (role == null) {
                        _IMManager.instance.getMyGroups().removeMember(mGroupId, member.getUri());
                        // null tells onNext below to remove the member.
                        subscriber.onNext(null);
                    } else {
                        _IMManager.instance.getMyGroups().setMemberRole(mGroupId, member.getUri(), role);
                        // Reads the member back from the local group so the list gets the updated
                        // role rather than the object passed in.
                        subscriber.onNext(_IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId).getGroupMemberByUid(member.getUri()));
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GroupMember>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.toast(R.string.im_chat_group_operation_failed);
            }

            @Override
            public void onNext(GroupMember changed) {
                // The member is found with indexOf at result time; if it is no longer in the list,
                // the list is left as is but success is still reported.
                int index = members.indexOf(member);
                if (index >= 0) {
                    if (changed == null) {
                        members.remove(index);
                    } else {
                        members.set(index, changed);
                    }
                }
                mView.toast(R.string.im_chat_group_operation_success);
                mView.changeSuccess();
            }
        }));
    }

    @Override
    public void cancelAll() {
        mSubscriptions.clear();
    }
}
