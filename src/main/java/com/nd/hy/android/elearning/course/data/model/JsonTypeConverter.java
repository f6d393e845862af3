/*
 * Converts an entity to and from JSON text with the shared Jackson mapper, using the TypeReference
 * each subclass passes in to know what type to read. Subclasses only supply that type; both
 * directions turn any error into null instead of throwing.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.IOException;

/**
 * 实体 ↔ JSON 文本（TEXT 列），各实体的 Converter 以此为基类
 */
public abstract class JsonTypeConverter<T> extends TypeConverter<String, T> {

    /**
     * Holds the full generic type, which a plain Class object can't carry.
     */
    private final TypeReference<T> mType;

    protected JsonTypeConverter(TypeReference<T> type) {
        mType = type;
    }

    @Override
    public String getDBValue(T model) {
        try {
            // Uses the shared mapper, not the snake-case copy in CourseInfo_Adapter, so JSON keys
            // follow that instance's naming; a serialization failure returns null and the column
            // is stored empty.
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public T getModelValue(String data) {
        try {
            // A null column loads as null without calling Jackson; malformed JSON also loads as
            // null, so callers can't tell the two apart.
            return data == null ? null : ObjectMapperUtils.getMapperInstance().<T>readValue(data, mType);
        } catch (IOException e) {
            return null;
        }
    }
}
