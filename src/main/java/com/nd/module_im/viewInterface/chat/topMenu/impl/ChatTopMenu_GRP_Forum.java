/*
 * Top menu item that opens a group's forum section through an AppFactory event. A click first
 * resolves the group's display name asynchronously through the contact cache. gotoGrpSet then
 * looks up the group by conversation ID and fills a MapScriptable with scope, name and, for the
 * owner, manager IDs before triggering the event.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Subscriber;

/**
 * <pre>
 * 功能描述: 群帖子
 * </pre>
 *
 */
public class ChatTopMenu_GRP_Forum implements IChatTopMenu {
    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_forum);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_forum;
    }

    @Override
    public String getSortName() {
        return "forum";
    }

    /**
     * If no group in getMyGroups matches the conversation ID, it only shows a toast and no event
     * is sent.
     */
    private void gotoGrpSet(Context context, IConversation conversation, String groupName) {
        Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversation.getConversationId());
        if (group == null) {
            ToastUtils.display(context,"group is null");
        } else {
            MapScriptable param = new MapScriptable();
            // The numeric group ID is turned into a string, so gid 42 becomes "42" as the scopeid
            // value.
            String groupId = group.getGid() +"";

            // Only the owner role adds uid and mng_uids, both taken from the current user ID, and
            // the one-element array holds that same ID. Other roles send no manager fields.
            if (group.getRole() == GroupMemberRole.GroupMemberRoleOwner) {
                long oweId = IMGlobalVariable.getCurrentUid();
                param.put("uid", oweId);
                param.put("mng_uids", new long[]{oweId});
            }
            param.put("scopetype", "2");
            param.put("scopeid", groupId);
            param.put("name", groupName);
            param.put("subscribeButtonHide", true);
            AppFactory.instance().triggerEvent(context, "event_forum_special_sectionhome", param);

            Logger.d("ChatTopMenu_GRP_Forum" ,"on clike " + param.toString());
        }
    }

    @Override
    public void onClick(final Context context, final IConversation conversation) {
        // Looks up the group's display name asynchronously before navigating. If the lookup
        // errors, it navigates with the raw chatter URI.
        ContactCacheType contactCacheType = ContactCacheType.GROUP;
        final String id = conversation.getChatterURI();
        ContactCacheManager.getInstance()
                .getDisplayNameExceptKey(contactCacheType, id)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onNext(null);
                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        // Starts from the raw chatter URI and replaces it only when the lookup
                        // yields a non-empty name. TextUtils.isEmpty also treats null as empty,
                        // which is what the onError path passes in.
                        String groupName = id;
                        if (!TextUtils.isEmpty(charSequence)) {
                            groupName = charSequence.toString();
                        }
                        gotoGrpSet(context, conversation, groupName);
                    }
                });

    }
}
