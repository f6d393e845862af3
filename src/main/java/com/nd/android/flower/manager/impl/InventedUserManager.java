package com.nd.android.flower.manager.impl;

/**
 * The users of the virtual organisation the user is in, from the virtual organisation's user list.
 */
public class InventedUserManager extends NormalUserManager {
    private static final InventedUserManager INSTANCE = new InventedUserManager();

    public static InventedUserManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getUrl() {
        return super.getUrl().replace("/uc/users", "/vorg/users");
    }
}
