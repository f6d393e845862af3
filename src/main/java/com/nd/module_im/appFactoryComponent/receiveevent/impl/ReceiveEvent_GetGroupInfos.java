/*
 * Resolves a list of group IDs into name and avatar entries for other modules. Each group is
 * looked up in the local cache first, and getGroup is used for IDs not held locally. A group that
 * cannot be found still yields an entry, with its ID used as the name. An empty ID list or any
 * exception returns an empty MapScriptable with no "gInfos" key, discarding any entries already
 * built.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 根据群号获取群名称及群头像(接受缓存)
 *
 */
public class ReceiveEvent_GetGroupInfos extends ReceiveEvent_Base {

    private static final String EVENT_GET_GROUP_INFOS = "im_event_query_groups_info";

    private static final String DISPOSE_GET_GROUP_INFOS = "getGroupInfos";

    /** 参数 */
    private static final String PARAM_KEY_GIDS = "gids";

    private static final String RESULT_KEY_GINFOS = "gInfos";

    private static final String RESULT_KEY_GID = "gid";

    private static final String RESULT_KEY_GNAME = "gName";

    private static final String RESULT_KEY_GAVATAR = "gAvatar";

    /**
     * 如果需要事件支持同步等待数据的返回， isSyn=true，否则等于false
     */
    public ReceiveEvent_GetGroupInfos() {
        super(EVENT_GET_GROUP_INFOS, DISPOSE_GET_GROUP_INFOS, true);
    }

    /**
     * Builds one result entry with the keys gid, gName and gAvatar.
     */
    private HashMap getGInfo(String gid, String gName, String gAvatar) {
        HashMap returnParam = new HashMap();
        returnParam.put(RESULT_KEY_GID, gid);
        returnParam.put(RESULT_KEY_GNAME, gName);
        returnParam.put(RESULT_KEY_GAVATAR, gAvatar);
        return returnParam;
    }

    /**
     * 根据群号获取群名称及群头像(接受缓存)
     *
     * @param context
     * @param par 参数 gids：群号数组
     * @return gInfos：群信息数组 [{gid:群号,gName:群名称,gAvatar:群头像},{gid:群号,gName:群名称,gAvatar:群头像}]，
     *         出错或群号为空时返回空的结果
     */
    private MapScriptable getGroupInfos(Context context, MapScriptable par) {
        // gids is expected to be an ArrayList of decimal group ID strings.
        ArrayList<String> gids = (ArrayList<String>) par.get(PARAM_KEY_GIDS);
        MapScriptable resultPar;
        if (gids != null && !gids.isEmpty()) {
            try {
                ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
                for (String gid : gids) {
                    // A non-numeric ID throws NumberFormatException, caught below, so one bad ID
                    // empties the whole result: ["100", "abc"] returns no gInfos at all.
                    long lGid = Long.parseLong(gid);
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(lGid);
                    if (group == null) {
                        // Reached only when the local lookup found nothing.
                        group = _IMManager.instance.getMyGroups().getGroup(lGid);
                    }
                    // The ID is the default name: gid "100" with no group found gives gName "100".
                    String gname = gid;
                    if (group != null) {
                        gname = group.getGroupName();
                    }
                    // The avatar URI comes from AvatarManger for the group ID, whether or not the
                    // group was found.
                    results.add(getGInfo(gid, gname, AvatarManger.instance.getDisplayUri(MessageEntity.GROUP, gid)));
                }
                resultPar = new MapScriptable();
                // Entries in gInfos follow the order of the input IDs.
                resultPar.put(RESULT_KEY_GINFOS, results);
            } catch (Exception e) {
                e.printStackTrace();
                // 这里不做任何处理，直接返回空的结果
                Logger.w("ReceiveEvent_GetGroupInfos", e.getMessage());
                // The entries built before the failure are dropped.
                resultPar = new MapScriptable();
            }
        } else {
            Logger.w("ReceiveEvent_GetGroupInfos", "gid is empty");
            resultPar = new MapScriptable();
        }
        return resultPar;
    }

    /**
     * 最终调用的接口
     */
    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        return getGroupInfos(context, par);
    }
}
