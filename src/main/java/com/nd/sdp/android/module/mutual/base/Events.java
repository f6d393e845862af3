/*
 * Names of app events this module works with: post-initialisation, user login success and the
 * channel-type request.
 */
package com.nd.sdp.android.module.mutual.base;

/**
 * 事件名称
 *
 */
public class Events {
    public static final String AFTER_INDUSTRYEDUAPP_INIT = "afterIndustryEduAppInit";
    public static final String USER_LOGIN_SUCCESS = "mfAucUserLoginSuccess";
    public static final String REQUEST_CHANNEL_TYPE = "mfRequestChannelType";

}
