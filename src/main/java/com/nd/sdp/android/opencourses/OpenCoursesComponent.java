package com.nd.sdp.android.opencourses;

import android.content.Context;

import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.sdp.android.opencourses.view.OpenCourseActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 公开课组件: 页面 main?TAG_ID=&TYPE_ID= 打开公开课列表
 */
public class OpenCoursesComponent extends ComponentBase {

    public static final String PAGE_MAIN = "main";

    @Override
    public void onInit() {
        OpenCoursesInitHelper.init(getProperty("host", ""), getProperty("pr_project_id", ""));
        AppFactoryConf.setVrLanLearn(getPropertyBool("vr_lan_learn", false));
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (PAGE_MAIN.equals(pageUri.getPageName())) {
            return new PageWrapper(OpenCourseActivity.class.getName());
        }
        return null;
    }
}
