// Stand-in for the microblog SDK's service factory: its services talk to the microblog server
// (the local server) at the URL the config callback gives, as the current user of that callback.
package com.nd.android.weibo.service;

import com.nd.android.weibo.IMicroblogConfigInterface;

public enum MicroblogServiceFactory {
    INSTANCE;

    private IMicroblogConfigInterface config;
    private final MicroblogFriendshipService friendshipService = new MicroblogFriendshipService(this);
    private final MicroblogService microblogService = new MicroblogService(this);
    private final MicroblogHotService hotService = new MicroblogHotService(this);

    public void setConfig(IMicroblogConfigInterface config) {
        this.config = config;
    }

    public IMicroblogConfigInterface getConfig() {
        return config;
    }

    public MicroblogFriendshipService getMicroblogFriendshipService() {
        return friendshipService;
    }

    public MicroblogService getMicroblogService() {
        return microblogService;
    }

    public MicroblogHotService getMicroblogHotService() {
        return hotService;
    }
}
