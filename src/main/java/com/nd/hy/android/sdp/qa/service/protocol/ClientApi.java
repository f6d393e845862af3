/*
 * Retrofit interface for questions and replies, where every call returns an RxJava Observable and
 * each path is appended to the adapter's endpoint.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 答疑服务接口
 */
public interface ClientApi {

    /**
     * Paging is sent as the page and size query values, and target_id comes last in this
     * signature.
     */
    @GET("/v1/questions")
    Observable<QuestionList> getQuestionList(@Query("type") int type, @Query("page") int pageIndex,
                                             @Query("size") int pageSize, @Query("target_id") String targetId);

    /**
     * Posts the whole VO as JSON and reads the reply back in the same shape.
     */
    @POST("/v1/questions")
    Observable<CreateQuestionVo> createQuestion(@Body CreateQuestionVo createQuestionVo);

    /**
     * Edits put the id in the path and the VO in the body; the VO's own id field is ignored by
     * Jackson, so it does not appear in the JSON.
     */
    @PATCH("/v1/questions/{question_id}")
    Observable<EditQuestionVo> editQuestion(@Path("question_id") String questionId, @Body EditQuestionVo editQuestionVo);

    /**
     * Deletes carry only the id in the path and read the response as a String.
     */
    @DELETE("/v1/questions/{question_id}")
    Observable<String> deleteQuestion(@Path("question_id") String questionId);

    /**
     * Replies are listed per question with the same page and size parameters.
     */
    @GET("/v1/replies")
    Observable<QuestionReplyList> getReplyList(@Query("question_id") String questionId, @Query("page") int pageIndex,
                                               @Query("size") int pageSize);

    @POST("/v1/replies")
    Observable<CreateReplyVo> createReply(@Body CreateReplyVo createReplyVo);

    @PATCH("/v1/replies/{reply_id}")
    Observable<EditReplyVo> editReply(@Path("reply_id") String replyId, @Body EditReplyVo editReplyVo);

    @DELETE("/v1/replies/{reply_id}")
    Observable<String> deleteReply(@Path("reply_id") String replyId);
}
