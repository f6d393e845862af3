// Stand-in for the backpack SDK's BackpackManager: its flower service talks to the backpack server
// (the local server, base URL <local server>/backpack).
package com.nd.android.backpacksystem.sdk;

import com.nd.android.backpacksystem.sdk.service.FlowerService;

import localserver.LocalServer;

public final class BackpackManager {
    private static final BackpackManager INSTANCE = new BackpackManager();
    private final FlowerService flowerService = new FlowerService();

    public static BackpackManager getInstance() {
        return INSTANCE;
    }

    public static String baseUrl() {
        return LocalServer.configuredBaseUrl() + "/backpack";
    }

    public FlowerService getFlowerService() {
        return flowerService;
    }
}
