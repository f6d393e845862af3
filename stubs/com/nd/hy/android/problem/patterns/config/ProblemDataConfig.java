// Stand-in for the problem engine library (not served): the director, problem type, theme and answering options of a pattern page.
package com.nd.hy.android.problem.patterns.config;

import com.nd.hy.android.problem.core.theatre.director.DramaDirector;

import java.io.Serializable;

public class ProblemDataConfig implements Serializable {
    private Class<? extends DramaDirector> mDramaDirectorClass;
    private int mProblemType;
    private int mCurrentThemeId;
    private boolean mGroupQuizShowType;
    private boolean mRecordSingleQuizCost = true;
    private boolean mSingleChoiceAutoNext;

    public Class<? extends DramaDirector> getDramaDirectorClass() {
        return mDramaDirectorClass;
    }

    public int getProblemType() {
        return mProblemType;
    }

    public int getCurrentThemeId() {
        return mCurrentThemeId;
    }

    /** Sub-quizzes of a group on the group's page. */
    public boolean isGroupQuizShowType() {
        return mGroupQuizShowType;
    }

    public boolean isRecordSingleQuizCost() {
        return mRecordSingleQuizCost;
    }

    public boolean isSingleChoiceAutoNext() {
        return mSingleChoiceAutoNext;
    }

    public static class Builder {
        private final ProblemDataConfig mConfig = new ProblemDataConfig();

        public Builder setDramaDirectorClass(Class<? extends DramaDirector> dramaDirectorClass) {
            mConfig.mDramaDirectorClass = dramaDirectorClass;
            return this;
        }

        public Builder setProblemType(int problemType) {
            mConfig.mProblemType = problemType;
            return this;
        }

        public Builder setCurrentThemeId(int currentThemeId) {
            mConfig.mCurrentThemeId = currentThemeId;
            return this;
        }

        public Builder setGroupQuizShowType(boolean groupQuizShowType) {
            mConfig.mGroupQuizShowType = groupQuizShowType;
            return this;
        }

        public Builder setRecordSingleQuizCost(boolean recordSingleQuizCost) {
            mConfig.mRecordSingleQuizCost = recordSingleQuizCost;
            return this;
        }

        public Builder setSingleChoiceAutoNext(boolean singleChoiceAutoNext) {
            mConfig.mSingleChoiceAutoNext = singleChoiceAutoNext;
            return this;
        }

        public ProblemDataConfig build() {
            return mConfig;
        }
    }
}
