/*
 * Describes one switch on the study page as a module type and a status read from JSON, with the
 * MODULE_TYPE constants declaring type codes 1 to 3. ListConverter lets DBFlow store a whole list
 * of settings as one JSON text column, delegating to ConvertUtils in both directions.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * 我的学习页面单个模块的开关
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleMyStudySetting {
    public static final int MODULE_TYPE_QA = 1;
    public static final int MODULE_TYPE_RANK = 2;
    public static final int MODULE_TYPE_VOUCH = 3;

    @JsonProperty("type")
    private int type;

    @JsonProperty("status")
    private int status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ListConverter extends TypeConverter<String, List<EleMyStudySetting>> {
        @Override
        public String getDBValue(List<EleMyStudySetting> model) {
            // Yields null if serialization fails, and getModelValue yields null for null or
            // unreadable text, so a stored list can come back null.
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<EleMyStudySetting> getModelValue(String data) {
            return ConvertUtils.getModelListValue(data, EleMyStudySetting.class);
        }
    }
}
