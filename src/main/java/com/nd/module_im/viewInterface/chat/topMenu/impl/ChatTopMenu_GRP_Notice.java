/*
 * Top menu item that opens a group's notice screen. The click resolves the Group on an io thread,
 * first from local data and then by a second lookup. The subscriber then starts the notice
 * activity with the group ID and a flag for the member's role.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * <pre>
 * 功能描述: 群公告
 * </pre>
 *
 */
public class ChatTopMenu_GRP_Notice implements IChatTopMenu {
    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_notice);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_notice;
    }

    @Override
    public String getSortName() {
        return "notice";
    }

    @Override
    public void onClick(final Context context, final IConversation conversation) {
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try {
                    // Long.parseLong on the chatter URI can throw; like any exception in this
                    // block, it is passed to onError.
                    Group group = _IMManager.instance.getMyGroups().
                            getLocalGroupByGid(
                                    Long.parseLong(conversation.getChatterURI()));
                    //本地没有时再获取群
                    if(group == null) {
                        group = _IMManager.instance.getMyGroups().getGroup(Long.parseLong(conversation.getChatterURI()));
                    }
                    // When both lookups return null, the stream completes without emitting, so the
                    // click does nothing.
                    if(group != null) {
                        subscriber.onNext(group);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Group>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Group group) {
                        // The second argument is true for any role except GroupMemberRoleNormal,
                        // so an owner gets true and a normal member gets false.
                        GroupShowNoticeActivity.start(context, group.getGid(),
                                group.getRole() != GroupMemberRole.GroupMemberRoleNormal);
                    }
                });
    }
}
