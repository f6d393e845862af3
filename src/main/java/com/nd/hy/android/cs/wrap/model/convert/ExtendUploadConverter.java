/*
 * Converts upload extend data to and from JSON text. A null model is written as the text null, and
 * null text reads back as null.
 */
package com.nd.hy.android.cs.wrap.model.convert;

import com.google.gson.Gson;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * 上传扩展数据与数据库中 JSON 文本的转换
 */
public class ExtendUploadConverter extends TypeConverter<String, ExtendUploadData> {

    /**
     * Gson instances can be shared across threads, so this one static instance serves every
     * conversion.
     */
    private static final Gson GSON = new Gson();

    @Override
    public String getDBValue(ExtendUploadData model) {
        return GSON.toJson(model);
    }

    @Override
    public ExtendUploadData getModelValue(String data) {
        return GSON.fromJson(data, ExtendUploadData.class);
    }
}
