/*
 * Adds the current user's UC MAC authorization as the Authorization header of a collections
 * request.
 */
package com.nd.module_collections.sdk.util;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.RequestDelegateImpl;

/**
 * 收藏请求的公共请求头。
 */
public class CollectionsClientResourceTool {

    /**
     * 加上当前用户的 UC 授权（MAC），服务端据此区分各用户的收藏。
     */
    public static void addContactHeader(ClientResource cr) {
        String mac = UCManager.getInstance().getMACContent(new RequestDelegateImpl(cr, 0));
        // When getMACContent returns null the request goes out without the header.
        if (mac != null) {
            cr.setCustomRequestHead("Authorization", mac);
        }
    }
}
