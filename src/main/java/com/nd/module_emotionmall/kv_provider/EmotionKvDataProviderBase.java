/*
 * Adds a shared JSON key name and a free() hook to KvDataProviderBase for the emotion providers.
 */
package com.nd.module_emotionmall.kv_provider;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

public abstract class EmotionKvDataProviderBase extends KvDataProviderBase {
    public static final String KEY_SOURCE_COMPONENT_ID = "source_component_id";

    public EmotionKvDataProviderBase() {

    }

    public abstract void free();


}
