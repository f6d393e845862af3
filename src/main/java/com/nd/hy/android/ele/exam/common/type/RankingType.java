package com.nd.hy.android.ele.exam.common.type;

/********************************************************************************
 * <p/>
 * 功能描述：排行榜类型
 * <p/>
 ********************************************************************************/
public class RankingType {

    /**
     * 最高分排名
     */
    public static final String BEST_SCORE = "1";

    /**
     * 最后一次分数排名
     */
    public static final String LAST_SCORE = "2";
}
