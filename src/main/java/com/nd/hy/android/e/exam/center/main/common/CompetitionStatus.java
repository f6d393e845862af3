package com.nd.hy.android.e.exam.center.main.common;

import java.io.Serializable;

/**
 * Serializable, so a value can be passed as a Bundle or Intent extra.
 */
public enum CompetitionStatus implements Serializable {
    JOIN,//立即参赛
    CHANLLENGE,//立即挑战
    APPOINT,//立即预约
    FINISH//查看排行
}
