/*
 * Being Serializable, a value can travel as an Intent or Bundle extra.
 */
package com.nd.hy.android.e.exam.center.main.common;

import java.io.Serializable;

/**
 * 在考试中心上是可以显示QTI和E学习两种类型的试题的，这里可以用枚举来记录。
 */
public enum PaperType implements Serializable {
    QTI,
    E_LEARNING
}
