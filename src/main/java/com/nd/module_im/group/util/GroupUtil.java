/*
 * Static helpers for group display and lookup: building styled role tags and group-name prefixes
 * as Spannables, mapping group enum settings to localized strings, fetching members from the local
 * database with a remote fallback, and checking a group's burn message policy. The tag builders
 * share getSpan and generateGroupTags, so tags look the same wherever they appear. The member and
 * name lookups block the calling thread, and their Javadoc marks them as usable on a worker
 * thread.
 */
package com.nd.module_im.group.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.widget.CenterImageSpan;
import com.nd.module_im.common.widget.RoundedBackgroundSpan;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 群组公用方法类
 */
public final class GroupUtil {
    /**
     * Tag background padding and corner radius in dp; getSpan converts both to pixels with
     * DisplayUtil.dip2px.
     */
    public static final int GROUP_MEMBER_NAME_TAG_BG_PADDING = 3;
    public static final int GROUP_MEMBER_NAME_TAG_BG_RADIUS = 2;

    /**
     * 生成成员成员名称标签
     * @param context           上下文
     * @param groupMember       群组成员
     * @param isGroupDepartment 是否部门群组
     * @return
     */
    public static CharSequence generateGroupMemberNameTags(Context context, GroupMember groupMember, boolean isGroupDepartment) {
        if(context == null || groupMember == null)
            return null;

        SpannableStringBuilder ssb = null;
        boolean showRoleName = false;
        // An owner or admin tag is built first; for an ordinary member ssb stays null and
        // showRoleName stays false.
        if(groupMember.getRole() == GroupMemberRole.GroupMemberRoleOwner) {
            String strOwner = context.getString(R.string.im_chat_group_owner);
            ssb = getSpan(context, R.color.im_chat_group_member_name_bg_owner, R.color.im_chat_group_member_name_fg, strOwner);
            showRoleName = true;
        } else if(groupMember.getRole() == GroupMemberRole.GroupMemberRoleAdmin) {
            String strAdmin = context.getString(R.string.im_chat_group_administrator);
            ssb = getSpan(context, R.color.im_chat_group_member_name_bg_admin, R.color.im_chat_group_member_name_fg, strAdmin);
            showRoleName = true;
        }

        // In a department group, members with add type 1 or 2 get a guest tag. It is appended
        // after the role tag with a space between, or used alone when there is no role tag. For
        // example, an admin guest yields the admin text, two spaces, the guest text and a trailing
        // space, as two separately styled tags.
        if(isGroupDepartment && (groupMember.getAddType() == 1 || groupMember.getAddType() == 2)){
            String strGuest = context.getString(R.string.im_chat_group_guest);
            SpannableStringBuilder guestSpan = getSpan(context, R.color.im_chat_group_member_name_bg_guest, R.color.im_chat_group_member_name_fg, strGuest);
            if(showRoleName) {
                ssb.append(" ");
                ssb.append(guestSpan);
            } else {
                ssb = guestSpan;
            }
        }

        // Returns null rather than an empty builder, so callers can tell that the member has no
        // tag.
        if(ssb == null || ssb.length() == 0)
            return null;

        return ssb;
    }

