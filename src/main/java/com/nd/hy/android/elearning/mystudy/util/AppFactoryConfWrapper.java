/*
 * Reads the component's properties from AppFactory through one shared instance. setComponentId
 * picks the component, getProperty looks up a key, and the public getters add defaults for
 * strings, flags and titles. setComponentId must run before any getter, or every getter returns
 * its default.
 */
package com.nd.hy.android.elearning.mystudy.util;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * 读取组件在应用配置中的属性 (properties)
 */
public class AppFactoryConfWrapper {
    private static final AppFactoryConfWrapper INSTANCE = new AppFactoryConfWrapper();
    /**
     * Static and separate from INSTANCE, so one id serves every caller.
     */
    private static String sComponentId;

    public static AppFactoryConfWrapper get() {
        return INSTANCE;
    }

    public static void setComponentId(String componentId) {
        sComponentId = componentId;
    }

    private String getProperty(String key, String defaultValue) {
        ComponentBase component = sComponentId == null ? null : AppFactory.instance().getComponent(sComponentId);
        String value = component == null ? null : component.getProperty(key, null);
        // A missing component, a missing key or an empty string all give the default, so a
        // property set to "" cannot override it.
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    private boolean getBool(String key) {
        // parseBoolean gives true only for "true" in any case; "1" or "yes" read as false.
        return Boolean.parseBoolean(getProperty(key, "false"));
    }

    private String getTitle(String key, int defaultRes) {
        // The default title is loaded from resources on every call, even when the property is set.
        return getProperty(key, AppContextUtil.getContext().getString(defaultRes));
    }

    /** 接口地址, 未配置时用环境默认地址 */
    public String getHostByEframe() {
        // An unset host yields an empty string.
        return getProperty("host", "");
    }

    public String getCourseDomain() {
        return getProperty("course_domain", "");
    }

    public String getTitleOfLearning() {
        return getTitle("title_learning", R.string.ele_mystudy_tab_learning);
    }

    public String getTitleOfReview() {
        return getTitle("title_review", R.string.ele_mystudy_tab_review);
    }

    public String getTitleOfCompleted() {
        return getTitle("title_completed", R.string.ele_mystudy_tab_completed);
    }

    public boolean isHideTopFun() {
        return getBool("hide_top_fun");
    }

    public boolean isShowReview() {
        return getBool("show_review");
    }

    public boolean isShowTask() {
        return getBool("show_task");
    }

    public boolean isLearningDeleteSupport() {
        return getBool("learning_delete_support");
    }

    public String getSearchType() {
        return getProperty("search_type", "");
    }
}
