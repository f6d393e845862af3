/*
 * Callback run when an emotion download may start.
 */
package com.nd.module_emotionmall.ui.widget.helper;

public interface OnStartDownEmotionListener {
    void onStartDownEmotionListener();
}
