/*
 * Pairs the submit dialog view with its presenter: the presenter drives the submit and reports
 * back through the view callbacks, which switch between loading, error, success and repeat-submit
 * states.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import com.nd.ele.android.measure.problem.base.BasePbmPresenter;
import com.nd.ele.android.measure.problem.base.BasePbmView;
import com.nd.hy.android.ele.exam.data.model.UserExam;

public interface SubmitContract {
    interface View extends BasePbmView<Presenter> {

        void setLoadingIndicator(boolean active);

        void setLoadingContent(int content);

        void showNetErrorDialog();

        void onSubmitError(String errorMsg);

        void onSubmitSuccess(UserExam userExam);

        void disableBack(boolean disableBack);

        void handleRepeatSubmit();
    }

    interface Presenter extends BasePbmPresenter {

    }
}
