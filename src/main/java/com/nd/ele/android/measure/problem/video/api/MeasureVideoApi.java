package com.nd.ele.android.measure.problem.video.api;

import com.nd.ele.android.measure.problem.video.config.VideoProblemConfig;
import com.nd.hy.android.ele.exam.data.model.AnswerInfo;
import com.nd.hy.android.ele.exam.data.model.Question;

import java.util.List;

import rx.Observable;

/**
 * Where a video exercise reads its questions and saves its answers; the host names its class in
 * VideoProblemConfig.
 */
public interface MeasureVideoApi {
    Observable<List<Question>> getQuestionList(VideoProblemConfig config);

    Observable<Boolean> saveAnswer(VideoProblemConfig config, List<AnswerInfo> answerInfoList);
}
