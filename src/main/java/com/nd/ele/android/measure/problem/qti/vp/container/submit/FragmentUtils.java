package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment lookups of the submit and exit dialogs.
 */
public class FragmentUtils {

    /**
     * Whether the fragment with this tag is added and not hidden.
     */
    public static boolean isVisible(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }
}
