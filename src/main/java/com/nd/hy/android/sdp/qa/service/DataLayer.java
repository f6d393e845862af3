/*
 * Gives callers one QaService, fixed at construction, through getQaService. All service methods
 * return RxJava Observables. Writes emit Void, and lists are requested by target or question id
 * together with a page index and page size.
 */
package com.nd.hy.android.sdp.qa.service;

import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import rx.Observable;

/**
 * 数据层
 */
public class DataLayer {

    private final QaService mQaService;

    public DataLayer(QaService qaService) {
        mQaService = qaService;
    }

    public QaService getQaService() {
        return mQaService;
    }

    /**
     * Compared with ClientApi, writes here emit Void instead of the returned body or string, and
     * getQuestionList takes targetId first instead of last.
     */
    public interface QaService {
        Observable<QuestionList> getQuestionList(String targetId, int type, int pageIndex, int pageSize);

        Observable<Void> createQuestion(CreateQuestionVo createQuestionVo);

        Observable<Void> editQuestion(EditQuestionVo editQuestionVo);

        Observable<Void> deleteQuestion(String questionId);

        Observable<QuestionReplyList> getReplyList(String questionId, int pageIndex, int pageSize);

        Observable<Void> createReply(CreateReplyVo createReplyVo);

        Observable<Void> editReply(EditReplyVo editReplyVo);

        Observable<Void> deleteReply(String replyId);
    }
}
