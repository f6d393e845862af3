/*
 * Builds an ExamService once, in the constructor, and hands it out for enrollment and ranking
 * calls.
 */
package com.nd.hy.android.ele.exam.extra.data.service;

import com.nd.hy.android.ele.exam.data.inject.component.DataComponent;

/**
 * 考试报名与排行榜的数据层，服务建在测评数据层的 RestAdapter 上
 */
public class ExamDataLayer {

    private final ExamService mExamService;

    public ExamDataLayer() {
        // DataComponent must already be set up, because its RestAdapter is fetched at
        // construction.
        mExamService = DataComponent.Instance.get().restAdapter().create(ExamService.class);
    }

    public ExamService getExamService() {
        return mExamService;
    }
}
