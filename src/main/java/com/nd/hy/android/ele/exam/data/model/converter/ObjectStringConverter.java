/*
 * Lets DBFlow keep any object in a string column by handing both conversion directions to
 * ConvertUtils; values read back are typed only as Object.
 */
package com.nd.hy.android.ele.exam.data.model.converter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class ObjectStringConverter extends TypeConverter<String, Object> {

    @Override
    public String getDBValue(Object model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public Object getModelValue(String data) {
        return ConvertUtils.getModelValue(data, Object.class);
    }
}
