// Stand-in for the problem engine library (not served): the type of a quiz.
package com.nd.hy.android.problem.core.model.quiz;

import java.io.Serializable;

public class QuizType implements Serializable {
    private final QuizTypeKey mTypeKey;

    public QuizType(QuizTypeKey typeKey) {
        mTypeKey = typeKey;
    }

    public QuizTypeKey getTypeKey() {
        return mTypeKey;
    }
}
