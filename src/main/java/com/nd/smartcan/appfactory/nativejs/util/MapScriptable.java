/*
 * HashMap subclass used for event arguments and results. getIds returns the current keys as a new
 * Object array, in no defined order.
 */
package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件间事件传递的参数与结果
 */
public class MapScriptable<K, V> extends HashMap<K, V> {

    public MapScriptable() {
        super();
    }

    public MapScriptable(Map<? extends K, ? extends V> map) {
        super(map);
    }

    /**
     * 所有键
     */
    public Object[] getIds() {
        return keySet().toArray();
    }
}
