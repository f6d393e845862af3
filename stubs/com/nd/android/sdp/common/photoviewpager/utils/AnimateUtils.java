// Stand-in for the photo viewer SDK's fades.
package com.nd.android.sdp.common.photoviewpager.utils;

import android.view.View;

public final class AnimateUtils {
    public static void fadeInView(View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(200).start();
    }

    public static void fadeOutView(View view) {
        view.animate().alpha(0f).setDuration(200).start();
    }
}
