/*
 * Lets an embedding app return question lists for a target, a question type and a page.
 */
package com.nd.hy.android.sdp.qa.config;

import com.nd.hy.android.sdp.qa.view.model.QuestionList;

/**
 * 外部提供的问题列表（设置后代替服务端接口）
 */
public interface IQaService {
    QuestionList getQaList(String targetId, int questionType, int pageIndex, int pageSize);
}
