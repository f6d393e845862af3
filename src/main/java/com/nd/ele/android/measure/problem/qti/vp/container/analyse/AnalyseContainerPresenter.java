/*
 * Presenter for the analysis container that reuses the BaseContainerPresenter flow and only
 * supplies the drama director, a QtiDramaAnalyseDirector built from the config with null as its
 * second argument. The resume, detach, answer-conflict and mark hooks have empty bodies, so those
 * calls from the fragment do nothing in this mode.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.analyse;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.director.BaseQtiDramaDirector;
import com.nd.ele.android.measure.problem.qti.data.director.QtiDramaAnalyseDirector;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerContract;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerPresenter;

public class AnalyseContainerPresenter extends BaseContainerPresenter {
    public AnalyseContainerPresenter(BaseContainerContract.View view, MeasureProblemConfig measureProblemConfig) {
        super(view, measureProblemConfig);
    }

    @Override
    protected BaseQtiDramaDirector getDramaDirector() {
        // A new director is built on each call.
        return new QtiDramaAnalyseDirector(mMeasureProblemConfig, null);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onHandleAnswerConflict(boolean isAccept) {

    }

    @Override
    public void handleMarkClick(boolean isMark) {

    }
}
