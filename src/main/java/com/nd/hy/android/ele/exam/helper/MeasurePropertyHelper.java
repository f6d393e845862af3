/*
 * Resolves the exam service and resource gateway base URLs and the answer submission intervals.
 * Each URL comes from the host configuration when present, otherwise from a fixed per-environment
 * fallback, and each interval is clamped up to a minimum. MeasurePlatformHelper.checkExamPlatform
 * calls all four getters to build its platform.
 */
package com.nd.hy.android.ele.exam.helper;

import android.text.TextUtils;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class MeasurePropertyHelper {
    /**
     * Minimums as well as defaults: getIntervalSubjects and getIntervalTime return these for any
     * input at or below them.
     */
    public static final int DEFAULT_INTERVAL_SUBJECTS = 2;
    public static final int DEFAULT_INTERVAL_TIME = 10;


    private static final String KEY_BASE_URL_HOST = "host";
    private static final String KEY_RES_GATEWAY_HOST = "host_res";

    public static final String SUBMIT_ANSWER_INTERVAL_TIME = "interval_time";
    public static final String SUBMIT_ANSWER_INTERVAL_SUBJECTS = "interval_subjects";

    /**
     * A non-empty configured host always wins; the environment is consulted only when the lookup
     * returns empty.
     */
    public static String getBaseUrl(ProtocolConstant.ENV_TYPE environment) {
        String baseUrl = EleConfigPropertyUtils.getServerHost(
                "com.nd.hy.e-exam",
                "eexam",
                KEY_BASE_URL_HOST);

        if (TextUtils.isEmpty(baseUrl)) {
            // Switching on a null environment throws, so environment must be non-null whenever no
            // host is configured. The default branch gives any other environment value the same
            // URL as FORMAL.
            switch (environment) {
                case DEV:
                    baseUrl = "http://qa1.example";
                    break;
                case TEST:
                    baseUrl = "http://qa2.example";
                    break;
                case PRE_FORMAL:
                    baseUrl = "http://stage1.example";
                    break;
                case FORMAL:
                    baseUrl = "http://prod1.example";
                    break;
                default:
                    baseUrl = "http://prod1.example";
                    break;
            }
        }
        return baseUrl;
    }

    /**
     * Same lookup order as getBaseUrl, but with the host_res key and a separate set of
     * file-gateway fallbacks.
     */
    public static String getResGatewayBaseUrl(ProtocolConstant.ENV_TYPE environment) {
        String baseUrl = EleConfigPropertyUtils.getServerHost(
                "com.nd.hy.e-exam",
                "eexam",
                KEY_RES_GATEWAY_HOST);

        if (TextUtils.isEmpty(baseUrl)) {
            switch (environment) {
                case DEV:
                    baseUrl = "http://qa1-files.example";
                    break;
                case TEST:
                    baseUrl = "http://qa2-files.example";
                    break;
                case PRE_FORMAL:
                    baseUrl = "http://stage1-files.example";
                    break;
                case FORMAL:
                    baseUrl = "http://prod1-files.example";
                    break;
                default:
                    baseUrl = "http://prod1-files.example";
                    break;
            }

        }
        return baseUrl;
    }

    /**
     * Clamps up to DEFAULT_INTERVAL_SUBJECTS: 0 or a negative value gives 2, 2 stays 2, and 5
     * stays 5.
     */
    public static int getIntervalSubjects(int intervalSubjects) {
        if (intervalSubjects <= DEFAULT_INTERVAL_SUBJECTS) {
            intervalSubjects = DEFAULT_INTERVAL_SUBJECTS;
        }
        return intervalSubjects;
    }

    /**
     * Same clamping against DEFAULT_INTERVAL_TIME: 3 gives 10, 10 stays 10, and 30 stays 30.
     */
    public static int getIntervalTime(int intervalTime) {
        intervalTime = intervalTime <= DEFAULT_INTERVAL_TIME ? DEFAULT_INTERVAL_TIME : intervalTime;
        return intervalTime;
    }
}
