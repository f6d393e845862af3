/*
 * Shows a dialog fragment only if none with the same tag is already in the manager; the builder
 * runs only in that case.
 */
package com.nd.hy.android.course.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * 对话框：同一 tag 的对话框已显示时不再显示
 */
public final class CourseViewUtil {

    private CourseViewUtil() {
    }

    public interface IDialogBuilder {
        DialogFragment build();
    }

    public static void safeShowDialogFragment(FragmentManager fm, IDialogBuilder builder, String tag) {
        if (fm.findFragmentByTag(tag) == null) {
            builder.build().show(fm, tag);
            // Committing the show at once lets an immediate second call find the tag.
            fm.executePendingTransactions();
        }
    }
}
