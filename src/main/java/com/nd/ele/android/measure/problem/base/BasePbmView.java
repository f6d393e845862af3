package com.nd.ele.android.measure.problem.base;

/**
 * View of a problem page, driven by its presenter P.
 */
public interface BasePbmView<P extends BasePbmPresenter> {
}
