// Stand-in for the problem engine library (not served): builds the view of the quiz at a position.
package com.nd.hy.android.problem.patterns.view.quiz;

import android.view.View;

import com.nd.hy.android.problem.patterns.view.home.PatternActivity;

public interface QuizViewFactory {
    /** The quiz at this position; an answer given in it is reported by activity.onQuizAnswered(position, single). */
    View createQuizView(PatternActivity activity, int position);
}
