package com.nd.hy.android.e.exam.center.main.helper;

import android.content.Context;

import com.nd.hy.android.e.exam.center.main.config.ExamCenterPlatformConfig;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Contract behind the channel helper: lifecycle calls, event dispatch and cmp page routing.
 */
public interface ExamCenterPlatform {

    void onInit(Context context, ExamCenterPlatformConfig platformConfig);

    void afterInit();

    void onDestroy();

    void receiveEvent(Context context, String methodName, MapScriptable param);

    boolean goPage(Context context, PageUri pageUri);

    PageWrapper getPage(Context context, PageUri pageUri);

    String getExamCenterPrepareCmp(String examId);

    /**
     * Returns the exam host prefix stored by onInit; it is null before onInit has run.
     */
    String getExamCmpPagHost();
}
