/*
 * Supplies the current user id, a task filter string and a document type through plain getters.
 */
package com.nd.hy.android.platform.course.core.views.common;

import com.nd.sdp.ele.android.reader.core.model.Document;

/**
 * 学习记录的归属：当前用户、下载任务的过滤区与文档打开方式
 */
public interface IUserRecordPolicy {

    String getUserId();

    String getTaskFilter();

    Document.Type getDocType();
}
