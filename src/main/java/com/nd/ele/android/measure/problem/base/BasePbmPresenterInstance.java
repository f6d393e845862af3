package com.nd.ele.android.measure.problem.base;

/**
 * Base class of the problem presenters.
 */
public abstract class BasePbmPresenterInstance implements BasePbmPresenter {
}
