/*
 * Retrofit interface of the exam server, returning RxJava observables. It covers my exams or
 * exercises, enrollment, ranking pages, one user's ranking in an exam and one session's ranking.
 * Every path takes the exam id except the list of my exams.
 */
package com.nd.hy.android.ele.exam.extra.data.service;

import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.extra.data.model.ExamCandidate;
import com.nd.hy.android.ele.exam.extra.data.model.ExamCandidateCreate;
import com.nd.hy.android.ele.exam.extra.data.model.ExamRankingPageResult;
import com.nd.hy.android.ele.exam.extra.data.model.UserExamRanking;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import java.util.List;

import rx.Observable;

/**
 * 考试报名与排行榜服务（考试服务端）
 */
public interface ExamService {

    /**
     * 我的考试（type=exam）或练习（type=exercise），各带用户的状态与成绩
     */
    @GET("/v1/m/exams")
    Observable<List<ExamDetail>> getMyExams(@Query("type") String type);

    /**
     * Enrolls the user named by the body's userId into the exam; the response is the created
     * candidate record.
     */
    @POST("/v1/exams/{exam_id}/candidates")
    Observable<ExamCandidate> enrollExam(@Path("exam_id") String examId, @Body ExamCandidateCreate candidate);

    /**
     * 排行榜，page 从 0 开始
     */
    @GET("/v1/exams/{exam_id}/rankings")
    Observable<ExamRankingPageResult> getExamRankingList(@Path("exam_id") String examId, @Query("page") int page,
                                                         @Query("size") int size);

    /**
     * Gives the ranking row of one user across the whole exam, unlike the per-session ranking
     * below, which is keyed by session id.
     */
    @GET("/v1/exams/{exam_id}/rankings/users/{user_id}")
    Observable<UserExamRanking> getExamUserRanking(@Path("exam_id") String examId, @Path("user_id") String userId);

    /**
     * 某一场次（挑战）的排名
     */
    @GET("/v1/exams/{exam_id}/sessions/{session_id}/ranking")
    Observable<UserExamRanking> getChallengeUserRanking(@Path("exam_id") String examId, @Path("session_id") String sessionId);
}
