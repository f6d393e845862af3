package com.nd.hy.android.e.train.certification.library.utils;

import android.view.Gravity;
import android.view.View;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Keeps at most one toast alive. While one is held, later calls only replace its text, so their
 * duration is ignored.
 */
public class ToastUtil {
    private static SuperToast mSuperToast;

    private static SuperToast.c mOnDismissListener  = new SuperToast.c() {

        @Override
        public void a(View view) {
            // Clearing the field lets the next toast call build a new toast instead of updating
            // this one.
            mSuperToast = null;
        }
    };
    public static void toast(CharSequence msg) {
        if (mSuperToast == null) {
            mSuperToast = SuperToast.a(AppContextUtil.getContext(), msg, 2000);
            mSuperToast.a(Gravity.CENTER, 0, 0);
            mSuperToast.a(mOnDismissListener);
            mSuperToast.a();
        } else {
            mSuperToast.a(msg);
        }
    }

    /**
     * time applies only when a new toast is built; it is passed through unchecked.
     */
    public static void toast(CharSequence msg, int time) {
        if (mSuperToast == null) {
            mSuperToast = SuperToast.a(AppContextUtil.getContext(), msg, time);
            mSuperToast.a(Gravity.CENTER, 0, 0);
            mSuperToast.a(mOnDismissListener);
            mSuperToast.a();
        } else {
            mSuperToast.a(msg);
        }
    }

    public static void toast(int resourceId) {
        if (mSuperToast == null) {
            mSuperToast = SuperToast.a(AppContextUtil.getContext(), AppContextUtil.getString(resourceId), 2000);
            mSuperToast.a(Gravity.CENTER, 0, 0);
            mSuperToast.a(mOnDismissListener);
            mSuperToast.a();
        } else {
            mSuperToast.a(AppContextUtil.getString(resourceId));
        }
    }
}
