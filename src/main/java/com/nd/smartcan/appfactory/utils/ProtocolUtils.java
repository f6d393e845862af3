/*
 * Static helpers that build a component id, look up a drawable id by file name and URL-encode
 * values.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 协议相关的工具: 组件id、按名称取图片资源、参数编码
 */
public final class ProtocolUtils {

    private ProtocolUtils() {
    }

    /** 组件id: 命名空间.名称, 如 com.nd.social.weibo */
    public static String getComId(String namespace, String name) {
        return namespace + "." + name;
    }

    /** 按名称(可带扩展名)取drawable资源id, 找不到时为0 */
    public static int getDrawableId(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        // Only the last extension is dropped, so icon.png becomes icon; a leading dot (index 0)
        // keeps the whole name.
        int dot = name.lastIndexOf('.');
        String resName = dot > 0 ? name.substring(0, dot) : name;
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    public static String URLEncoder(String value) {
        if (value == null) {
            // null encodes to an empty string; URLEncoder uses form encoding, so a space becomes
            // +.
            return "";
        }
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
