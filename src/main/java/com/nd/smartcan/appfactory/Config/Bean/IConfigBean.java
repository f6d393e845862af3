/*
 * Read-only view of one component's configuration: single keyed values, indexed items inside named
 * property groups, and boolean parsing.
 */
package com.nd.smartcan.appfactory.Config.Bean;

/**
 * 一个组件的配置(属性或服务配置): 单属性和属性组
 */
public interface IConfigBean {

    String getConfigId();

    String getProperty(String key, String defaultValue);

    /** 属性组groupName中第index项的key值 */
    String getProperty(String groupName, int index, String key);

    int getGroupItemCount(String groupName);

    boolean getPropertyBool(String key, boolean defaultValue);
}
