// Stand-in for the IM transport-layer SDK (com.nd.sdp.im.transportlayer): no IM server is reachable,: messages being sent.
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.core.aidl.BaseSdpMessage;

public interface IMessageTransportOperator {
    boolean isMessageSending(BaseSdpMessage msg);

    int getMessageSendStatus(String localMsgId);
}
