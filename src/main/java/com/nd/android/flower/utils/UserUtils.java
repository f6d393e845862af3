/*
 * Looks up a user by uid through UCUserCacheManager. It reads the local database first unless
 * forceSreach is set, and falls back to a synchronous network fetch when nothing is found. A
 * DaoException from either step is printed and null is returned.
 */
package com.nd.android.flower.utils;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 用户帮助类<br>
 * 
 *
 */
public class UserUtils {
    
    /**
     * 从UC中获取用户信息
     * 
     * @param uid 用户id
     * @param forceSreach 是否强制从网络查找
     * @return
     */
    public static User getUserFromUc(long uid, boolean forceSreach){
        User user = null;
        try {
            if (!forceSreach) {
                user = UCUserCacheManager.getInstance().userInfoFromDBWithUid(uid);
            }
            
            // Also reached when the database has no entry, so a cache miss always costs a network
            // call.
            if (user == null) {
                user = UCUserCacheManager.getInstance().userInfoFromNetSyncWithUid(uid);
            }
        } catch (DaoException e) {
            e.printStackTrace();
            user = null;
        }
        
        return user;
    }

}
