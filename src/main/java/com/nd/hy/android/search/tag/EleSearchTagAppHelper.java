/*
 * Runtime setup for the tag library. afterCreate builds the data component and then the view
 * component, and stores each in its static holder. BaseManager and SearchTagView read those
 * holders in their constructors.
 */
package com.nd.hy.android.search.tag;

import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.search.tag.inject.component.DaggerProAppComponent;
import com.nd.hy.android.search.tag.inject.component.DaggerProDataComponent;
import com.nd.hy.android.search.tag.inject.component.ProAppComponent;
import com.nd.hy.android.search.tag.inject.component.ProDataComponent;
import com.nd.hy.android.search.tag.inject.module.DataClientModule;
import com.nd.hy.android.search.tag.inject.module.DataLayerModule;

/**
 * 运行时环境：创建数据与界面的注入组件
 */
public class EleSearchTagAppHelper extends HermesAppHelper {

    public static final EleSearchTagAppHelper INSTANCE = new EleSearchTagAppHelper();

    @Override
    protected void afterCreate() {
        // The data component goes first: the view component's module creates a SearchTagManager,
        // which injects itself from this holder.
        ProDataComponent.Instance.init(DaggerProDataComponent.builder().dataClientModule(new DataClientModule()).build());
        ProAppComponent.Instance.init(DaggerProAppComponent.builder().dataLayerModule(new DataLayerModule()).build());
    }

    @Override
    protected void onDestroy() {
    }
}
