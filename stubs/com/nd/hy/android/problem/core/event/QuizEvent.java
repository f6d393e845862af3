// Stand-in for the problem engine library (not served): an event about the quiz at a position.
package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

public class QuizEvent extends FlowEvent {
    private QuizEvent(String name, Bundle data) {
        super(name, data);
    }

    public static QuizEvent create(String name, int position) {
        Bundle data = new Bundle();
        data.putInt("problem.core.QUIZ_POSITION", position);
        return new QuizEvent(name, data);
    }
}
