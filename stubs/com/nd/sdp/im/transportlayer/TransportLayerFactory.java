// Stand-in for the IM transport-layer SDK (com.nd.sdp.im.transportlayer): no IM server is reachable, so
// the connection is a local state: startIM connects the user, stopIM disconnects; nothing is sent, so
// no message is ever sending (status 0).
package com.nd.sdp.im.transportlayer;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.innnerManager.IOperateNotification;

public final class TransportLayerFactory {
    private static final TransportLayerFactory INSTANCE = new TransportLayerFactory();

    private Context appContext;
    private volatile IMConnectionLayerStatus status = IMConnectionLayerStatus.Disconnected;
    private volatile long userId;

    public static TransportLayerFactory getInstance() {
        return INSTANCE;
    }

    public void setAppContext(Context context) {
        appContext = context;
    }

    public ITransportLayerManager getTransportManager() {
        return new ITransportLayerManager() {
            @Override
            public IMConnectionLayerStatus getConnectionStatus() {
                return status;
            }

            @Override
            public boolean isConnected() {
                return status == IMConnectionLayerStatus.Connected;
            }

            @Override
            public void startIM(long uid) {
                userId = uid;
                status = IMConnectionLayerStatus.Connected;
            }

            @Override
            public void stopIM() {
                status = IMConnectionLayerStatus.Disconnected;
            }
        };
    }

    public IMessageTransportOperator getMessageTransportOperator() {
        return new IMessageTransportOperator() {
            @Override
            public boolean isMessageSending(BaseSdpMessage msg) {
                return false;
            }

            @Override
            public int getMessageSendStatus(String localMsgId) {
                return 0;
            }
        };
    }

    /** The using process is told to sign in again (here: a log line, no process listens). */
    public IOperateNotification getOperateNotification() {
        return new IOperateNotification() {
            @Override
            public void onRestartIM() {
                Log.w("TransportLayer", "IM needs a signed-in user");
            }
        };
    }
}
