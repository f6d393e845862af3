/*
 * Plain holder for one configured component: its id, class name, property map (which may contain
 * groups) and service map. ConfigManager reads it to build config beans.
 */
package com.nd.smartcan.appfactory.component;

import java.util.Map;

/**
 * 配置文件中的一个组件: id、类名、属性(含属性组)和服务配置
 */
public class ComponentEntry {

    private final String mId;
    private final String mClassName;
    private final Map<String, Object> mProperties;
    private final Map<String, Object> mService;

    public ComponentEntry(String id, String className, Map<String, Object> properties, Map<String, Object> service) {
        mId = id;
        mClassName = className;
        // The maps are stored as passed, without copying, and may be null; ConfigBean turns a null
        // map into an empty one.
        mProperties = properties;
        mService = service;
    }

    public String getId() {
        return mId;
    }

    public String getClassName() {
        return mClassName;
    }

    public Map<String, Object> getProperties() {
        return mProperties;
    }

    public Map<String, Object> getService() {
        return mService;
    }
}
