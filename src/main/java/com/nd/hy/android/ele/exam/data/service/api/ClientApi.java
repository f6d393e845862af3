/*
 * Declares the exam service's HTTP endpoints as a Retrofit interface. Each {exam_id} and
 * {session_id} placeholder is filled from the matching @Path argument, and question IDs travel
 * either as qid query parameters or as a JSON body. Every call except getServerDate returns an
 * RxJava Observable, so its request runs only when subscribed. Paired v1 and v2 calls share a path
 * pattern: the v1 read uses GET with query IDs, while its v2 counterpart uses POST with the IDs as
 * a body.
 */
package com.nd.hy.android.ele.exam.data.service.api;

import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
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

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 考试相关服务
 */
public interface ClientApi {
    // Url常量
    String FIELD_EXAM_ID = "exam_id";
    String FIELD_SESSION_ID = "session_id";
    String FIELD_QUESTION_ID = "qid";

    /**
     * These are relative paths, joined to whatever endpoint the RestAdapter building this
     * interface was given.
     */
    String URL_SERVER_DATE = "/v1/m/other/date";
    String URL_EXAM_DETAIL = "/v1/m/exams/{exam_id}/mine";
    String URL_EXAM_PREPARE = "/v1/m/exams/{exam_id}/sessions/prepare";
    String URL_START_EXAM = "/v1/m/exams/{exam_id}/sessions";
    String URL_EXAM_START_V2 = "/v1/m/exams/{exam_id}/sessions/{session_id}/start";
    String URL_SUBMIT_EXAM = "/v1/m/exams/{exam_id}/sessions/{session_id}/submit";
    String URL_QUESTIONS = "/v1/m/exams/{exam_id}/sessions/{session_id}/questions";
    /**
     * The v1 mark path has no /m segment, unlike most session paths. The v2 variants below differ
     * only in their version prefix.
     */
    String URL_ANSWER_RESULT_LIST = "/v1/exams/{exam_id}/sessions/{session_id}/mark";
    String URL_ANSWER_RESULT_LIST_V2 = "/v2/exams/{exam_id}/sessions/{session_id}/mark";
    /**
     * Identical to URL_QUESTIONS except for the missing /m segment, so the two calls reach
     * different resources despite sharing a suffix.
     */
    String URL_HTS_ANALYSE_DETAIL_LIST = "/v1/exams/{exam_id}/sessions/{session_id}/questions";
    String URL_ANALYSE_DETAIL_LIST = "/v1/m/exams/{exam_id}/sessions/{session_id}/analysis";
    String URL_ANALYSE_DETAIL_LIST_V2 = "/v2/m/exams/{exam_id}/sessions/{session_id}/analysis";
    String URL_QUESTION_AND_ANSWER = "/v1/m/exams/{exam_id}/sessions/{session_id}/single_qa";
    String URL_QUESTION_AND_ANSWER_V2 = "/v2/m/exams/{exam_id}/sessions/{session_id}/single_qa";
    /**
     * Shared by a GET that reads answers and a PUT that submits them; only the HTTP verb separates
     * the two operations.
     */
    String URL_USER_RESULT = "/v1/m/exams/{exam_id}/sessions/{session_id}/answers";
    String URL_USER_RESULT_V2 = "/v2/m/exams/{exam_id}/sessions/{session_id}/answers";
    /**
     * Takes only an exam ID, so corrections sent here are not tied to any session.
     */
    String URL_CORRECT_QUESTION = "/v1/exams/{exam_id}/mark";
    String URL_UPLOAD_INFO = "/v1/m/exams/{exam_id}/sessions/{session_id}/upload";

    /**
     * Has no Observable return type, so Retrofit runs this request synchronously on the calling
     * thread and reports network failures by throwing.
     */
    @GET(URL_SERVER_DATE)
    ServerDate getServerDate();

    /**
     * Keyed by the exam ID alone; no session ID is part of this path.
     */
    @GET(URL_EXAM_DETAIL)
    Observable<ExamDetail> getExamDetail(@Path(FIELD_EXAM_ID) String examId);

    /**
     * The PrepareExamBody is turned into the request body by the adapter's converter.
     */
    @POST(URL_EXAM_PREPARE)
    Observable<UserExam> prepareExam(@Path(FIELD_EXAM_ID) String examId, @Body PrepareExamBody prepareExamBody);

    /**
     * Posts to the sessions collection with no body and no session ID, unlike the v2 start, which
     * targets one existing session path.
     */
    @POST(URL_START_EXAM)
    Observable<UserExam> startExam(@Path(FIELD_EXAM_ID) String examId);

    /**
     * The method is spelled starExamV2, so callers must use that name; session_id fills
     * {session_id} in the start path.
     */
    @POST(URL_EXAM_START_V2)
    Observable<UserExam> starExamV2(@Path(FIELD_EXAM_ID) String examId, @Path(FIELD_SESSION_ID) String session_id);

    /**
     * Submits the whole session at once, while answer lists are written separately through
     * submitUserResult or submitUserResultV2.
     */
    @POST(URL_SUBMIT_EXAM)
    Observable<UserExam> submitExam(@Path(FIELD_EXAM_ID) String examId, @Path(FIELD_SESSION_ID) String sessionId);


    /**
     * 获取试卷对应的问题.
     *
     * @param examId          考试的id
     * @param examSession     考试的session
     * @param specifiedFields 需要返回的题目ID
     * @return 试卷的问题.
     */
    @GET(URL_QUESTIONS)
    Observable<List<Question>> getQuestions(@Path(FIELD_EXAM_ID) String examId,
                                            @Path(FIELD_SESSION_ID) String examSession,
                                            @Query(FIELD_QUESTION_ID) List<String> specifiedFields);

