/*
 * Contract for the app configuration: the environment type, each component's property and service
 * configs, and the two-way mapping between a component id and the host in its service config.
 */
package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 应用配置: 环境类型, 各组件的属性配置和服务配置
 */
public interface IConfigManager {

    ProtocolConstant.ENV_TYPE getEnvironment();

    /** 组件的属性配置(properties), 没有该组件时为null */
    IConfigBean getComponentConfigBean(String componentId);

    /** 组件的服务配置(service), 没有该组件时为null */
    IConfigBean getServiceBean(String componentId);

    /** 组件服务配置中的host */
    String getHostById(String componentId);

    /** 服务配置的host是url前缀的组件id */
    String getComIdByHost(String url);
}
