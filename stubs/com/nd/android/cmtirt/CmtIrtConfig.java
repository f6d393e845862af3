// Stand-in for the cmtirt (comment/interaction) SDK's configuration: the callback that gives the
// current user and the interaction server URL.
package com.nd.android.cmtirt;

public final class CmtIrtConfig {
    private static ICmtIrtConfigInterface config;

    private CmtIrtConfig() {
    }

    public static void setConfig(ICmtIrtConfigInterface config) {
        CmtIrtConfig.config = config;
    }

    public static ICmtIrtConfigInterface getConfig() {
        return config;
    }
}
