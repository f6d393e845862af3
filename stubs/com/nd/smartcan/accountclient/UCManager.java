// Stand-in for the sign-in SDK's UCManager: one fixed local signed-in user (settings uc.uid,
// uc.nickname, uc.orgid); other users are looked up on the local server (/uc/users/{uid}).
// The authorisation header is a plain value naming the user, which the local server accepts.
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;

import localserver.LocalServer;

public class UCManager {
    private static final UCManager INSTANCE = new UCManager();

    private final CurrentUser currentUser;

    private UCManager() {
        String nickName = System.getProperty("uc.nickname", "local");
        User user = new User(Long.getLong("uc.uid", 10001L), nickName);
        user.getOrgExInfo().put("real_name", nickName);
        user.setOrganization(new Organization(Long.getLong("uc.orgid", 1L)));
        currentUser = new CurrentUser(user);
    }

    public static UCManager getInstance() {
        return INSTANCE;
    }

    public CurrentUser getCurrentUser() {
        return currentUser;
    }

    /** The signed-in user, else the user the local server holds; a user it lacks is a DaoException (404). */
    public User getUserById(long uid, String realm) throws DaoException {
        if (uid == currentUser.getUser().getUid()) {
            return currentUser.getUser();
        }
        ClientResource cr = new ClientResource(LocalServer.configuredBaseUrl() + "/uc/users/" + uid);
        try {
            return cr.get(User.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** The authorisation header for a request: MAC id="{uid}". */
    public String getMACContent(IRequestDelegate request) {
        return "MAC id=\"" + currentUser.getUser().getUid() + "\"";
    }
}
