/*
 * Builds two id-keyed tables of ConfigBean from the parsed component list, one over each entry's
 * properties and one over its service map. Lookups by id read these tables, and host lookups use
 * the service table's "host" value in both directions. LinkedHashMap keeps the configuration
 * order, and that order decides which component getComIdByHost returns when several hosts match.
 */
package com.nd.smartcan.appfactory.Config;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 由配置文件的组件列表得到的IConfigManager
 */
public class ConfigManager implements IConfigManager {

    public static final String KEY_HOST = "host";

    private final ProtocolConstant.ENV_TYPE mEnvType;
    private final Map<String, ConfigBean> mComponentBeans = new LinkedHashMap<String, ConfigBean>();
    private final Map<String, ConfigBean> mServiceBeans = new LinkedHashMap<String, ConfigBean>();

    public ConfigManager(ProtocolConstant.ENV_TYPE envType, List<ComponentEntry> entries) {
        mEnvType = envType;
        if (entries != null) {
            for (ComponentEntry entry : entries) {
                // A later entry with a repeated id replaces the earlier one in both tables.
                mComponentBeans.put(entry.getId(), new ConfigBean(entry.getId(), entry.getProperties()));
                mServiceBeans.put(entry.getId(), new ConfigBean(entry.getId(), entry.getService()));
            }
        }
    }

    @Override
    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return mEnvType;
    }

    @Override
    public ConfigBean getComponentConfigBean(String componentId) {
        return mComponentBeans.get(componentId);
    }

    @Override
    public IConfigBean getServiceBean(String componentId) {
        return mServiceBeans.get(componentId);
    }

    @Override
    public String getHostById(String componentId) {
        IConfigBean bean = getServiceBean(componentId);
        return bean == null ? null : bean.getProperty(KEY_HOST, null);
    }

    @Override
    public String getComIdByHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (Map.Entry<String, ConfigBean> entry : mServiceBeans.entrySet()) {
                String host = entry.getValue().getProperty(KEY_HOST, null);
                if (!TextUtils.isEmpty(host) && url.startsWith(host)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }
}
