/*
 * Serves exam data in two ways. Server time, exam details, questions, answers, analyses and
 * submission go straight through to the injected client API, and the Observables it returns come
 * back unchanged. The user's draft answers and question marks are kept in a local SQLite store
 * through DBFlow. Each local operation is wrapped in Observable.defer, so its database work runs
 * only on subscription and on the caller's scheduler. Each local operation also filters rows by
 * the current user id, which is read from UcManager at that moment. Saves delete any rows with the
 * same key first and then save, replacing earlier entries.
 */
package com.nd.hy.android.ele.exam.data.service.manager;

import com.nd.hy.android.ele.exam.data.R;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo_Table;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo_Table;
import com.nd.hy.android.ele.exam.data.model.AnswerResultInfo;
import com.nd.hy.android.ele.exam.data.model.CorrectQuestion;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.HtsAnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.QtiAnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.ele.exam.data.model.ServerDate;
import com.nd.hy.android.ele.exam.data.model.UploadInfo;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.body.PrepareExamBody;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.ele.exam.data.utils.DateUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class ProblemManager extends BaseManager implements DataLayer.ProblemService {

    /**
     * Unlike the other remote calls, this one returns a plain value, so the request runs
     * synchronously on the calling thread. A null response becomes an EleExamException with a
     * localized message; otherwise the date text is converted to a long by DateUtil.formatLong.
     */
    @Override
    public long getServerDate() {
        ServerDate dateStr = getApi().getServerDate();
        if (dateStr == null) {
            throw new EleExamException(AppContextUtil.getString(R.string.hyee_server_time_error));
        } else {
            return DateUtil.formatLong(dateStr.getDate());
        }
    }

    @Override
    public Observable<ExamDetail> getExamDetail(String examId) {
        return getApi().getExamDetail(examId);
    }

    @Override
    public Observable<UserExam> startExam(String examId) {
        return getApi().startExam(examId);
    }

    /**
     * Sends the prepare body together with the exam id; the V2 start below instead takes a session
     * id and calls the API method named starExamV2.
     */
    @Override
    public Observable<UserExam> prepareExam(String examId, PrepareExamBody prepareExamBody) {
        return getApi().prepareExam(examId,prepareExamBody);
    }

    @Override
    public Observable<UserExam> startExamV2(String examId, String sessionId) {
        return getApi().starExamV2(examId,sessionId);
    }

    @Override
    public Observable<UploadInfo> getUploadInfo(String examId, String sessionId) {
        return getApi().getUploadInfo(examId, sessionId);
    }

    /**
     * Questions, answer results and analyses are all requested for an explicit list of question
     * ids within one exam session. The V2 and Hts variants call separate API methods and return
     * different model types.
     */
    @Override
    public Observable<List<Question>> getQuestions(String examId, String
            sessionId,List<String> questionIds) {
        return getApi().getQuestions(examId,sessionId,questionIds);
    }

    @Override
    public Observable<List<AnswerResultInfo>> getAnswerResultList(String examId, String
            sessionId, List<String> questionIds) {
        return getApi().getAnswerResultList(examId,sessionId,questionIds);
    }

    @Override
    public Observable<List<AnswerResultInfo>> getAnswerResultListV2(String examId, String
            sessionId, List<String> questionIds) {
        return getApi().getAnswerResultListV2(examId,sessionId,questionIds);
    }

    @Override
    public Observable<List<AnalyseDetail>> getAnalyseDetailList(String examId, String sessionId,
                                                                List<String> questionIds) {
        return getApi().getAnalyseDetailList(examId,sessionId,questionIds);
    }

    @Override
    public Observable<List<QtiAnalyseDetail>> getAnalyseDetailListV2(String examId, String sessionId,
                                                                     List<String> questionIds) {
        return getApi().getAnalyseDetailListV2(examId,sessionId,questionIds);
    }

    @Override
    public Observable<List<HtsAnalyseDetail>> getHtsAnalyseDetailList(String examId, String sessionId,
                                                                      List<String> questionIds) {
        return getApi().getHtsAnalyseDetailList(examId,sessionId,questionIds);
    }

    /**
     * The remote save methods only return the String the API emits and touch no local rows, so
     * removing the local drafts afterwards is left to deleteDbAnswerInfo.
     */
    @Override
    public Observable<String> saveAnswerInfoListToRemote(String examId, String sessionId,
                                                         List<AnswerInfo> answerInfoList) {
        return getApi().submitUserResult(examId, sessionId, answerInfoList);
    }

    @Override
    public Observable<String> saveAnswerInfoListToRemoteV2(String examId, String sessionId,
                                                                  List<AnswerInfo> answerInfoList) {
        return getApi().submitUserResultV2(examId, sessionId, answerInfoList);
    }

    @Override
    public Observable<Boolean> saveAnswerInfoToDb(final AnswerInfo answerInfo) {
        // Because of defer, the delete and save run at subscription rather than at call time, and
        // they run again for every subscriber.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                Observable<Boolean> observable;

                // A null answer is a no-op that still emits true.
                if (answerInfo == null) {
                    observable = Observable.just(true);
                } else {
                    // The answer is stamped with the current user id before the delete, so the
                    // where clause and the saved row use the same id.
                    answerInfo.setUserId(UcManager.getUserId());
                    // This removes any earlier row for the same user, exam, session and question.
                    // A failure here is only printed, and the save still goes ahead.
                    try {
                        SQLite
                                .delete(AnswerInfo.class)
                                .where(AnswerInfo_Table.userId.is(answerInfo.getUserId()))
                                .and(AnswerInfo_Table.examId.is(answerInfo.getExamId()))
                                .and(AnswerInfo_Table.sessionId.is(answerInfo.getSessionId()))
                                .and(AnswerInfo_Table.questionId.is(answerInfo.getQuestionId()))
                                .execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Errors from save are not caught, so defer passes them to the subscriber as
                    // onError instead of emitting true.
                    answerInfo.save();
                    observable = Observable.just(true);
                }
                return observable;
            }
        });
    }

    @Override
    public Observable<List<AnswerInfo>> getDbAnswerInfoList(final String examId, final String sessionId) {
        return Observable.defer(new Func0<Observable<List<AnswerInfo>>>() {
            @Override
            public Observable<List<AnswerInfo>> call() {
                // Returns every local draft answer of the current user in this exam session,
                // across all questions, as a single emitted list.
                List<AnswerInfo> answerInfos = SQLite
                        .select()
                        .from(AnswerInfo.class)
                        .where(AnswerInfo_Table.userId.is(UcManager.getUserId()))
                        .and(AnswerInfo_Table.examId.is(examId))
                        .and(AnswerInfo_Table.sessionId.is(sessionId))
                        .queryList();
                return Observable.just(answerInfos);
            }
        });
    }

    /**
     * Fetches the answers already stored on the server for the given questions, the counterpart of
     * the local list above.
     */
    @Override
    public Observable<List<AnswerInfo>> getRemoteAnswerInfoList(String examId, String sessionId,List<String> questionIds) {
        return getApi().getRemoteUserAnswer(examId,sessionId,questionIds);
    }

    @Override
    public Observable<List<AnswerInfo>> getRemoteAnswerInfoListV2(String examId, String sessionId,List<String> questionIds) {
        return getApi().getRemoteUserAnswerV2(examId,sessionId,questionIds);
    }

    @Override
    public Observable<Boolean> deleteDbAnswerInfo(final String examId, final String sessionId,
                                                  final List<String> questionIds) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                Observable<Boolean> observable;
                // A null or empty id list returns true without touching the database, so this
                // method never clears a whole session at once.
                if (questionIds == null || questionIds.isEmpty()) {
                    observable = Observable.just(true);
                } else {
                    // Uses an IN clause, so ids [q1, q2] remove only those two questions' rows for
                    // this user, exam and session. A failure is printed, and true is still
                    // emitted.
                    try {
                        SQLite
                                .delete(AnswerInfo.class)
                                .where(AnswerInfo_Table.userId.is(UcManager.getUserId()))
                                .and(AnswerInfo_Table.examId.is(examId))
                                .and(AnswerInfo_Table.sessionId.is(sessionId))
                                .and(AnswerInfo_Table.questionId.in(questionIds))
                                .execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    observable = Observable.just(true);
                }
                return observable;
            }
        });
    }

    /**
     * Submits the whole exam session and emits the UserExam returned by the API.
     */
    @Override
    public Observable<UserExam> submitExam(String examId, String sessionId) {
        return  getApi().submitExam(examId,sessionId);
    }

    @Override
    public Observable<Boolean> saveLocalUserMark(final AnswerMarkInfo markInfo) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                Observable<Boolean> observable;
                // Like the answer save, a null mark is a no-op that emits true.
                if (markInfo == null) {
                    observable = Observable.just(true);
                } else {
                    // Marks are keyed by question index rather than question id. This delete is
                    // not wrapped in try/catch, so a failure reaches the subscriber as onError and
                    // the save is skipped. The mark's own user id is not set here, so callers must
                    // fill it for getLocalUserMark to find the row again.
                    SQLite
                            .delete(AnswerMarkInfo.class)
                            .where(AnswerMarkInfo_Table.examId.is(markInfo.getExamId()))
                            .and(AnswerMarkInfo_Table.sessionId.is(markInfo.getSessionId()))
                            .and(AnswerMarkInfo_Table.userId.is(UcManager.getUserId()))
                            .and(AnswerMarkInfo_Table.questionIndex.is(markInfo.getQuestionIndex()))
                            .execute();
                    markInfo.save();
                    observable = Observable.just(true);
                }
                return observable;
            }
        });
    }

    @Override
    public Observable<Boolean> clearLocalUserMark(final String examId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // The filter has no session id, so this removes the current user's marks for every
                // session of the exam.
                SQLite
                        .delete(AnswerMarkInfo.class)
                        .where(AnswerMarkInfo_Table.examId.is(examId))
                        .and(AnswerMarkInfo_Table.userId.is(UcManager.getUserId()))
                        .execute();
                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<List<AnswerMarkInfo>> getLocalUserMark(final String examId, final String sessionId) {
        return Observable.defer(new Func0<Observable<List<AnswerMarkInfo>>>() {
            @Override
            public Observable<List<AnswerMarkInfo>> call() {
                // Unlike clearLocalUserMark, this read is limited to one session as well as to the
                // exam and the current user.
                List<AnswerMarkInfo> markInfoList = SQLite
                        .select()
                        .from(AnswerMarkInfo.class)
                        .where(AnswerMarkInfo_Table.examId.is(examId))
                        .and(AnswerMarkInfo_Table.userId.is(UcManager.getUserId()))
                        .and(AnswerMarkInfo_Table.sessionId.is(sessionId))
                        .queryList();
                return Observable.just(markInfoList);
            }
        });
    }

    /**
     * Returns the same model types as the analyse methods but calls separate API methods.
     */
    @Override
    public Observable<List<AnalyseDetail>> getQuestionAndAnswers(String examId, String sessionId, List<String> questionIds) {
        return getApi().getQuestionAndAnswers(examId,sessionId,questionIds);
    }

    @Override
    public Observable<List<QtiAnalyseDetail>> getQuestionAndAnswersV2(String examId, String sessionId, List<String> questionIds) {
        return getApi().getQuestionAndAnswersV2(examId,sessionId,questionIds);
    }

    /**
     * Sends the corrections for one exam and emits the String that the API returns.
     */
    @Override
    public Observable<String> correctQuestion(String examId, List<CorrectQuestion> correctQuestionList) {
        return getApi().correctQuestion(examId,correctQuestionList);
    }

}
