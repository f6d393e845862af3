/*
 * Jackson helpers behind the DBFlow converters. One method writes any model as JSON text, and two
 * methods read JSON text back, either into a plain class or into a full JavaType.
 */
package com.nd.hy.android.ele.exam.data.model.converter;

import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;

/**
 * 数据库列（JSON 文本）与模型值的相互转换
 */
public class ConvertUtils {

    public static String getDBValue(Object model) {
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
        } catch (IOException e) {
            // A write failure is printed and returned as null instead of being thrown.
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T getModelValue(String data, Class<T> clazz) {
        // Builds a JavaType from the class and reuses the JavaType overload.
        return getModelValue(data, ObjectMapperUtils.getMapperInstance().constructType(clazz));
    }

    public static <T> T getModelValue(String data, JavaType type) {
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(data, type);
        } catch (IOException e) {
            // Unreadable text gives null, so callers must accept a null model.
            e.printStackTrace();
            return null;
        }
    }
}
