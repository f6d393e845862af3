/*
 * Adds the default locale as Accept-Language on every request, with underscores turned into
 * hyphens, so zh_CN becomes zh-CN.
 */
package com.nd.hy.android.course;

import java.util.Locale;

import retrofit.RequestInterceptor;

/**
 * 课程接口的请求头：客户端语言
 */
public class CourseRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("Accept-Language", Locale.getDefault().toString().replace('_', '-'));
    }
}
