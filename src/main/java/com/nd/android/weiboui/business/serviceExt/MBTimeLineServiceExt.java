/*
 * Builds a timeline query from a ListTaskParam and sends it, with maxId and pageSize, to the SDK's
 * microblog service. The page is then converted through MicroblogServiceExt.toExtList. Each filter
 * is added only when it is set, so a day window, scope, user, topic and hot flag can combine in
 * one request.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Timelines: the posts of a scope (a group), a user or a topic, the hot posts, or the posts of one day.
 */
public class MBTimeLineServiceExt {
    /** The posts the param asks for, newest first (hot: most viewed first), with mid below maxId. */
    public MicroblogInfoExtList getMicroblogListByType(ListTaskParam param, long sinceId, long maxId, int type,
                                                       int pageSize, ObjectExtOption option, long orgId,
                                                       long virtualOrgId) throws DaoException {
        Map<String, String> query = new LinkedHashMap<>();
        // Turns the target time into a window covering its whole local day. For example, 15:30 on
        // a day gives from = that day's 00:00 and to = the next day's 00:00. Adding a calendar day
        // rather than a fixed 24 hours keeps the window right on days when daylight saving shifts
        // the clock.
        if (param.targetDayInMil > 0) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(param.targetDayInMil);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            query.put("from", String.valueOf(day.getTimeInMillis()));
            day.add(Calendar.DAY_OF_MONTH, 1);
            query.put("to", String.valueOf(day.getTimeInMillis()));
        }
        if (param.scope != null) {
            query.put("scope_type", param.scope.scopeType);
            query.put("scope_id", param.scope.scopeId);
        }
        // A uid of zero or below means no user filter.
        if (param.uid > 0) {
            query.put("uid", String.valueOf(param.uid));
        }
        if (param.topic != null) {
            query.put("topic", param.topic);
        }
        if (param.isHot) {
            query.put("hot", "1");
        }
        return MicroblogServiceExt.toExtList(MicroblogServiceFactory.INSTANCE.getMicroblogService()
                .getMicroblogList(query, maxId, pageSize), pageSize, option);
    }
}
