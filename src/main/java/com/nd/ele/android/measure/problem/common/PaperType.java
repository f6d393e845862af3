package com.nd.ele.android.measure.problem.common;

/**
 * The paper format: QTI items shown by the web player, or e-learning questions shown natively.
 */
public enum PaperType {
    QTI, E_LEARNING
}
