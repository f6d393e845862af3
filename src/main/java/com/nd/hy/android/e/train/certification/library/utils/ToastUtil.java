/*
 * Shows at most one centred SuperToast at a time through a static field. While a toast is visible,
 * further calls only replace its text. The dismiss listener clears the field, so the next call
 * after dismissal builds and shows a fresh toast.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.view.Gravity;
import android.view.View;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class ToastUtil {
    private static SuperToast mSuperToast;

    /**
     * Shared by every toast this class creates. Setting the field to null on dismiss is what lets
     * the next call reach the create branch again.
     */
    private static SuperToast.OnDismissListener mOnDismissListener  = new SuperToast.OnDismissListener() {

        @Override
        public void onDismiss(View view) {
            mSuperToast = null;
        }
    };
    public static void toast(CharSequence msg) {
        if (mSuperToast == null) {
            // A new toast uses a fixed duration of 2000. The text and duration are fixed at
            // creation time.
            mSuperToast = SuperToast.create(AppContextUtil.getContext(), msg, 2000);
            mSuperToast.setGravity(Gravity.CENTER, 0, 0);
            mSuperToast.setOnDismissListener(mOnDismissListener);
            mSuperToast.show();
        } else {
            // Reusing the visible toast changes only its text. The duration it was created with,
            // and the time it has left, stay as they were.
            mSuperToast.setText(msg);
        }
    }

    /**
     * The time argument applies only when no toast is showing. Otherwise it is ignored and only
     * the text changes.
     */
    public static void toast(CharSequence msg, int time) {
        if (mSuperToast == null) {
            mSuperToast = SuperToast.create(AppContextUtil.getContext(), msg, time);
            mSuperToast.setGravity(Gravity.CENTER, 0, 0);
            mSuperToast.setOnDismissListener(mOnDismissListener);
            mSuperToast.show();
        } else {
            mSuperToast.setText(msg);
        }
    }

    public static void toast(int resourceId) {
        if (mSuperToast == null) {
            // The resource id is resolved to a string through the application context before the
            // toast is created.
            mSuperToast = SuperToast.create(AppContextUtil.getContext(), AppContextUtil.getString(resourceId), 2000);
            mSuperToast.setGravity(Gravity.CENTER, 0, 0);
            mSuperToast.setOnDismissListener(mOnDismissListener);
            mSuperToast.show();
        } else {
            mSuperToast.setText(AppContextUtil.getString(resourceId));
        }
    }
}
