/*
 * Names travel through intents as strings and are matched back with valueOf in ContainerActivity.
 */
package com.nd.hy.android.sdp.qa.view.base;

/**
 * ContainerActivity 可承载的页面
 */
public enum MenuFragmentTag {
    QaFragment
}
