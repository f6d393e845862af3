package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import com.nd.ele.android.measure.problem.base.BasePbmPresenter;
import com.nd.ele.android.measure.problem.base.BasePbmView;

/**
 * Contract between the exit dialog and ExitPresenter: the answers not yet sent are saved before leaving.
 */
public interface ExitContract {
    interface View extends BasePbmView<Presenter> {

        void setLoadingIndicator(boolean active);

        /**
         * content is a string resource id.
         */
        void setLoadingContent(int content);

        void onSaveSuccess();

        void onSaveFail();
    }

    interface Presenter extends BasePbmPresenter {

    }
}
