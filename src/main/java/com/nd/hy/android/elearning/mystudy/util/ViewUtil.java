/*
 * Shows a DialogFragment at most once per tag: the builder is called only when the FragmentManager
 * holds no fragment under that tag, and the commit allows state loss.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class ViewUtil {

    public interface IDialogBuilder<T extends DialogFragment> {
        DialogFragment build();
    }

    /**
     * 同一 tag 的对话框未显示时才创建并显示
     */
    public static void safeShowDialogFragment(FragmentManager fm, IDialogBuilder builder, String tag) {
        if (fm == null || fm.findFragmentByTag(tag) != null) {
            return;
        }
        fm.beginTransaction().add(builder.build(), tag).commitAllowingStateLoss();
    }
}
