/*
 * Inherits all of FriendAvatarManager's behaviour; only the default resource passed to the
 * constructor is set here.
 */
package com.nd.module_im.viewInterface.common;

public class GroupAvatarManager extends FriendAvatarManager {

    public GroupAvatarManager(int defaultRes) {
        super(defaultRes);
    }
}
