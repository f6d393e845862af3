package com.nd.hy.android.ele.exam.problem.time;

/**
 * 服务端时间获取器，由 ExamServerTimeUtils 在后台线程调用
 */
public interface GetTimeable {

    /**
     * @return 服务端当前时间戳（毫秒）
     */
    long queryTime();
}
