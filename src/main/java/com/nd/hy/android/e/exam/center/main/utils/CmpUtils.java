/*
 * Appends query parameters to a cmp address and returns the result as a new string.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.net.Uri;

import java.util.Map;

public class CmpUtils {

    /**
     * 把参数拼到 cmp 地址后：cmp://host/page?k1=v1&k2=v2（值经 URL 编码，null 值不拼）
     */
    public static String montageCmpParam(String cmpUrl, Map<String, String> paramMap) {
        StringBuilder sb = new StringBuilder(cmpUrl);
        char separator = cmpUrl.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            if (entry.getValue() != null) {
                sb.append(separator).append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
                separator = '&';
            }
        }
        return sb.toString();
    }
}
