// Stand-in for the problem engine library (not served): a confirm dialog with a title, text, sure and cancel.
package com.nd.hy.android.problem.extras.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProblemConfirmDialog extends DialogFragment {
    private String mTitle;
    private String mContent;
    private String mSureStr;
    private String mCancelStr;
    private boolean mShowCancel;
    private OnConfirmClickListener mListener;

    public static ProblemConfirmDialog newInstance(boolean showSure, boolean showCancel) {
        ProblemConfirmDialog dialog = new ProblemConfirmDialog();
        dialog.mShowCancel = showCancel;
        return dialog;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setSureStr(String sureStr) {
        mSureStr = sureStr;
    }

    public void setCancelStr(String cancelStr) {
        mCancelStr = cancelStr;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(mTitle).setMessage(mContent)
                .setPositiveButton(mSureStr != null ? mSureStr : getString(android.R.string.ok), (d, w) -> {
                    if (mListener != null) {
                        mListener.onClick(true);
                    }
                });
        if (mShowCancel) {
            builder.setNegativeButton(mCancelStr != null ? mCancelStr : getString(android.R.string.cancel), (d, w) -> {
                if (mListener != null) {
                    mListener.onClick(false);
                }
            });
        }
        setCancelable(mListener == null);
        return builder.create();
    }
}
