// Stand-in for the problem engine library (not served): which factories build the bar and the quiz views of a pattern page.
package com.nd.hy.android.problem.patterns.config;

import com.nd.hy.android.problem.patterns.view.bar.BarFactory;
import com.nd.hy.android.problem.patterns.view.quiz.QuizViewFactory;

import java.io.Serializable;

public class ProblemFactoryConfig implements Serializable {
    private Class<? extends BarFactory> mBarFactoryClass;
    private Class<? extends QuizViewFactory> mQuizViewFactoryClass;

    public Class<? extends BarFactory> getBarFactoryClass() {
        return mBarFactoryClass;
    }

    public Class<? extends QuizViewFactory> getQuizViewFactoryClass() {
        return mQuizViewFactoryClass;
    }

    public static class Builder {
        private final ProblemFactoryConfig mConfig = new ProblemFactoryConfig();

        public Builder setBarFactoryClass(Class<? extends BarFactory> barFactoryClass) {
            mConfig.mBarFactoryClass = barFactoryClass;
            return this;
        }

        public Builder setQuizViewFactoryClass(Class<? extends QuizViewFactory> quizViewFactoryClass) {
            mConfig.mQuizViewFactoryClass = quizViewFactoryClass;
            return this;
        }

        public ProblemFactoryConfig build() {
            return mConfig;
        }
    }
}
