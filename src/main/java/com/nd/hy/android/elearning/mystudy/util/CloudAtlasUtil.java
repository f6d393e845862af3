/*
 * Sends study page events to DataCollection under the fixed category elearning_mystudy, with every
 * public method routing through event with an event name and an optional value. Several methods
 * share a name, so the value is the only thing that tells them apart in the data.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

import com.nd.android.smartcan.datacollection.DataCollection;

/**
 * 我的学习的统计事件
 */
public class CloudAtlasUtil {
    private static final String CATEGORY = "elearning_mystudy";

    private static void event(Context context, String name, String value) {
        // A null context drops the event silently instead of throwing.
        if (context != null) {
            DataCollection.stopMethodTracing(context, CATEGORY, name, value);
        }
    }

    public static void eventMyStudyHome(Context context) {
        event(context, "my_study_home", null);
    }

    public static void eventTopRank(Context context) {
        event(context, "my_study_top_rank", null);
    }

    public static void eventMyStudyFuncQa(Context context, String value) {
        // The QA, download, coin certificate and exam methods all send my_study_func; only the
        // caller's value separates them.
        event(context, "my_study_func", value);
    }

    public static void eventMyStudyFuncDownload(Context context, String value) {
        event(context, "my_study_func", value);
    }

    public static void eventMyStudyFuncCoinCert(Context context, String value) {
        event(context, "my_study_func", value);
    }

    public static void eventMyStudyFuncExam(Context context, String value) {
        event(context, "my_study_func", value);
    }

    public static void eventMyStudyTab(Context context, String value) {
        event(context, "my_study_tab", value);
    }

    public static void eventMyStudyListStarting(Context context, String value) {
        // Starting and finish share my_study_list, as start and continue share my_study_course
        // below.
        event(context, "my_study_list", value);
    }

    public static void eventMyStudyListFinish(Context context, String value) {
        event(context, "my_study_list", value);
    }

    public static void eventMyStudyCourseStart(Context context, String value) {
        event(context, "my_study_course", value);
    }

    public static void eventMyStudyCourseContinue(Context context, String value) {
        event(context, "my_study_course", value);
    }
}
