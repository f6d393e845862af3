// Stand-in for the e-learning commons library (com.nd.hy.android.commons), not served.
package com.nd.hy.android.commons.view.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public final class DialogUtils {

    private DialogUtils() {
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /**
     * Shows the dialog unless one with this tag is already there; it is built only when shown,
     * and shown even after the host saved its state.
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        if (fm.findFragmentByTag(tag) == null) {
            fm.beginTransaction().add(builder.build(), tag).commitAllowingStateLoss();
        }
    }
}
