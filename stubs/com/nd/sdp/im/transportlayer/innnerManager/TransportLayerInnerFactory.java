// Stand-in for the IM transport-layer SDK (com.nd.sdp.im.transportlayer): no IM server is reachable,: the user is the sign-in
// stand-in's current user (0 when none).
package com.nd.sdp.im.transportlayer.innnerManager;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

public final class TransportLayerInnerFactory {
    private static final TransportLayerInnerFactory INSTANCE = new TransportLayerInnerFactory();

    public static TransportLayerInnerFactory getInstance() {
        return INSTANCE;
    }

    public ILoginInfoProvider getLoginInfoProvider() {
        return new ILoginInfoProvider() {
            @Override
            public long getUserID() {
                CurrentUser user = UCManager.getInstance().getCurrentUser();
                return user == null ? 0 : user.getUser().getUid();
            }
        };
    }
}
