// Stand-in for the sign-in SDK's UCUserCacheManager: users cached in memory, fetched through UCManager.
package com.nd.smartcan.accountclient.utils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UCUserCacheManager {
    private static final UCUserCacheManager INSTANCE = new UCUserCacheManager();

    private final Map<Long, User> cache = new ConcurrentHashMap<>();

    public static UCUserCacheManager getInstance() {
        return INSTANCE;
    }

    /** The cached user, or null. */
    public User userInfoFromDBWithUid(long uid) throws DaoException {
        return cache.get(uid);
    }

    public User userInfoFromNetSyncWithUid(long uid) throws DaoException {
        User user = UCManager.getInstance().getUserById(uid, null);
        if (user != null) {
            cache.put(uid, user);
        }
        return user;
    }
}
