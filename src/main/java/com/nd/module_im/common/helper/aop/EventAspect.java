/*
 * Logs analytics events at debug level as "eventId: label" instead of reporting them.
 */
package com.nd.module_im.common.helper.aop;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 统计埋点（本应用不上报，只记日志）
 */
public final class EventAspect {

    public static void triggerEvent(String eventId, String label) {
        Logger.d("EventAspect", eventId + ": " + label);
    }
}