    private static SpannableStringBuilder getSpan(Context context, @ColorRes int bg, @ColorRes int fg, String str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str);
        ssb.append(" ");
        RoundedBackgroundSpan rSpan = new RoundedBackgroundSpan(context.getResources().getColor(bg), context.getResources().getColor(fg));
        rSpan.setPadding(DisplayUtil.dip2px(context, GROUP_MEMBER_NAME_TAG_BG_PADDING));
        rSpan.setCornerRadius(DisplayUtil.dip2px(context, GROUP_MEMBER_NAME_TAG_BG_RADIUS));
        // The span ends at length - 1, so the trailing space stays unstyled and separates the
        // rounded background from the text that follows. For a 5-character label the builder has
        // length 6, and the span covers indexes 0 to 4.
        ssb.setSpan(rSpan, 0, ssb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 获取带群组标签的群组名
     * @param group 群组
     * @return
     */
    public static CharSequence getGroupNameWithTag(Group group) {
        // Uses the group's own name as the text to prefix.
        return group == null ? null : getGroupNameWithTag(group.getGroupName(), group);
    }

    public static CharSequence getGroupNameWithTag(CharSequence groupName,Group group) {
        if(group == null)
            return null;

        // The tag is inserted at position 0 so it precedes the name. Without a tag, the given name
        // is returned unchanged and unstyled.
        CharSequence ssb = generateGroupTags(group);
        if(ssb != null) {
            SpannableStringBuilder pssb = new SpannableStringBuilder(groupName);
            pssb.insert(0, ssb);

            return pssb;
        }
        return groupName;
    }

    /**
     * 生成群组标签
     * @param group 群组
     * @return
     */
    public static CharSequence generateGroupTags(Group group) {
        if(group == null)
            return null;

        // Only department groups get a tag: a "# " string whose first character is drawn as the
        // department icon by CenterImageSpan, with the space left as a gap before the name. Every
        // other group gets null.
        if (group.getTag() == GroupTag.DEPARTMENT.getValue()) {
            CenterImageSpan span = new CenterImageSpan(AppFactory.instance().getApplicationContext(), R.drawable.chat_icon_department_group);
            SpannableStringBuilder ssb = new SpannableStringBuilder("# ");
            ssb.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return ssb;
        }

        return null;
    }

    /**
     * 获取带群组标签的群组名
     * @param groupName 群组名
     * @param groupId 群组ID
     * @return
     */
    public static CharSequence getGroupNameWithTag(CharSequence groupName, String groupId) {
        // groupId must be a decimal number, otherwise Long.parseLong throws NumberFormatException.
        // If no local group matches, generateGroupTags receives null and the name comes back
        // untagged.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(groupId));

        CharSequence ssb = generateGroupTags(group);
        if(ssb != null) {
            SpannableStringBuilder pssb = new SpannableStringBuilder(groupName);
            pssb.insert(0, ssb);

            return pssb;
        }
        return groupName;
    }

    /**
     * 根据群组消息配置类型获得对应字符串
     * @param enGroupMessageConfig
     * @param pContext
     * @return
     */
    public static String getMessageConfigString(GroupMessageConfig enGroupMessageConfig, Context pContext, boolean isDiscussion){
        // Values not matched by a case return an empty string. Switching on a null config throws
        // NullPointerException.
        String strMsgConfigResult = "";

        switch (enGroupMessageConfig) {
            case GroupMessageAutoPopupRemind:
                strMsgConfigResult = pContext.getString(R.string.im_chat_group_message_auto_popup_remind);
                break;
            case GroupMessageReceiveAndRemind:
                strMsgConfigResult = pContext.getString(R.string.im_chat_group_notify_receive_and_notify);
                break;
            case GroupMessageReciveAndSilent:
                strMsgConfigResult = pContext.getString(R.string.im_chat_group_notify_receive_and_shownum);
                break;
            case GroupMessageBlock:
                // The blocked state uses different wording for discussions than for groups.
                if(isDiscussion) {
                    strMsgConfigResult = pContext.getString(R.string.im_chat_discussion_notify_mask);
                }else{
                    strMsgConfigResult = pContext.getString(R.string.im_chat_group_notify_mask);
                }
                break;
            default:
                break;
        }

        return strMsgConfigResult;
    }

    /**
     *根据群加群策略获得对应字符串
     * @param enGroupJoinPolicy,pContext
     * @return
     */
    public static String getGroupJoinPolicyString(GroupJoinRequestPolicy enGroupJoinPolicy, Context pContext){
        // Any policy without a case returns an empty string.
        String strRequestResult = "";

        switch (enGroupJoinPolicy) {
            case AUTOMATIC_GRANT:
                strRequestResult = pContext.getString(R.string.im_chat_agree_to_join);
                break;
            case AUTOMATIC_REJECT:
                strRequestResult = pContext.getString(R.string.im_chat_reject_request);
                break;
            case MANUAL_GRANT:
                strRequestResult = pContext.getString(R.string.im_chat_administrator_grant);
                break;
            default:
                break;
        }

        return strRequestResult;
    }

    /**
     * 判断消息是否含有已处理字符串
     * @param e
     * @param pContext
     * @return
     */
    public static boolean isDealtMessage(Throwable e, Context pContext) {
        // Compares the message that GroupExceptionUtil extracts from e with the localized
        // IMG_REQUEST_NOT_FOUND string, so only an exact text match in the current language counts
        // as dealt.
        return GroupExceptionUtil.getExceptionMessage(e, "").equals(pContext.getString(R.string.IMG_REQUEST_NOT_FOUND));
    }

    public static List<GroupMember> getGroupMemberBySize(long groupId, long groupSize) throws Exception {
        /** 最多取100个 */
        if(groupSize > 100) {
            // Caps the request at 100 members, so a size of 250 fetches only the first 100, and a
            // large size cannot overflow the int cast below.
            groupSize = 100;
        }

        // Returns null when getGroup finds no group for the id.
        Group group = _IMManager.instance.getMyGroups().getGroup(groupId);
        if (group == null) {
            return null;
        } else {
            // Reads the local database first and only falls back to getMembersByPage from offset 0
            // when that read gives null or an empty list.
            List<GroupMember> groupMemberList = group.getMembersFromDb(0, (int) groupSize);
            if (groupMemberList == null || groupMemberList.size() <= 0) {
                groupMemberList = group.getMembersByPage(0, (int) groupSize);
            }

            return groupMemberList;
        }
    }

    /**
     * @Title: 获取群成员
     * @param: @param groupId
     * @param: @param userId
     * @param: @return    可在子线程中直接使用
     */
    public static GroupMember getGroupMember(long groupId, String userId) {
        if(TextUtils.isEmpty(userId)) {
            return null;
        }
        // Tries the local lookup first and calls GroupMember.reflashGroupMember only when it
        // returns null. An empty userId returns null before either lookup runs.
        GroupMember groupMember = getGroupMemberFromLocal(groupId, userId);
        if (groupMember == null) {
            groupMember = getGroupMemberFromServer(groupId, userId);
        }

        return groupMember;
    }

    /**
     * @Title: 获取群成员--数据库
     * @param: @param groupId
     * @param: @param userId
     * @param: @return    可在子线程中直接使用
     */
    public static GroupMember getGroupMemberFromLocal(long groupId, String userId) {
        if(TextUtils.isEmpty(userId))
            return null;

        GroupMember groupMember = null;

        // Builds a Group from the id alone, without loading it, just to query the member by uid.
        Group group = new Group(groupId);
        groupMember = group.getGroupMemberByUid(userId);

        return groupMember;
    }

    /**
     * @Title: 获取群成员--服务器
     * @param: @param groupId
     * @param: @param userId
     * @param: @return    可在子线程中直接使用
     */
    public static GroupMember getGroupMemberFromServer(long groupId, String userId) {
        if(TextUtils.isEmpty(userId))
            return null;

        GroupMember groupMember = null;
        // Refreshes the member for this group and uid through GroupMember, the lookup used when
        // the local one finds nothing.
        groupMember = GroupMember.reflashGroupMember(groupId, userId);

        return groupMember;
    }

    /**
     * @Title: 获取群成员名称
     * @param: @param userId
     * @param: @return
     * @return: String
     */
    public static String getGroupMemberName(String userId) {
        // Falls back to the raw userId when the cache gives an empty name or throws.
        // toBlocking().first() waits for the first emitted name, so this call blocks the calling
        // thread.
        String strMemberName = userId;

        try {
            CharSequence displayName = ContactCacheManager.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, userId).toBlocking().first();

            if (!TextUtils.isEmpty(displayName)) {
                strMemberName = displayName.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strMemberName;
    }

    /**
     * 为群成员设置拼音排序值。
     *
     * @param pMember 群成员对象
     * @param pName   群成员姓名
     */
    public static void setPinyinValue(GroupMember pMember, String pName) {
        // Only the first character decides. A name that starts with a Chinese character is
        // converted whole to toneless pinyin with no separator, e.g. 张三 becomes zhangsan. Other
        // names, including null or empty ones, are stored as they are.
        if (!TextUtils.isEmpty(pName) && ChineseHelper.isChinese(pName.charAt(0))) {
            String str = PinyinHelper.convertToPinyinString(pName, "", PinyinFormat.WITHOUT_TONE);

            pMember.setNameSimpleSequencer(str);
        } else {
            pMember.setNameSimpleSequencer(pName);
        }
    }

    /**
     * 在List里取Uid的索引
     *
     * @param pUids
     * @param pUid
     * @return -1: 未找到
     */
    public static int uidIndexOf(List<GroupMember> pUids, String pUid) {
        // Scans linearly, comparing each member's URI with pUid, and returns the first match;
        // pUids must not be null.
        for (int i = 0; i < pUids.size(); i++) {
            if (pUids.get(i).getUri().equals(pUid)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 判断群是否为阅后即焚群
     *
     * @param pGroupId 群组Id
     * @return true:于后即焚群 false:非阅后即焚群
     */
    public static boolean isBurnMsgGroup(long pGroupId) {
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(pGroupId);
        // A group missing from local storage counts as not burn.
        if ((group != null) && (group.getMsgPolicy() == GroupMsgPolicy.Burn)) {
            return true;
        }

        return false;
    }

    /**
     * 判断群消息是否为阅后即焚消息
     *
     * @param pSdpMSg 消息实体
     * @return true:是 false:不是
     */
    public static boolean isBurnMsgGroupMsg(ISDPMessage pSdpMSg) {
        boolean isBurnMsg = false;
        // Only group conversations are checked, with the conversation's chatter URI parsed as the
        // numeric group id. Any other conversation returns false.
        IConversation conversation = _IMManager.instance.getConversation(pSdpMSg.getConversationId());
        boolean isGroupConve = ConversationUtils.isGroupConversation(conversation);
        if (isGroupConve) {
            // Long.parseLong throws NumberFormatException if the chatter URI is not a decimal
            // number.
            long groupId = Long.parseLong(conversation.getChatterURI());
            isBurnMsg = isBurnMsgGroup(groupId);
        }

        return isBurnMsg;
    }
}
