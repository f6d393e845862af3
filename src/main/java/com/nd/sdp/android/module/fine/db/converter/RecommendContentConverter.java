/*
 * Converts a list of recommend contents to JSON array text and back with Gson.
 */
package com.nd.sdp.android.module.fine.db.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.sdp.android.module.fine.db.model.RecommendContent;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * 分组内容列表 <-> JSON 文本
 */
public class RecommendContentConverter extends TypeConverter<String, List<RecommendContent>> {
    private static final Gson GSON = new Gson();

    @Override
    public String getDBValue(List<RecommendContent> model) {
        return GSON.toJson(model);
    }

    @Override
    public List<RecommendContent> getModelValue(String data) {
        // The anonymous TypeToken keeps the element type that erasure would lose, so elements come
        // back as RecommendContent rather than generic maps.
        return GSON.fromJson(data, new TypeToken<List<RecommendContent>>() {
        }.getType());
    }
}
