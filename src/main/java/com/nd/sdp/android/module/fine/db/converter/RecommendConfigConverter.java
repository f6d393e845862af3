/*
 * Converts a group config to JSON text and back with Gson.
 */
package com.nd.sdp.android.module.fine.db.converter;

import com.google.gson.Gson;
import com.nd.sdp.android.module.fine.db.model.RecommendConfig;
import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * 分组配置 <-> JSON 文本
 */
public class RecommendConfigConverter extends TypeConverter<String, RecommendConfig> {
    /**
     * One Gson instance is shared by every conversion.
     */
    private static final Gson GSON = new Gson();

    @Override
    public String getDBValue(RecommendConfig model) {
        return GSON.toJson(model);
    }

    @Override
    public RecommendConfig getModelValue(String data) {
        // Fields are read back by name into a new RecommendConfig.
        return GSON.fromJson(data, RecommendConfig.class);
    }
}
