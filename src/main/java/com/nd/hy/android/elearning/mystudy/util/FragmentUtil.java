/*
 * Sets up single-fragment activities. generateContainerForActivity makes a FrameLayout with id
 * android.R.id.custom the content view, and addFragmentToContentView replaces whatever is in that
 * id, so the container must exist first.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

public class FragmentUtil {

    /**
     * 为只承载一个 fragment 的页面生成内容容器
     */
    public static void generateContainerForActivity(FragmentActivity activity) {
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.R.id.custom);
        activity.setContentView(container);
    }

    public static void addFragmentToContentView(FragmentActivity activity, Fragment fragment, String tag) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.custom, fragment, tag).commitAllowingStateLoss();
    }
}
