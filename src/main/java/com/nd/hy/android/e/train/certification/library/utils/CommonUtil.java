/*
 * Starts the server time utility with the application context only when it does not report itself
 * ready, so repeated calls do nothing once it is ready.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import com.nd.hy.android.e.train.certification.library.utils.timer.ETrainCertificationServerTimeUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class CommonUtil {
    public static void checkTime () {
        if (!ETrainCertificationServerTimeUtils.isTimerReady())
            ETrainCertificationServerTimeUtils.init(AppContextUtil.getContext());
    }
}
