/*
 * Rewrites an image URL to request a copy resized by width, stripping an existing !fWxH suffix and
 * appending one for the requested width; height is ignored.
 */
package com.nd.sdp.android.gcl.glide;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 冠脉结构化地址改写类.
 */

public class FixedUrl implements IResizeModel {

    private static final String URL_FORMAT = "!f%dx0";

    //冠脉结构化地址正则.
    static final Pattern PATTERN_URL = Pattern.compile("(\\S+)!f\\d+x\\d+.\\w+");

    //基准URL，用于请求推荐图.
    protected String mBaseUrl;

    public static IResizeModel from(String url) {
        return new FixedUrl(url);
    }

    FixedUrl (String baseUrl) {
        mBaseUrl = baseUrl;
    }

    /**
     * 冠脉系统path简单加工, 根据源地址缓存基地址，在该地址上加宽/高，获得推荐图地址.
     * 系统截取策略为等比例截取，因此仅设置宽度即可.
     *
     * @param width 宽
     * @param height 高
     * @return path
     */
    @Override
    public String buildUrl(int width, int height) {
        return convertByWidth(mBaseUrl, width);
    }

    //根据参数获得结构化URL
    public static String convertByWidth(String srcUrl, int width) {
        String dest = getBaseUrl(srcUrl);
        if (dest != null && !dest.isEmpty()) {
            String type = "";
            int index = dest.lastIndexOf(".");
            if (index > 0 && index > dest.lastIndexOf("/")) {
                type = dest.substring(index);
            }
            dest += fixed(width) + type;
        }
        return dest;
    }

    private static String fixed(int width) {
        // Locale.US keeps the width in ASCII digits regardless of the device locale.
        return String.format(Locale.US, URL_FORMAT, width);
    }

    private static String getBaseUrl(String path) {
        if(path == null) {
            return path;
        }

        Matcher matcher = PATTERN_URL.matcher(path);
        boolean result = matcher.find();
        if (result) {
            path = matcher.group(1);
        }
        return path;
    }


}
