/*
 * Pairs the view and presenter of a quiz container screen. The presenter drives the view: it hands
 * over the ProblemContext, says how many quiz pages to build and where to start, and asks for
 * loading, error, timer and dialog states. The view sends lifecycle calls, page changes and user
 * choices back, forwards named events with a quiz position, and reads the current position for its
 * title bar and answer card.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.base;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.base.BasePbmPresenter;
import com.nd.ele.android.measure.problem.base.BasePbmView;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

public interface BaseContainerContract {

    interface View extends BasePbmView<Presenter> {
        void setLoadingIndicator(boolean active);

        void setProblemContext(ProblemContext problemContext);

        void showQuizBody(int currentQuizCount, int currentPosition);

        void showErrorIndicator(String msg);

        void showAutoSubmitDialog();

        void setTimerVisible(boolean timerVisible);

        void updateMeasureProblemConfig(MeasureProblemConfig measureProblemConfig);

        void setTimerValue(long millis, String formatTime);

        void showAnswerConflictDialog();

        void showDisableDialog();
    }

    interface Presenter extends BasePbmPresenter {
        void onResume();

        void onSaveInstanceState(Bundle outState);

        void onDetach();

        void postEvent(String eventName, int position);

        void onQuizPositionChange(int position);

        void onHandleAnswerConflict(boolean isAccept);

        void handleMarkClick(boolean isMark);

        int getCurrentPosition();
    }
}
