/*
 * Starts the problem screen of a video exercise. It packs the config into the launch bundle, picks
 * the bar and quiz view factories, and chooses the drama director and theme. It then hands bundle,
 * factories and data settings to PatternProvider in one call.
 */
package com.nd.ele.android.measure.problem.video.provider;

import android.content.Context;
import android.os.Bundle;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.ele.android.measure.problem.view.bar.ExamBarFactory;
import com.nd.ele.android.measure.problem.view.quiz.ExamQuizViewFactory;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.view.home.PatternProvider;

/**
 * Opens the quizzes of a video exercise on the pattern engine.
 */
public class VideoProblemProvider {

    public static void response(Context context, MeasureProblemConfig measureProblemConfig) {
        Bundle bundle = new Bundle();
        // ExamBarFactory reads the config back from the launch bundle under this same key, so the
        // two must stay equal.
        bundle.putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig);

        ProblemFactoryConfig problemFactoryConfig = new ProblemFactoryConfig.Builder()
                .setBarFactoryClass(ExamBarFactory.class)
                .setQuizViewFactoryClass(ExamQuizViewFactory.class)
                .build();

        // VideoResponseDramaDirector drives the flow, and the engine's problem type is the
        // config's measure type translated by ExamCodeTable.
        ProblemDataConfig problemDataConfig = new ProblemDataConfig.Builder()
                .setDramaDirectorClass(VideoResponseDramaDirector.class)
                .setProblemType(ExamCodeTable.transformProblemType(measureProblemConfig.getMeasureProblemType()))
                .setCurrentThemeId(R.style.Hyee_Theme_General)
                .setGroupQuizShowType(true)
                .build();

        PatternProvider.startProblem(context, bundle, problemFactoryConfig, problemDataConfig, "com.nd.hy.e-exam");
    }
}
