/*
 * Static entry point that first initializes DBFlow and the logger with a context. After that, each
 * cache request becomes a CacheDataBean, is serialized to JSON and is sent to the logger as a
 * debug message, in the shape CustomSQLiteAppender.append parses back. init must run first,
 * because saveDataToCache reads the stored context.
 */
package com.nd.hy.androd.cache.log.manager;

import android.content.Context;

import com.nd.hy.androd.cache.log.ReportLog;
import com.nd.hy.androd.cache.log.model.CacheDataBean;
import com.nd.hy.androd.cache.log.utils.CommonUtil;
import com.nd.hy.android.logger.core.Logger;
import com.nd.log.logreport.util.CommonMessage;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class CacheManager {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
        FlowManager.init(new FlowConfig.Builder(context).build());
        Logger.init(context);
    }


    /**
     * 存储数据
     */
    public static void saveDataToCache(int logType, Object logContent) {

        CacheDataBean cacheDataBean = new CacheDataBean();
        cacheDataBean.setUid(ReportLog.getInstance().getUserId());
        cacheDataBean.setLogType(logType);
        // logContent is stored as a JSON string, so any object fits in one text column. logTime is
        // epoch milliseconds, matching the millisecond cutoff used in cleanup.
        cacheDataBean.setLogContent(CommonUtil.objectToJsonStr(logContent));
        cacheDataBean.setLogTime(System.currentTimeMillis());
        cacheDataBean.setDeviceStateMessage(CommonUtil.objectToJsonStr(CommonMessage.getDeviceStateMessage(mContext)));

        Logger.getLogger("").debug(CommonUtil.objectToJsonStr(cacheDataBean));
    }

}
