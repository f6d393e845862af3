/*
 * Callback for resource actions, where OPEN and CLOSE are the only two Action values.
 */
package com.nd.hy.android.platform.course.core.expand.listener;

import com.nd.hy.android.platform.course.core.model.PlatformResource;

/**
 * 资源打开与关闭的监听
 */
public interface OnResourceListener {

    enum Action {
        OPEN, CLOSE
    }

    void onResourceAction(Action action, PlatformResource resource);
}
