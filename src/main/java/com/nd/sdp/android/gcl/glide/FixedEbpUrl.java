/*
 * Restricts width-based resizing to URLs matching PATTERN_EBP_URL; any other URL is returned
 * unchanged whatever size is requested.
 */
package com.nd.sdp.android.gcl.glide;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 冠脉结构化地址改写类.
 */

public class FixedEbpUrl extends FixedUrl {

    //冠脉结构化地址正则.
    static final Pattern PATTERN_EBP_URL = Pattern.compile("(\\S+)://\\S+.(99|tianyuimg).com/[s|b]/p/\\S+");

    //是否是冠脉地址
    boolean mIsEbpUrl = false;

    FixedEbpUrl(String model) {
        super(model);
        // Matched once here, so buildUrl reuses the result instead of running the regex per
        // request; a null model never matches.
        mIsEbpUrl = isEbpUrl(model);
    }

    /**
     * 判断是否是Ebp结构化路径
     * @param url
     * @return
     */
    static boolean isEbpUrl(String url) {
        if (url == null) {
            return false;
        }
        Matcher matcher = PATTERN_EBP_URL.matcher(url);
        return matcher.find();
    }

    public static IResizeModel from(String model) {
        return new FixedEbpUrl(model);
    }

    @Override
    public String buildUrl(int width, int height) {
        String url = mIsEbpUrl ? super.buildUrl(width,height) : mBaseUrl;
        return url;
    }
}
