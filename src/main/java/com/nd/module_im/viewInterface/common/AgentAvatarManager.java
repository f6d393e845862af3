/*
 * Uses FriendAvatarManager unchanged, with the default image resource it is given.
 */
package com.nd.module_im.viewInterface.common;

public class AgentAvatarManager extends FriendAvatarManager {

    public AgentAvatarManager(int defaultRes) {
        super(defaultRes);
    }
}
