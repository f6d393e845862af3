/*
 * Answers every ClientApi call with null, so no request is built, no model is read and no
 * Observable is created. The Context is only handed to the BaseMockData constructor, and the class
 * keeps no fields of its own. Two calls, getMyQuestionList and getCourseInfo, return a model
 * directly instead of an Observable, as the interface declares, and they return null just the
 * same.
 */
package com.nd.hy.android.elearning.mystudy.request.mock;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyQaCourseInfo;
import com.nd.hy.android.elearning.mystudy.module.EleMyQuestionListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResult;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;

import java.util.List;

import retrofit.http.Query;

import rx.Observable;

/**
 * Fulfils the ClientApi contract wherever a ClientApi is expected, so any caller given this
 * instance must cope with a null result from every method.
 */
public class MockClientApi extends BaseMockData implements ClientApi {
    public MockClientApi(Context context) {
        super(context);
    }

    @Override
    public Observable<EleStudyListInfo> getStudyList(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no, @Query("query_status") Integer query_status) {
        return null;
    }

    @Override
    public Observable<EleExamListInfo> getMyExamList(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no, @Query("exam_status") Integer exam_status) {
        return null;
    }

    /**
     * Synchronous form that returns the model itself rather than an Observable; the keyword
     * parameter is free text and, like every argument here, is ignored.
     */
    @Override
    public EleMyQuestionListInfo getMyQuestionList(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no, @Query("type") Integer type,
                                                             @Query("keyword") String keyword) {
        return null;
    }

    @Override
    public EleMyQaCourseInfo getCourseInfo(@Query("page_size") Integer page_size, @Query("page_no") Integer page_no) {
        return null;
    }

    @Override
    public Observable<EleMyStudyData> getStudyData() {
        return null;
    }

    @Override
    public Observable<EleModuleSettings> getProjectSetting() {
        return null;
    }

    /**
     * Overload that also takes a status, which the two-argument form below omits; both return
     * null.
     */
    @Override
    public Observable<String> cancleRegister(@Query("object_id") String object_id, @Query("type") Integer type, @Query("status") Integer status) {
        return null;
    }

    @Override
    public Observable<String> cancleRegister(@Query("object_id") String object_id, @Query("type") Integer type) {
        return null;
    }

    @Override
    public Observable<EleChannelSetting> getChannelSetting(@Query("type") String type) {
        return null;
    }

    /**
     * encodeValue = false repeats the interface's request that the key be sent without URL
     * encoding, but no request is sent here.
     */
    @Override
    public Observable<List<EleSearchResult>> getSearchResult(@Query(value = "key", encodeValue = false) String key,
                                                             @Query("custom_types") String custom_types,
                                                             @Query("page_no") int page_no,
                                                             @Query("page_size") int page_size) {
        return null;
    }

    @Override
    public Observable<EleContinueStudyInfo> getContinueStudyInfo(@Query("query_status")int queryStatus){
        return null;
    }
}
