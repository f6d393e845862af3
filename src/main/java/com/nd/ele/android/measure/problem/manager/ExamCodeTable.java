package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * Maps the exam's codes to the problem engine's codes.
 */
public class ExamCodeTable {

    /**
     * Engine problem types: 1 normal answering (timed, saved as it goes), 2 pass barrier (one
     * question submitted at a time), 4 answering with the result shown at once (brush), 17 analysis
     * of all questions (16, wrong ones only, is switched to on the analysis page). Null gives 1.
     */
    public static int transformProblemType(MeasureProblemType measureProblemType) {
        if (measureProblemType == null) {
            return 1;
        }
        switch (measureProblemType) {
            case PASS_BARRIER:
                return 2;
            case BRUSH:
                return 4;
            case ALL_ANALYSE:
                return 17;
            default:
                return 1;
        }
    }

    /**
     * The server's answer status of a question (1 right, 2 wrong, 3 partly right, other values not
     * answered or not marked yet) as the engine's answer result (1 right, 2 wrong, 3 partly right,
     * 0 not judged).
     */
    public static int transformAnswerResult(int questionAnswerStatus) {
        switch (questionAnswerStatus) {
            case 1:
            case 2:
            case 3:
                return questionAnswerStatus;
            default:
                return 0;
        }
    }

    /**
     * The e-learning question type as the engine's quiz type: 10 single choice, 15 multiple choice,
     * 18 indefinite choice, 20 blank, 25 brief answer, 30 judge, 50 group (composite); other codes
     * are shown as plain text questions.
     */
    public static QuizType transformQuizType(int questionType) {
        switch (questionType) {
            case 10:
                return new QuizType(QuizTypeKey.SINGLE);
            case 15:
            case 18:
                return new QuizType(QuizTypeKey.MULTI);
            case 20:
                return new QuizType(QuizTypeKey.BLANK);
            case 25:
                return new QuizType(QuizTypeKey.BRIEF);
            case 30:
                return new QuizType(QuizTypeKey.JUDGE);
            case 50:
                return new QuizType(QuizTypeKey.GROUP);
            default:
                return new QuizType(QuizTypeKey.OTHER);
        }
    }
}
