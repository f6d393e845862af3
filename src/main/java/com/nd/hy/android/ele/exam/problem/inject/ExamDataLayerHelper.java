/*
 * Enum singleton that creates one DataLayer lazily, from a ProblemManager and a ResGatewayManager,
 * and hands out its problem and gateway services.
 */
package com.nd.hy.android.ele.exam.problem.inject;

import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.data.service.manager.ProblemManager;
import com.nd.hy.android.ele.exam.data.service.manager.ResGatewayManager;

/**
 * 答题引擎使用的测评数据层（首次使用时创建）
 */
public enum ExamDataLayerHelper {
    INSTANCE;

    private DataLayer mDataLayer;

    /**
     * Synchronized, so concurrent first calls still build only one DataLayer and both services
     * come from it.
     */
    private synchronized DataLayer getDataLayer() {
        if (mDataLayer == null) {
            mDataLayer = new DataLayer(new ProblemManager(), new ResGatewayManager());
        }
        return mDataLayer;
    }

    public DataLayer.ProblemService getProblemService() {
        return getDataLayer().getProblemService();
    }

    public DataLayer.ResGatewayService getResGatewayService() {
        return getDataLayer().getResGatewayService();
    }
}
