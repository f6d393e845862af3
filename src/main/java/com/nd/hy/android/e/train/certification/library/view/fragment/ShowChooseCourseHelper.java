/*
 * Shows the course-choice dialog before a training resource opens, when a cached flag says the
 * user must still choose.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.e.train.certification.data.common.Bundlekey;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;

/**
 * 打开培训的课程资源前：培训需要选课而学员未选时，先弹出选课
 */
public class ShowChooseCourseHelper {

    private static final String TAG = "ChooseCourseDialog";

    /**
     * The preference file name joins the key, the user id and trainId, so the flag is kept per
     * user and per training; when absent it reads as false and nothing is shown.
     */
    public static void onBeforeOpenResourse(FragmentActivity activity, String trainId) {
        boolean needChoose = activity.getSharedPreferences(Bundlekey.SP_CACHE_FINISH_HOUR + UcManager.getUserId() + trainId,
                Context.MODE_PRIVATE).getBoolean(Bundlekey.IS_NEED_CHOOSE_COURSE, false);
        // The tag lookup stops repeated calls, such as two quick taps, from stacking a second
        // dialog on top of the first.
        if (needChoose && activity.getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            ChooseCourseDialogFragment.newInstance(trainId).show(activity.getSupportFragmentManager(), TAG);
        }
    }
}
