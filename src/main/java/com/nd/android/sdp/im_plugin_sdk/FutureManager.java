/*
 * Keeps one process-wide registry in the single enum instance, mapping an interface class to an
 * implementation object that is created by reflection from a class name. regFuture must run before
 * the lookups. Each accessor fetches its interface's entry and either delegates to it, or does
 * nothing or returns null when nothing was registered.
 */
package com.nd.android.sdp.im_plugin_sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.android.sdp.im_plugin_sdk.group_ad.IGroupAdFunction;
import com.nd.android.sdp.im_plugin_sdk.timing_msg.ITimingMsgFunction;

import java.util.HashMap;
import java.util.Map;

public enum  FutureManager {

    INSTANCE;
    private static final String TAG = "FutureManager";
    /**
     * Keyed by the interface class, so a second regFuture for the same key replaces the earlier
     * object.
     */
    private HashMap<Class, Object> mFunctionMap = new HashMap<>();

    public void regFuture(@NonNull Class cls, @NonNull String functionClsStr) {
        try {
            Class functionCls = Class.forName(functionClsStr);
            // Needs an accessible no-argument constructor. On any of the caught failures the map
            // is left unchanged and only a stack trace is printed.
            Object function = functionCls.newInstance();
            mFunctionMap.put(cls, function);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // im业务层 对定时消息扩展能力
    public ITimingMsgFunction getTimingMsgFunction() {
        // Null when nothing was registered. A registered object that does not implement the
        // interface fails here with ClassCastException.
        return (ITimingMsgFunction) mFunctionMap.get(ITimingMsgFunction.class);
    }

    /**
     * 点击事件触发
     */
    public void onUserInteraction(PluginClass plugClass) {
        try {
            IGroupAdFunction groupFunction = (IGroupAdFunction) mFunctionMap.get(IGroupAdFunction.class);
            if (null != groupFunction)
                groupFunction.onUserInteraction(plugClass);
        } catch (Exception e) {
        }
    }

    @Nullable
    public void afterCheckNoTip(Context context, PluginClass pluginClass, String gid) {
        try {
            IGroupAdFunction groupFunction = (IGroupAdFunction) mFunctionMap.get(IGroupAdFunction.class);
            if (null != groupFunction)
                groupFunction.afterCheckNoTip(context, pluginClass, gid);
        } catch (Exception e) {
        }
    }


    /**
     * 同步执行事件编排中的action，未注册时返回null
     */
    public Map[] triggerEventSync(Context eventContext, String actionCode, Map env) {
        ITriggerEventAction triggerEventAction = (ITriggerEventAction) mFunctionMap.get(ITriggerEventAction.class);
        if (triggerEventAction == null) {
            Log.e(TAG, "not register triggerEventAction!");
            return null;
        }
        return triggerEventAction.triggerEventSync(eventContext, actionCode, env);
    }
}
