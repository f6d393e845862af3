// Stand-in for the problem engine library (not served): the kinds of quiz.
package com.nd.hy.android.problem.core.model.quiz;

public enum QuizTypeKey {
    SINGLE, MULTI, JUDGE, BLANK, BRIEF, GROUP, OTHER
}
