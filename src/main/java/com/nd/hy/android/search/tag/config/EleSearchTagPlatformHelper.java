/*
 * Entry points another module calls to start and stop the tag library. onInit resolves the final
 * base URL and publishes the platform. It then creates the app helper, which builds the injection
 * components. platform must be non-null, because its getters are called directly.
 */
package com.nd.hy.android.search.tag.config;

import android.content.Context;

import com.nd.hy.android.search.tag.EleSearchTagAppHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * 供其它模块初始化标签库（没有标签组件时也可用）
 */
public class EleSearchTagPlatformHelper {

    public static void onInit(Context context, EleSearchTagPlatform platform) {
        // The property is read only when the component is installed; otherwise null is passed as
        // the SDK URL.
        ComponentBase component = AppFactory.instance().getComponent(EleSearchTagPropertyHelper.COMPONENT_ID);
        String sdkBaseUrl = component == null ? null : component.getProperty(EleSearchTagPropertyHelper.ENV_PARAM);
        EleSearchTagPlatform.setInstance(new EleSearchTagPlatform.Builder()
                .setEnvironment(platform.getEnvironment())
                .setBaseUrl(EleSearchTagPropertyHelper.getBaseUrl(platform.getEnvironment(), platform.getBaseUrl(), sdkBaseUrl))
                .build());
        EleSearchTagAppHelper.INSTANCE.create(context);
    }

    public static void afterInit() {
    }

    public static void onDestroy() {
        EleSearchTagAppHelper.INSTANCE.destroy();
    }
}
