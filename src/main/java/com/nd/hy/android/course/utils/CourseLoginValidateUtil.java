/*
 * Login guard for course actions: loginValidate returns true when a user is logged in, and
 * otherwise shows a one-button notice through CourseViewUtil and returns false so the caller can
 * stop.
 */
package com.nd.hy.android.course.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;

/**
 * 报名与学习前的登录检查：未登录时提示先登录
 */
public final class CourseLoginValidateUtil {

    private CourseLoginValidateUtil() {
    }

    public static boolean loginValidate(FragmentManager fm) {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        }
        // The dialog is shown before returning false, so callers only need to check the result.
        showLoginDialog(fm);
        return false;
    }

    public static void showLoginDialog(FragmentManager fm) {
        // The fixed "loginDialog" tag keeps repeated taps from stacking several notices.
        CourseViewUtil.safeShowDialogFragment(fm, new CourseViewUtil.IDialogBuilder() {
            @Override
            public DialogFragment build() {
                final CommonConfirmDlg dlg = new CommonConfirmDlg();
                dlg.setTitle(R.string.ele_cs_alert);
                dlg.setContent(R.string.course_unlogin);
                dlg.setSingleBtn(R.string.course_i_known_btn);
                dlg.setShowSingleBtn(true);
                // Only the single button is shown, so only its handler does anything; it just
                // closes the dialog.
                dlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
                    @Override
                    public void OnSingleClickListener() {
                        dlg.dismiss();
                    }

                    @Override
                    public void OnLeftClickListener() {
                    }

                    @Override
                    public void OnRightClickListener() {
                    }
                });
                return dlg;
            }
        }, "loginDialog");
    }
}
