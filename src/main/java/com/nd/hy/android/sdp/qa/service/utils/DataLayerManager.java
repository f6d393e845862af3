/*
 * Holds the app-wide DataLayer built on a QaManager; getDataLayer returns null until init runs,
 * and each init replaces the layer.
 */
package com.nd.hy.android.sdp.qa.service.utils;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.impl.QaManager;

/**
 * 数据层单例
 */
public class DataLayerManager {

    private static DataLayer sDataLayer;

    public static synchronized void init() {
        sDataLayer = new DataLayer(new QaManager());
    }

    public static DataLayer getDataLayer() {
        return sDataLayer;
    }
}
