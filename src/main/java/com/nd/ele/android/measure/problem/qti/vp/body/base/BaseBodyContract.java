/*
 * Pairs a quiz body view with its presenter. The presenter drives loading, errors, showing the
 * quiz, submit progress, the result, moving to the next quiz and the undo dialog, and it answers
 * the view's questions about the quiz and handles its submit click. ResponseBodyFragment leaves
 * submit, result and undo empty.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.base;

import com.nd.ele.android.measure.problem.base.BasePbmPresenter;
import com.nd.ele.android.measure.problem.base.BasePbmView;

/**
 * Contract between a quiz body (the QTI player page of one position) and its presenter.
 */
public interface BaseBodyContract {
    interface View extends BasePbmView<Presenter> {

        void showToast(String message);

        void setLoadingIndicator(boolean show);

        void showErrorIndicator(String msg);

        void showQuiz();

        void setSubmitAnswerLoadingIndicator(boolean show);

        void showResponseResult();

        void nextQuiz();

        void showUndoDialog();
    }

    interface Presenter extends BasePbmPresenter {

        boolean isLastQuiz();

        boolean isSupportQuizType();

        boolean isDone();

        void handleSubmitClick();
    }
}
