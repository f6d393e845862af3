/*
 * Exposes one shared helper through INSTANCE; its create and destroy hooks do nothing here.
 */
package com.nd.hy.android.sdp.qa;

import com.nd.hy.android.hermes.frame.HermesAppHelper;

/**
 * 运行时环境：保存应用上下文
 */
public class QaAppHelper extends HermesAppHelper {

    public static final QaAppHelper INSTANCE = new QaAppHelper();

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void onDestroy() {
    }
}
