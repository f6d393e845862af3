package com.nd.hy.android.e.exam.center.data.model;

/**
 * 试卷（与测评数据层的试卷结构相同）
 */
public class Paper extends com.nd.hy.android.ele.exam.data.model.Paper {
}
