// Stand-in for the IM transport-layer SDK (com.nd.sdp.im.transportlayer): no IM server is reachable,: the kind of network.
package com.nd.sdp.im.transportlayer.enumConst;

public enum IMNetwokType {
    WIFI, MOBILE, OTHER
}
