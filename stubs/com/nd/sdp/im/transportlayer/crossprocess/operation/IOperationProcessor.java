// Stand-in for the IM transport-layer SDK (com.nd.sdp.im.transportlayer): no IM server is reachable,: one kind of operation
// that another process sends to the core service.
package com.nd.sdp.im.transportlayer.crossprocess.operation;

import android.os.Bundle;

public interface IOperationProcessor {
    void procRequest(Bundle request);
}
