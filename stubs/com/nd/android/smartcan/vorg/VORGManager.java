// Stand-in for the virtual-organisation SDK's VORGManager: this app has no virtual organisation,
// so the user is in none (no name).
package com.nd.android.smartcan.vorg;

public final class VORGManager {
    private static final VORGManager INSTANCE = new VORGManager();

    public static VORGManager getInstance() {
        return INSTANCE;
    }

    public String getVORGName() {
        return null;
    }
}
