/*
 * Opens the answers page. It first registers EleMyQaStore as both the question and the course
 * service in EleQaConfig, so the page can read them once open, then builds the page URI and starts
 * it.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.store.EleMyQaStore;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.constant.BundleKey;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

public class ActivityUtils {

    /**
     * 打开答疑页面, 问题与课程列表由我的学习提供
     */
    public static void toStartQaActivity(Context context) {
        EleQaConfig.getInstance().setQaService(EleMyQaStore.get());
        EleQaConfig.getInstance().setCourseService(EleMyQaStore.get());
        // 可由应用的 context 打开
        PageUri page = new PageUri("cmp://" + BundleKey.COMPONENT_ID + "/" + BundleKey.MAIN);
        AppFactory.instance().startPage(context, AppFactory.instance().getPage(context, page), page);
    }
}
