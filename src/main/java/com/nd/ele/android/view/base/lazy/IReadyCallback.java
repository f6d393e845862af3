/*
 * Callbacks a page receives once its lazy work has finished, one at start and one at resume;
 * DEFAULT does nothing for either.
 */
package com.nd.ele.android.view.base.lazy;

/**
 * Lazy统一准备完成的回调接口
 *
 */
public interface IReadyCallback {

    IReadyCallback DEFAULT = new IReadyCallback() {
        @Override
        public void onHandleReadyStart() {

        }

        @Override
        public void onHandleReadyResume() {

        }
    };

    void onHandleReadyStart();

    void onHandleReadyResume();
}
