/*
 * Passes a request to close a group's ad on to observers registered with
 * TriggerEventObserverManager under "GroupAdCloseEvent", with the group ID in a new map. The
 * caller always gets null, and when gid is absent the handler only logs an error.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.android.sdp.im_plugin_sdk.TriggerEventObserverManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class ReceiveEvent_GroupAdClose extends ReceiveEvent_Base {

    private static final String EVENT_GROUP_AD_CLOSE = "im_event_group_ad_close";

    private static final String DISPOSE_GROUP_AD_CLOSE = "disposeGroupAdClose";

    private static final String KEY_GID = "gid";

    public ReceiveEvent_GroupAdClose() {
        // The last argument is false here, while the other handlers shown pass true.
        super(EVENT_GROUP_AD_CLOSE, DISPOSE_GROUP_AD_CLOSE,false);
    }

    private MapScriptable disposeGroupAdClose(Context context, MapScriptable par) {
        // Only the key is checked, so a gid that is present but mapped to null is still sent to
        // observers as null.
        if (par == null || !par.containsKey(KEY_GID)) {
            Logger.e("ReceiveEvent_GroupAdClose", "gid is null");
        } else {
            // 通知观察者关闭群广告
            String gid = (String) par.get(KEY_GID);
            // A new map holds only gid, so observers see none of the caller's other parameters.
            Map<String, Object> param = new HashMap<>();
            param.put(KEY_GID, gid);
            // Observers are notified by the event name string, which must match what they
            // registered for.
            TriggerEventObserverManager.INSTANCE.notifyObservers("GroupAdCloseEvent", param);
        }
        return null;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        return disposeGroupAdClose(context, par);
    }
}
