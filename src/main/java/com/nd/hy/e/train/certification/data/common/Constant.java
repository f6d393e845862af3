/*
 * Shared string constants, including a log tag and a ranking link template.
 */
package com.nd.hy.e.train.certification.data.common;

/**
 * 常量
 *
 */
public class Constant {
    public static final String LOG_TAG = "E_TRAIN_CERTIFICATE";

    public static final String TRAIN_TYPE = "auxo-train";
    public static final String E_TRAIN_COLLECT = "eLearning-e-train-";

    /**
     * With String.format, %1$s fills project_id and %2$s fills class_id, by the position of the
     * arguments.
     */
    public static final String E_TRAIN_CMP_RANK = "cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=learnHoursTabs" +
            "&project_id=%1$s&class_id=%2$s";
}
