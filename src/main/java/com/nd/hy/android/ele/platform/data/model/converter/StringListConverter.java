/*
 * Converts a list of strings to JSON text for one database column and back, using the shared
 * Jackson mapper. Either direction returns null when Jackson throws an IOException.
 */
package com.nd.hy.android.ele.platform.data.model.converter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.IOException;
import java.util.List;

/**
 * 字符串列表 ↔ JSON 文本
 */
public class StringListConverter extends TypeConverter<String, List<String>> {

    @Override
    public String getDBValue(List<String> model) {
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public List<String> getModelValue(String data) {
        try {
            // The TypeReference keeps List<String> at run time, so the elements come back as
            // strings.
            return ObjectMapperUtils.getMapperInstance().readValue(data, new TypeReference<List<String>>() { });
        } catch (IOException e) {
            return null;
        }
    }
}
