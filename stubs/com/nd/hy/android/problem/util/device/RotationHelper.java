// Stand-in for the problem engine library (not served): follows the system's auto-rotate setting (phones stay portrait).
package com.nd.hy.android.problem.util.device;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;

public class RotationHelper {
    private final boolean mFollowSystem;
    private final boolean mIsPad;
    private final Activity mActivity;

    public RotationHelper(boolean followSystem, boolean isPad, Activity activity, Handler handler) {
        mFollowSystem = followSystem;
        mIsPad = isPad;
        mActivity = activity;
    }

    public void startObserver() {
        mActivity.setRequestedOrientation(mFollowSystem && mIsPad ? ActivityInfo.SCREEN_ORIENTATION_USER
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void stopObserver() {
    }
}
