/*
 * DBFlow type converter that stores a list of strings as JSON text and reads it back through
 * ConvertUtils, which gives null on failure.
 */
package com.nd.hy.android.ele.exam.data.model.converter;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * 字符串列表 ↔ JSON 文本
 */
public class StringListConverter extends TypeConverter<String, List<String>> {

    @Override
    public String getDBValue(List<String> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<String> getModelValue(String data) {
        // String is passed as the element type, so the result is a typed list of strings.
        return ConvertUtils.getModelValue(data, ObjectMapperUtils.constructParametricType(List.class, String.class));
    }
}
