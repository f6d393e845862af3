/*
 * Builds the device state map sent with log reports.
 */
package com.nd.log.logreport.util;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonMessage {

    /**
     * 随日志上报的设备状态：机型、系统版本、网络类型
     */
    public static Map<String, Object> getDeviceStateMessage(Context context) {
        // LinkedHashMap keeps insertion order, so the keys come out as model, os_version and
        // network.
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("model", Build.MODEL);
        message.put("os_version", Build.VERSION.RELEASE);
        // name() stores the constant's name, for example TypeWifi.
        message.put("network", NetworkUtil.getConnectivityStatus(context).name());
        return message;
    }
}
