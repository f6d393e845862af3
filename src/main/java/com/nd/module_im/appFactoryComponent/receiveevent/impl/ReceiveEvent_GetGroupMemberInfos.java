/*
 * Returns the members of one group as retCode, retMsg and gMemberInfos, where each member is a map
 * of uid and role. The group is looked up locally first and then through getGroup. When the
 * network is available a member refresh is requested before members are read from the database.
 * Every path returns a non-null map whose gMemberInfos is at least an empty list, with retCode -1
 * on failure and 0 on success.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * 获取群成员信息
 *
 */

public class ReceiveEvent_GetGroupMemberInfos extends ReceiveEvent_Base {

    private static final String EVENT_GET_GROUP_MEMBER = "im_event_query_group_members";
    private static final String DISPOSE_GET_GROUP_MEMBER = "getGroupMember";

    /** 参数 */
    private static final String PARAM_KEY_GID = "gid";

    private static final String RESULT_KEY_RESULT_CODE = "retCode";

    private static final String RESULT_KEY_RESULT_MSG = "retMsg";

    private static final String RESULT_KEY_MEMBER_INFOS = "gMemberInfos";

    private static final String RESULT_KEY_UID = "uid";

    private static final String RESULT_KEY_ROLE = "role";

    private static final int FAILD = -1;

    private static final int SUCCESS = 0;



    public ReceiveEvent_GetGroupMemberInfos() {
        super(EVENT_GET_GROUP_MEMBER, DISPOSE_GET_GROUP_MEMBER, true);
    }

    /**
     * Builds every response; a null member list gives an empty gMemberInfos, so callers can always
     * iterate it.
     */
    private MapScriptable result (int retCode, String retMsg, ArrayList<GroupMember> groupMembers) {
        MapScriptable returnParam = new MapScriptable();
        returnParam.put(RESULT_KEY_RESULT_CODE, retCode);
        returnParam.put(RESULT_KEY_RESULT_MSG, retMsg);

        ArrayList<HashMap<String, String>> memberInfos = new ArrayList<HashMap<String, String>>();
        if (groupMembers != null) {
            for (GroupMember member : groupMembers) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(RESULT_KEY_UID, member.getUri());
                // The role is sent as the decimal string of its int value, so a role whose int
                // value is 1 becomes "1".
                map.put(RESULT_KEY_ROLE, String.valueOf(member.getRole().getIntValue()));
                memberInfos.add(map);
            }
        }
        returnParam.put(RESULT_KEY_MEMBER_INFOS, memberInfos);
        return returnParam;
    }

    /**
     * 根据群号获取群成员信息
     * @param context
     * @param par
     * @link {PARAM_KEY_GID}
     * @return 参考
     * @link {RESULT_KEY_RESULT_CODE}
     * @link {RESULT_KEY_RESULT_MSG}
     * @link {RESULT_KEY_MEMBER_INFOS}
     */
    private MapScriptable getGroupMemberCount(Context context, MapScriptable par) {
        String gid = (String) par.get(PARAM_KEY_GID);
        MapScriptable resultPar;
        // A null or empty gid fails at once with retMsg "gid is empty".
        if (TextUtils.isEmpty(gid)) {
            Logger.w("ReceiveEvent_GetGroupMemberInfos", "gid is empty");
            resultPar = result(FAILD, "gid is empty", null);
        } else {
            try {
                // A non-numeric gid throws here, and the outer catch turns it into retCode -1 with
                // the exception message as retMsg.
                long lGid = Long.parseLong(gid);
                Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(lGid);
                if (group == null) {
                    group = _IMManager.instance.getMyGroups().getGroup(lGid);
                }
                // Reached only when neither the local cache nor getGroup knows the group.
                if (group == null) {
                    resultPar = result(FAILD, "group is not exist", null);
                } else {
                    // A refresh is requested only while the network is available; offline, the
                    // members come straight from the database.
                    if (NetWorkUtils.isNetworkAvaiable(context)) {
                        try {
                            // Exceptions from the refresh are caught here, so they never turn the
                            // reply into a failure.
                            _IMManager.instance.getMyGroups().updateGroupMember(lGid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ArrayList<GroupMember> groupMembers = new ArrayList<GroupMember>();
                    // Reads whatever member rows the database holds at this point, after the
                    // refresh call has returned.
                    groupMembers.addAll(group.getMembersAllFromDb());
                    // Success carries an empty retMsg rather than null.
                    resultPar = result(SUCCESS, "", groupMembers);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.w("ReceiveEvent_GetGroupMemberInfos", e.getMessage());
                // retMsg carries the exception's message, which may be null.
                resultPar = result(FAILD, e.getMessage(), null);
            }
        }
        return resultPar;
    }

    /**
     * 最终调用的接口
     */
    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        return getGroupMemberCount(context, par);
    }
}
