// Stand-in for the IM transport-layer SDK (com.nd.sdp.im.transportlayer): no IM server is reachable,: calls back to the using process.
package com.nd.sdp.im.transportlayer.innnerManager;

public interface IOperateNotification {
    void onRestartIM();
}
