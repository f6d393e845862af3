package com.nd.hy.android.elearning.compulsorynew.view.utils;

import com.nd.hy.android.elearning.compulsorynew.CompulsoryComponent;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Reads the forced-study settings of the app config: the host is the service host of the
 * component that started forced study (the e-learning hub when it is its channel).
 */
public class AppFactoryConfWrapper {
    private static final AppFactoryConfWrapper INSTANCE = new AppFactoryConfWrapper();

    public static AppFactoryConfWrapper getInstance() {
        return INSTANCE;
    }

    public String getHost() {
        return CompulsoryComponent.sComponent == null ? ""
                : AppFactory.instance().getConfigManager().getHostById(CompulsoryComponent.sComponent.getId());
    }
}
