/*
 * Wraps one component's property or service map behind IConfigBean and answers single-value
 * lookups, grouped lookups and group sizes by handing the map to ConfigUtils together with the
 * config id. The map is never null after construction, so every getter and setProperty can use it
 * without a null check.
 */
package com.nd.smartcan.appfactory.Config.Bean;

import com.nd.smartcan.appfactory.utils.ConfigUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置文件中一个组件的properties或service: 值为单属性, 或由map组成的list(属性组)
 */
public class ConfigBean implements IConfigBean {

    private final String mConfigId;
    private final Map<String, Object> mPropertyData;

    public ConfigBean(String configId, Map<String, Object> propertyData) {
        mConfigId = configId;
        mPropertyData = propertyData != null ? propertyData : new HashMap<String, Object>();
    }

    @Override
    public String getConfigId() {
        return mConfigId;
    }

    @Override
    public String getProperty(String key, String defaultValue) {
        // When ConfigUtils.isProEmpty reports the key as empty, the default is returned; any other
        // non-null value becomes text through String.valueOf, so a stored number 3 comes back as
        // "3".
        Object value = ConfigUtils.isProEmpty(mPropertyData, key, mConfigId) ? null : mPropertyData.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    @Override
    public String getProperty(String groupName, int index, String key) {
        Object value = ConfigUtils.getPropertyObject(mPropertyData, groupName, index, key, mConfigId);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public int getGroupItemCount(String groupName) {
        return ConfigUtils.getGroupItemCount(mPropertyData, groupName, mConfigId);
    }

    @Override
    public boolean getPropertyBool(String key, boolean defaultValue) {
        String value = getProperty(key, null);
        // Only "true", in any case and with surrounding spaces trimmed, gives true: " TRUE " gives
        // true, "yes" gives false, and a missing key gives the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    /** 修改单属性 */
    public void setProperty(String key, String value) {
        mPropertyData.put(key, value);
    }
}
