package com.nd.sdp.android.opencourses;

/**
 * 服务地址和专项培训项目 (组件配置 host / pr_project_id)
 */
public class OpenCoursesInitHelper {

    private static String sBaseUrl = "";
    private static String sPrProjectId = "";

    public static void init(String baseUrl, String prProjectId) {
        sBaseUrl = baseUrl == null ? "" : baseUrl;
        sPrProjectId = prProjectId == null ? "" : prProjectId;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    public static String getPrProjectId() {
        return sPrProjectId;
    }
}
