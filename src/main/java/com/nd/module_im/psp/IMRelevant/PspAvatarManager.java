/*
 * Reuses the friend avatar manager unchanged, only passing through a default image resource.
 */
package com.nd.module_im.psp.IMRelevant;

import com.nd.module_im.viewInterface.common.FriendAvatarManager;

public class PspAvatarManager extends FriendAvatarManager {

    public PspAvatarManager(int defaultRes) {
        super(defaultRes);
    }
}
