/*
 * Single query that tells spell-check views whether their host has been destroyed.
 */
package com.nd.sdp.android.check.spell.view;

/**
 * 拼写检查视图所在的宿主（Activity / Fragment）
 */
public interface ViewContainer {

    boolean isDestroy();
}
