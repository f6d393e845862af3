/*
 * Converts lists to and from JSON text with the shared ObjectMapper; any failure returns null
 * instead of throwing.
 */
package com.nd.hy.android.elearning.mystudy.store.converter;

import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.util.List;

/**
 * 列表字段与数据库 JSON 文本之间的转换
 */
public class ConvertUtils {

    public static <T> String getDBValue(List<T> model) {
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> getModelListValue(String data, Class<T> clazz) {
        if (data == null) {
            return null;
        }
        try {
            // Builds the List<clazz> type so that elements come back as clazz, e.g.
            // EleMyStudySetting, not as maps.
            JavaType type = ObjectMapperUtils.getMapperInstance().getTypeFactory().constructCollectionType(List.class, clazz);
            return ObjectMapperUtils.getMapperInstance().readValue(data, type);
        } catch (Exception e) {
            return null;
        }
    }
}
