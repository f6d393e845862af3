// Stand-in for the sign-in SDK's CurrentUser: the one fixed local signed-in user.
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;

public class CurrentUser {
    private final User user;

    CurrentUser(User user) {
        this.user = user;
    }

    public User getUser() { return user; }

    /** The user with its organisation information. */
    public User getUserInfo() throws AccountException {
        return user;
    }
}
