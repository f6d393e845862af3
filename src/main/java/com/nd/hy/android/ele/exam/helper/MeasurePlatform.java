/*
 * Interface the exam component calls on its platform. It covers init with the component base, the
 * platform config and the host, then after-init, destroy, events dispatched by method name, page
 * navigation with a page name, and a String for an exam's prepare cmp.
 */
package com.nd.hy.android.ele.exam.helper;

import android.content.Context;

import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * What the exam component hands to its platform: the life cycle, events and pages.
 */
public interface MeasurePlatform {

    void onInit(ComponentBase componentBase, ExamPlatform examPlatform, String componentHost);

    void afterInit(ComponentBase componentBase);

    void onDestroy();

    void receiveEvent(Context context, String methodName, MapScriptable mapScriptable);

    boolean goPage(Context context, PageUri pageUri, String pageName);

    String getExamPrepareCmp(String examId);
}