    /**
     * 获取用户答案的结果,需要提前提交了用户答案.
     *
     * @param examId          考试的id
     * @param examSession     session的id
     * @param specifiedFields 需要返回的题目ID
     * @return 用户答案的结果.
     */
    @GET(URL_ANSWER_RESULT_LIST)
    Observable<List<AnswerResultInfo>> getAnswerResultList(@Path(FIELD_EXAM_ID) String examId,
                                                           @Path(FIELD_SESSION_ID) String examSession,
                                                           @Query(FIELD_QUESTION_ID) List<String> specifiedFields);

    /**
     * Reads results with POST, carrying the IDs as a JSON array body instead of the qid query
     * parameters the v1 call uses.
     */
    @POST(URL_ANSWER_RESULT_LIST_V2)
    Observable<List<AnswerResultInfo>> getAnswerResultListV2(@Path(FIELD_EXAM_ID) String examId,
                                                             @Path(FIELD_SESSION_ID) String examSession,
                                                             @Body List<String> questionIds);

    /**
     * Returns HtsAnalyseDetail elements from the path without /m, while getQuestions returns
     * Question from the /m path.
     */
    @GET(URL_HTS_ANALYSE_DETAIL_LIST)
    Observable<List<HtsAnalyseDetail>> getHtsAnalyseDetailList(@Path(FIELD_EXAM_ID) String examId,
                                                               @Path(FIELD_SESSION_ID) String examSession,
                                                               @Query(FIELD_QUESTION_ID) List<String> specifiedFields);

    /**
     * Returns AnalyseDetail, whereas the v2 analysis call returns QtiAnalyseDetail, so a caller
     * switching versions must also switch element types.
     */
    @GET(URL_ANALYSE_DETAIL_LIST)
    Observable<List<AnalyseDetail>> getAnalyseDetailList(@Path(FIELD_EXAM_ID) String examId,
                                                         @Path(FIELD_SESSION_ID) String examSession,
                                                         @Query(FIELD_QUESTION_ID) List<String> specifiedFields);

    /**
     * Because the IDs go in the body, an empty list is sent as an empty JSON array rather than
     * leaving the qid parameter out.
     */
    @POST(URL_ANALYSE_DETAIL_LIST_V2)
    Observable<List<QtiAnalyseDetail>> getAnalyseDetailListV2(@Path(FIELD_EXAM_ID) String examId,
                                                              @Path(FIELD_SESSION_ID) String examSession,
                                                              @Body List<String> questionIds);

    /**
     * 获取问题和分析
     *
     * @param examId          考试的id
     * @param examSession     session的id
     * @param specifiedFields 需要返回的题目ID
     * @return 问题和分析.
     */
    @GET(URL_QUESTION_AND_ANSWER)
    Observable<List<AnalyseDetail>> getQuestionAndAnswers(@Path(FIELD_EXAM_ID) String examId,
                                                          @Path(FIELD_SESSION_ID) String examSession,
                                                          @Query(FIELD_QUESTION_ID) List<String> specifiedFields);

    /**
     * Returns QtiAnalyseDetail, the same element type as getAnalyseDetailListV2, although the path
     * is single_qa rather than analysis.
     */
    @POST(URL_QUESTION_AND_ANSWER_V2)
    Observable<List<QtiAnalyseDetail>> getQuestionAndAnswersV2(@Path(FIELD_EXAM_ID) String examId,
                                                               @Path(FIELD_SESSION_ID) String examSession,
                                                               @Body List<String> questionIds);

    /**
     * 获取用户的答案
     *
     * @param examId          考试的id
     * @param examSession     session的id
     * @param specifiedFields 需要返回的题目ID
     * @return 用户的答案
     */
    @GET(URL_USER_RESULT)
    Observable<List<AnswerInfo>> getRemoteUserAnswer(@Path(FIELD_EXAM_ID) String examId,
                                                     @Path(FIELD_SESSION_ID) String examSession,
                                                     @Query(FIELD_QUESTION_ID) List<String> specifiedFields);

    /**
     * Uses POST on the same path that submitUserResultV2 writes to with PUT, so only the verb
     * decides between reading and writing.
     */
    @POST(URL_USER_RESULT_V2)
    Observable<List<AnswerInfo>> getRemoteUserAnswerV2(@Path(FIELD_EXAM_ID) String examId,
                                                       @Path(FIELD_SESSION_ID) String examSession,
                                                       @Body List<String> questionIds);

    /**
     * 提交用户答案
     */
    @PUT(URL_USER_RESULT)
    Observable<String> submitUserResult(@Path(FIELD_EXAM_ID) String examId,
                                        @Path(FIELD_SESSION_ID) String examSession,
                                        @Body List<AnswerInfo> answerInfoList);

    /**
     * Sends the full AnswerInfo list as the body, and the response comes back typed only as a
     * String.
     */
    @PUT(URL_USER_RESULT_V2)
    Observable<String> submitUserResultV2(@Path(FIELD_EXAM_ID) String examId,
                                          @Path(FIELD_SESSION_ID) String examSession,
                                          @Body List<AnswerInfo> answerInfoList);

    /**
     * 提交纠错
     */
    @PUT(URL_CORRECT_QUESTION)
    Observable<String> correctQuestion(@Path(FIELD_EXAM_ID) String examId,@Body List<CorrectQuestion> corrects);

    /**
     * 获取上传签名
     */
    @GET(URL_UPLOAD_INFO)
    Observable<UploadInfo> getUploadInfo(@Path(FIELD_EXAM_ID) String examId, @Path(FIELD_SESSION_ID) String sessionId);

}
