/*
 * Describes one event the IM component handles: the event name, the method name that dispatch
 * uses, a flag, and the handler that returns a reply map.
 */
package com.nd.module_im.appFactoryComponent.receiveevent;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * IM组件接收的一个事件
 */
public interface IReceiveEvent {
    /** 事件名，空则不注册 */
    String getEventName();

    /** 处理方法名，组件内唯一 */
    String getMethodName();

    boolean isSyn();

    /**
     * A null reply is allowed; the base class and the handlers shown return null.
     */
    MapScriptable onRecieveEvent(Context context, MapScriptable par);
}
