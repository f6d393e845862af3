/*
 * One channel switch entry read from JSON: a type name and an is_open flag held as a nullable
 * Integer. As a BaseModel it is saved in its own table keyed by type, and its ListConverter lets a
 * list of entries be stored as one string.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 频道开关列表
 */
public class EleChannelSetting extends BaseModel {
    @JsonProperty("type")
    private String type;
    /**
     * Integer rather than int, so a missing flag stays null and is stored as NULL.
     */
    @JsonProperty("is_open")
    private Integer is_open;

    public Integer getIs_open() {
        return is_open;
    }

    public void setIs_open(Integer is_open) {
        this.is_open = is_open;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public static class ListConverter extends TypeConverter<String, List<EleChannelSetting>> {
        @Override
        public String getDBValue(List<EleChannelSetting> model) {
            return ConvertUtils.getDBValue(model);
        }
        @Override
        public List<EleChannelSetting> getModelValue(String data) {
            return ConvertUtils.getModelListValue(data, EleChannelSetting.class);

        }
    }
}
