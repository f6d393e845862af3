/*
 * Parses a page address once, in the constructor, into a protocol, plugin id, page name and
 * mutable parameter map. The original trimmed text is kept for getPageUrl and toString. Parameters
 * stay URL-encoded until read through getParamHaveURLDecoder, and later changes to the map do not
 * change the stored address.
 */
package com.nd.smartcan.appfactory.vm;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面地址: 协议://组件id/页面名?参数, 如 cmp://com.nd.social.weibo/main?uid=1
 */
public class PageUri {

    private final String mPageUrl;
    private String mProtocol;
    private String mPluginId;
    private String mPageName;
    private Map<String, String> mParam = new HashMap<String, String>();

    public PageUri(String pageUrl) {
        mPageUrl = pageUrl == null ? "" : pageUrl.trim();
        int schemeEnd = mPageUrl.indexOf("://");
        // With no "://" or an empty scheme, protocol, plugin id and page name stay null and the
        // map stays empty.
        if (schemeEnd <= 0) {
            return;
        }
        mProtocol = mPageUrl.substring(0, schemeEnd);
        String rest = mPageUrl.substring(schemeEnd + 3);
        int query = rest.indexOf('?');
        String path = query >= 0 ? rest.substring(0, query) : rest;
        int slash = path.indexOf('/');
        mPluginId = slash >= 0 ? path.substring(0, slash) : path;
        mPageName = slash >= 0 ? path.substring(slash + 1) : "";
        if (query >= 0) {
            for (String pair : rest.substring(query + 1).split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int eq = pair.indexOf('=');
                // Only the first = splits, so a=b=c maps a to b=c; a repeated key keeps its last
                // value.
                mParam.put(eq >= 0 ? pair.substring(0, eq) : pair, eq >= 0 ? pair.substring(eq + 1) : "");
            }
        }
    }

    /** 协议, 如 cmp、http; 地址无协议时为null */
    public String getProtocol() {
        return mProtocol;
    }

    /** 组件id (cmp协议的主机部分) */
    public String getPluginId() {
        return mPluginId;
    }

    public String getPageName() {
        return mPageName;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    /** 参数(可修改), 值为地址中的原文 */
    public Map<String, String> getParam() {
        return mParam;
    }

    /** 加入参数(如tab配置的param), 地址中的参数保留, 同名的取param的值 */
    public void setParam(Map<String, String> param) {
        if (param != null) {
            mParam.putAll(param);
        }
    }

    public String getParamHaveURLDecoder(String key) {
        String value = mParam.get(key);
        // null and empty values are returned unchanged.
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return URLDecoder.decode(value, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    @Override
    public String toString() {
        return mPageUrl;
    }
}
