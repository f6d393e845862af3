package com.nd.ele.android.measure.problem.base;

/**
 * Presenter of a problem page: start begins its work, unSubscribe cancels what is still running.
 */
public interface BasePbmPresenter {
    void start();

    void unSubscribe();
}
