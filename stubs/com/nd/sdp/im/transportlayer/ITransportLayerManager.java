// Stand-in for the IM transport-layer SDK (com.nd.sdp.im.transportlayer): no IM server is reachable,: the connection.
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

public interface ITransportLayerManager {
    IMConnectionLayerStatus getConnectionStatus();

    boolean isConnected();

    void startIM(long userId);

    void stopIM();
}
