// Stand-in for the shared top-level utils.EventTrigger (not in the tree): fires the named event through AppFactory.
package utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

public final class EventTrigger {
    private EventTrigger() {
    }

    @SuppressWarnings("unchecked")
    public static void trigger(Context context, String name, Map params) {
        MapScriptable map = new MapScriptable();
        if (params != null) {
            map.putAll(params);
        }
        AppFactory.instance().triggerEvent(context, name, map);
    }
}
