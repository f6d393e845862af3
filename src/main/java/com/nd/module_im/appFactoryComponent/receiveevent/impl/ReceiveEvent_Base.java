/*
 * Stores the three descriptor values, which are fixed at construction, and supplies a handler that
 * does nothing. Subclasses pass their values to this constructor and override onRecieveEvent only
 * when they act.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.IReceiveEvent;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ReceiveEvent_Base implements IReceiveEvent {
    private final String mEventName;
    private final String mMethodName;
    private final boolean mIsSyn;

    /**
     * A null event name is accepted; subclasses pass it for handlers that are not registered.
     */
    public ReceiveEvent_Base(String eventName, String methodName, boolean isSyn) {
        mEventName = eventName;
        mMethodName = methodName;
        mIsSyn = isSyn;
    }

    @Override
    public String getEventName() {
        return mEventName;
    }

    @Override
    public String getMethodName() {
        return mMethodName;
    }

    @Override
    public boolean isSyn() {
        return mIsSyn;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        // Default reply for every subclass that does not override the handler.
        return null;
    }
}
