// Stand-in for the IM transport-layer SDK (com.nd.sdp.im.transportlayer): no IM server is reachable, so
// the connection is a local state that startIM/stopIM set.
package com.nd.sdp.im.transportlayer.enumConst;

public enum IMConnectionLayerStatus {
    Disconnected(0), Connecting(1), Connected(2);

    private final int value;

    IMConnectionLayerStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
