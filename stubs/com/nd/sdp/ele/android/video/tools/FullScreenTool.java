// Stand-in for the video engine's tools (com.nd.sdp.ele.android.video, not served): hides and shows the system bars
package com.nd.sdp.ele.android.video.tools;

import android.app.Activity;
import android.view.View;

public final class FullScreenTool {

    private FullScreenTool() {
    }

    public static void hideNavigation(Activity activity) {
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static void showNavigation(Activity activity) {
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
