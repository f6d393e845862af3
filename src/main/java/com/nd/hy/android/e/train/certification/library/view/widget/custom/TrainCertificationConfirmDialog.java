/*
 * Builds a confirm dialog whose title, cancel button and cancelability are fixed by the
 * newInstance arguments, while the texts and the listener come from setters. The texts survive
 * recreation through onSaveInstanceState and are read back in onCreateDialog; the listener is held
 * only in its field. Pressing either button calls the matching listener method when one is set,
 * and the dialog then closes as AlertDialog buttons do.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 确认对话框：标题、内容、确定与取消按钮（参数决定是否显示标题、取消按钮，以及点外部是否可取消）
 */
public class TrainCertificationConfirmDialog extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm();

        void onCancle();
    }

    private static final String KEY_SHOW_TITLE = "show_title";
    private static final String KEY_SHOW_CANCEL = "show_cancel";
    private static final String KEY_CANCELABLE = "cancelable";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_SURE_STR = "sure_str";
    private static final String KEY_CANCEL_STR = "cancel_str";

    private String mTitle;
    private String mContent;
    private String mSureStr;
    private String mCancelStr;
    private OnConfirmListener mListener;

    /**
     * The three flags go into the arguments rather than fields, so the framework restores them
     * when it recreates the fragment.
     */
    public static TrainCertificationConfirmDialog newInstance(boolean showTitle, boolean showCancel, boolean cancelable) {
        TrainCertificationConfirmDialog dialog = new TrainCertificationConfirmDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_TITLE, showTitle);
        args.putBoolean(KEY_SHOW_CANCEL, showCancel);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * This and the other text setters take effect only if called before onCreateDialog builds the
     * dialog, since the fields are read once there.
     */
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

    public void setOnConfirmClickListener(OnConfirmListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Set on the fragment, so back press and outside taps follow the flag; false keeps the
        // dialog open until a button is pressed.
        setCancelable(args.getBoolean(KEY_CANCELABLE));
        // After recreation the setters have not run again, so the saved texts fill the otherwise
        // null fields.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(KEY_TITLE);
            mContent = savedInstanceState.getString(KEY_CONTENT);
            mSureStr = savedInstanceState.getString(KEY_SURE_STR);
            mCancelStr = savedInstanceState.getString(KEY_CANCEL_STR);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(mContent)
                .setPositiveButton(mSureStr, (dialog, which) -> {
                    // The listener is not saved with the texts, so it is null after recreation
                    // unless set again, and also when never set.
                    if (mListener != null) {
                        mListener.onConfirm();
                    }
                });
        if (args.getBoolean(KEY_SHOW_TITLE)) {
            builder.setTitle(mTitle);
        }
        // Without this flag no negative button exists, so onCancle is never called; a cancel by
        // back press or outside tap does not reach the listener either.
        if (args.getBoolean(KEY_SHOW_CANCEL)) {
            builder.setNegativeButton(mCancelStr, (dialog, which) -> {
                if (mListener != null) {
                    mListener.onCancle();
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, mTitle);
        outState.putString(KEY_CONTENT, mContent);
        outState.putString(KEY_SURE_STR, mSureStr);
        outState.putString(KEY_CANCEL_STR, mCancelStr);
    }
}
