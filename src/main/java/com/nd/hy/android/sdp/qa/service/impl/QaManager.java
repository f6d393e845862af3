/*
 * Implements the QA data-layer service over the ClientApi inherited from BaseManager, returning
 * RxJava Observables. The question list is the one exception: when an IQaService is set on
 * EleQaConfig, the list comes from that service instead. Calls that return a body check in
 * doOnNext that it is non-null and throw BizException with a localized failure message, which
 * reaches subscribers as onError. Create and edit calls then map the body to Void, so callers only
 * learn that the call succeeded; delete calls map straight to null with no check.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.config.IConfig;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 疑问解答
 */
public class QaManager extends BaseManager implements DataLayer.QaService {

    @Override
    public Observable<QuestionList> getQuestionList(final String targetId, final int type, final int pageIndex, final int pageSize) {
        // Which source is used is decided when getQuestionList is called, not when the result is
        // subscribed.
        if (EleQaConfig.getInstance().getQaService() != null) {
            // defer runs getQaList only at subscription and again for each subscription, and an
            // exception thrown by getQaList arrives as onError instead of being thrown to the
            // caller.
            return Observable.defer(new Func0<Observable<QuestionList>>() {
                
                @Override
                public Observable<QuestionList> call() {
                    return fetchQaList();
                }
                
                Observable<QuestionList> fetchQaList() {
                    return Observable.just(EleQaConfig.getInstance().getQaService().getQaList(targetId, type, pageIndex, pageSize)).doOnNext(new Action1<QuestionList>() {
                        @Override
                        public void call(QuestionList questionList) {
                            verifyResponse(questionList);
                        }
    
                        private void verifyResponse(QuestionList questionList) {
                            // A null list from the injected service is turned into an error, just
                            // like a null REST response.
                            if(questionList == null){
                                throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                            }
                        }
                    });
                }
            });
        }
        else {
            IConfig iCourseService = EleQaConfig.getInstance().getConfig();
            if (iCourseService != null) {
                iCourseService.getCustomId();
                iCourseService.getCustomType();
            }
            // ClientApi takes targetId last, after type, pageIndex and pageSize.
            return getApi().getQuestionList(type, pageIndex, pageSize, targetId).doOnNext(new Action1<QuestionList>() {
                @Override
                public void call(QuestionList questionList) {
                    verifyResponse(questionList);
                }
    
                private void verifyResponse(QuestionList questionList) {
                    if(questionList == null){
                        throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                    }
                }
            });
        }
    }

    @Override
    public Observable<Void> createQuestion(CreateQuestionVo createQuestionVo) {
        // The body is checked first and then discarded; each response becomes one null Void item.
        return getApi().createQuestion(createQuestionVo).doOnNext(new Action1<CreateQuestionVo>() {
            @Override
            public void call(CreateQuestionVo resObj) {
                verifyResponse(resObj);
            }

            private void verifyResponse(CreateQuestionVo resObj) {
                if (resObj == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        }).map(new Func1<CreateQuestionVo, Void>() {
            @Override
            public Void call(CreateQuestionVo createQuestionVo) {
                // Subscribers receive null here and must not dereference it.
                return null;
            }
        });
    }

    @Override
    public Observable<Void> editQuestion(EditQuestionVo editQuestionVo) {
        // The question id is taken from the vo and passed separately, alongside the vo itself.
        return getApi().editQuestion(editQuestionVo.getQuestionId(), editQuestionVo).doOnNext(new Action1<EditQuestionVo>() {
            @Override
            public void call(EditQuestionVo resObj) {
                verifyResponse(resObj);
            }

            private void verifyResponse(EditQuestionVo resObj) {
                if (resObj == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        }).map(new Func1<EditQuestionVo, Void>() {
            @Override
            public Void call(EditQuestionVo editQuestionVo) {
                return null;
            }
        });
    }

    @Override
    public Observable<Void> deleteQuestion(String questionId) {
        // The String result is discarded without a null check, so a null body still counts as
        // success.
        return getApi().deleteQuestion(questionId).map(new Func1<String, Void>() {
            @Override
            public Void call(String deleteQuestionRet) {
                return null;
            }
        });
    }
    
    @Override
    public Observable<QuestionReplyList> getReplyList(String questionId, int pageIndex, int pageSize){
        // The checked list is passed through unchanged, unlike the write calls.
        return getApi().getReplyList(questionId, pageIndex, pageSize).doOnNext(new Action1<QuestionReplyList>() {
            @Override
            public void call(QuestionReplyList resObj) {
                verifyResponse(resObj);
            }

            private void verifyResponse(QuestionReplyList resObj) {
                if (resObj == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        });
    }

    @Override
    public Observable<Void> createReply(CreateReplyVo createReplyVo) {
        // Same pattern as createQuestion: a null body becomes BizException, and anything else
        // becomes a single null Void.
        return getApi().createReply(createReplyVo).doOnNext(new Action1<CreateReplyVo>() {
            @Override
            public void call(CreateReplyVo resObj) {
                verifyResponse(resObj);
            }

            private void verifyResponse(CreateReplyVo resObj) {
                if (resObj == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        }).map(new Func1<CreateReplyVo, Void>() {
            @Override
            public Void call(CreateReplyVo createReplyVo) {
                return null;
            }
        });
    }

    @Override
    public Observable<Void> editReply(EditReplyVo editReplyVo) {
        // The reply id is taken from the vo, and then the body is checked and mapped to Void as in
        // editQuestion.
        return getApi().editReply(editReplyVo.getReplyId(), editReplyVo).doOnNext(new Action1<EditReplyVo>() {
            @Override
            public void call(EditReplyVo resObj) {
                verifyResponse(resObj);
            }

            private void verifyResponse(EditReplyVo resObj) {
                if (resObj == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        }).map(new Func1<EditReplyVo, Void>() {
            @Override
            public Void call(EditReplyVo editReplyVo) {
                return null;
            }
        });
    }

    @Override
    public Observable<Void> deleteReply(String replyId) {
        // Like deleteQuestion, the String result is dropped with no null check.
        return getApi().deleteReply(replyId).map(new Func1<String, Void>() {
            @Override
            public Void call(String deleteReplyRet) {
                return null;
            }
        });
    }
}
