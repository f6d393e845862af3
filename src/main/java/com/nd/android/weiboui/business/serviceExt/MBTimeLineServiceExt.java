package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Calendar;

/**
 * Timelines: the posts of a scope or user, or of one day.
 */
public class MBTimeLineServiceExt {
    /**
     * The posts the param asks for, newest first, with mid below maxId: those of the day of
     * param.targetDayInMil when it is set, else of param's scope and user.
     */
    public MicroblogInfoExtList getMicroblogListByType(ListTaskParam param, long sinceId, long maxId, int type,
                                                       int pageSize, ObjectExtOption option, long orgId,
                                                       long virtualOrgId) throws DaoException {
        if (param.targetDayInMil > 0) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(param.targetDayInMil);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            long from = day.getTimeInMillis();
            day.add(Calendar.DAY_OF_MONTH, 1);
            return MicroblogServiceExt.toExtList(MicroblogServiceFactory.INSTANCE.getMicroblogService()
                    .getMicroblogListByTime(from, day.getTimeInMillis(), pageSize), pageSize, option);
        }
        String scopeType = param.scope == null ? null : param.scope.scopeType;
        String scopeId = param.scope == null ? null : param.scope.scopeId;
        return MicroblogServiceExt.toExtList(MicroblogServiceFactory.INSTANCE.getMicroblogService()
                .getMicroblogList(scopeType, scopeId, param.uid, maxId, pageSize), pageSize, option);
    }
}
