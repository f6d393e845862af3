// Stand-in for the e-learning common widgets (com.nd.hy.ele.common.widget), not served.
package com.nd.hy.ele.common.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.nd.hy.ele.common.widget.callback.OnDialogDismissListener;

/**
 * A confirm dialog with a title, a message and one button, shown under the tag
 * "CommonConfirmFragment".
 */
public class CommonConfirmDialogFragment extends DialogFragment {

    private static final String TAG = "CommonConfirmFragment";

    private FragmentManager mFm;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private String mPositiveText;
    private View.OnClickListener mPositiveListener;
    private OnDialogDismissListener mDismissListener;

    /** Shown at once, so that the tag finds it straight away. */
    public void show() {
        show(mFm, TAG);
        mFm.executePendingTransactions();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(mTitle).setMessage(mMessage).setPositiveButton(mPositiveText, null).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(mPositiveListener);
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }

    public static class Builder {
        private final CommonConfirmDialogFragment mFragment = new CommonConfirmDialogFragment();

        public Builder(FragmentManager fm) {
            mFragment.mFm = fm;
        }

        public Builder setTitle(CharSequence title) {
            mFragment.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mFragment.mMessage = message;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            mFragment.mPositiveText = text;
            mFragment.mPositiveListener = listener;
            return this;
        }

        public Builder setDialogDismissListener(OnDialogDismissListener listener) {
            mFragment.mDismissListener = listener;
            return this;
        }

        public CommonConfirmDialogFragment build() {
            return mFragment;
        }
    }
}
