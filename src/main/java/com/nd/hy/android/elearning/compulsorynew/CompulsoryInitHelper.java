package com.nd.hy.android.elearning.compulsorynew;

import android.content.Context;

import com.nd.hy.android.elearning.compulsorynew.data.inject.component.DaggerDataComponent;
import com.nd.hy.android.elearning.compulsorynew.data.inject.component.DataComponent;
import com.nd.hy.android.elearning.compulsorynew.inject.component.DaggerProLibsComponent;
import com.nd.hy.android.elearning.compulsorynew.inject.component.LibsComponent;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.raizlabs.android.dbflow.config.CompulsoryGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.CompulsoryNewGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * 强制学习初始化: the databases (ForceLearningNew, and the old ForceLearning that its provider
 * still serves), then the data graphs over the host of the component's config.
 */
public class CompulsoryInitHelper {

    private static boolean sInited;

    public static synchronized void init(Context context, ComponentBase component) {
        CompulsoryComponent.sComponent = component;
        if (AppContextUtil.getContext() == null) {
            AppContextUtil.init(context);
        }
        FlowManager.init(new FlowConfig.Builder(context.getApplicationContext()).build());
        FlowManager.initModule(CompulsoryNewGeneratedDatabaseHolder.class);
        FlowManager.initModule(CompulsoryGeneratedDatabaseHolder.class);
        DataComponent.Instance.init(DaggerDataComponent.create());
        LibsComponent.Instance.init(DaggerProLibsComponent.create());
        sInited = true;
    }

    /**
     * Inits once, for a caller that may come before the channel's init.
     */
    public static synchronized void initProtect(Context context, ComponentBase component) {
        if (!sInited) {
            init(context, component);
        }
    }
}
