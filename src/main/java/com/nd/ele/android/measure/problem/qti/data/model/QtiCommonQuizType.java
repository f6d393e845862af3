package com.nd.ele.android.measure.problem.qti.data.model;

import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * The one quiz type of QTI quizzes: the player knows the real item type from the item itself.
 */
public class QtiCommonQuizType extends QuizType {

    public QtiCommonQuizType() {
        super(QuizTypeKey.OTHER);
    }
}
