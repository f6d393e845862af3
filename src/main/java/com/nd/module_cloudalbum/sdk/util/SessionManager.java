/*
 * Singleton whose synchronized getter is the only place the cached upload session is read or
 * replaced.
 */
package com.nd.module_cloudalbum.sdk.util;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 上传会话：未过期时重用，过期或没有时向相册服务重新获取
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private Session mSession;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so concurrent callers wait for a single fetch instead of each requesting its
     * own session.
     */
    public synchronized Session getSession() throws DaoException {
        // expireAt is compared with epoch milliseconds, and reaching exactly that instant already
        // counts as expired.
        if (mSession == null || mSession.expireAt <= System.currentTimeMillis()) {
            try {
                mSession = CloudalbumHttpCom.getInstance().getSession();
            } catch (ResourceException e) {
                // Wraps the HTTP failure so callers deal only in DaoException; the old session
                // stays cached and is retried on the next call.
                throw new DaoException(e);
            }
        }
        return mSession;
    }
}
