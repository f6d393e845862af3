package com.nd.sdp.android.lifecycle.manager;

/**
 * @description:跟随宿主生命周期的对象，由 LifecycleManager 转发回调
 */
public interface LifecycleTracker extends LifecycleListener {
}
