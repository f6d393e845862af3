package com.nd.hy.android.e.exam.center.data.model;

/**
 * QTI 试卷（与测评数据层的 QTI 试卷结构相同）
 */
public class QtiPaper extends com.nd.hy.android.ele.exam.data.model.QtiPaper {
}
