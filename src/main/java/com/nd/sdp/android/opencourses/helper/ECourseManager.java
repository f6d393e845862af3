package com.nd.sdp.android.opencourses.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 跳转到其他组件的页面
 */
public class ECourseManager {

    public static void startCourseStudy(Context context, String courseId) {
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + courseId);
    }

    public static void startMyStudySearch(Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.hy.elearning/emylearn?type=search");
    }

    public static void startPrTrain(Context context, String trainId) {
        AppFactory.instance().goPage(context, "cmp://com.nd.hy.elearning/etraincert?egoPageName=ELTrainMainViewController&trainId=" + trainId);
    }
}
