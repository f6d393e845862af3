/*
 * Passes question-content and reference-path requests straight to the resource gateway API
 * inherited from BaseManager and returns its Observables unchanged.
 */
package com.nd.hy.android.ele.exam.data.service.manager;

import com.nd.hy.android.ele.exam.data.model.QtiRefPath;
import com.nd.hy.android.ele.exam.data.service.DataLayer;

import java.util.List;

import rx.Observable;

public class ResGatewayManager extends BaseManager implements DataLayer.ResGatewayService {
    /**
     * Questions arrive as untyped objects, so parsing them is left to the caller.
     */
    @Override
    public Observable<List<Object>> getQuestions(List<String> questionIds) {
        return getResGatewayApi().getQuestions(questionIds);
    }

    @Override
    public Observable<QtiRefPath> getRefPath() {
        return getResGatewayApi().getRefPath();
    }
}
