package com.nd.ele.android.measure.problem.manager;

import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.Question;

/**
 * Turns the server's e-learning analysis rows into the models the quiz pages read.
 */
public class DataTransform {

    /**
     * The question of an analysis row (with its standard answers and explanations).
     */
    public static Question getQuestionByAnalyseInfo(AnalyseDetail analyseDetail) {
        return analyseDetail.getQuestion();
    }
}
