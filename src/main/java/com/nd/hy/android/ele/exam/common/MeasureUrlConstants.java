/*
 * Collects the base addresses used by the exam module as compile-time string constants: one
 * exam-service address and one resource-gateway address for each of the dev, test, beta and
 * release environments. Nothing here chooses between them; the choice is made wherever these names
 * are referenced.
 */
package com.nd.hy.android.ele.exam.common;

/********************************************************************************
 * <p/>
 * 功能描述：Url常量类
 * <p/>
 ********************************************************************************/
public class MeasureUrlConstants {

    /************ 单独接口访问服务器地址 ********************************************/

    /**
     * 前端BETA环境地址
     */
    public final static String AUXO_EXAM_BETA = "http://exam-service.beta.example";

    /**
     * 前端DEV环境地址
     */
    public final static String AUXO_EXAM_DEV = "http://exam-service.dev.example";

    /**
     * 前端TEST环境地址
     */
    public final static String AUXO_EXAM_TEST = "http://exam-service.test.example";

    /**
     * 前端RELEASE环境地址
     */
    public final static String AUXO_EXAM_RELEASE = "http://exam-service.release.example";

    /************ 资源网关服务器地址 ********************************************/

    /**
     * 资源网关 DEV Url & TEST Url
     */
    public final static String RESOURCE_GATEWAY_TEST = "http://resource-gateway.test.example";
    /**
     * The javadoc above covers both the TEST and DEV gateway constants, which hold distinct
     * values.
     */
    public final static String RESOURCE_GATEWAY_DEV = "http://resource-gateway.dev.example";


    /**
     * 资源网关 BETA Url
     */
    public final static String RESOURCE_GATEWAY_BETA = "http://resource-gateway.beta.example";


    /**
     * 资源网关 Release Url
     */
    public static final String RESOURCE_GATEWAY_RELEASE = "http://resource-gateway.release.example";
}
