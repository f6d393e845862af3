// Stand-in for the IM transport-layer SDK (com.nd.sdp.im.transportlayer): no IM server is reachable,: the signed-in user.
package com.nd.sdp.im.transportlayer.innnerManager;

public interface ILoginInfoProvider {
    long getUserID();
}
