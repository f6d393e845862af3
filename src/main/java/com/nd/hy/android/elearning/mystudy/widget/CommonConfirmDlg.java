/*
 * Confirmation dialog built as a DialogFragment. Callers set the content text, gravity and click
 * listener, and onCreateDialog then builds an AlertDialog with a padded TextView as its body. The
 * cancel button is routed to OnLeftClickListener and the OK button to OnRightClickListener.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 确认对话框: 左键取消, 右键确定
 */
public class CommonConfirmDlg extends DialogFragment {
    public static final String TAG = "CommonConfirmDlg";

    private String mContent;
    /**
     * Defaults to centered text; because the value is read in onCreateDialog, setContentGravity
     * must be called before the dialog is created.
     */
    private int mContentGravity = Gravity.CENTER;
    /**
     * Optional: both buttons check for null, so a dialog with no listener just closes.
     */
    private OnBtnClickListener mListener;

    public interface OnBtnClickListener {
        void OnLeftClickListener();

        void OnRightClickListener();
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setContentGravity(int gravity) {
        mContentGravity = gravity;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TextView content = new TextView(getActivity());
        // 20 dp converted to pixels, e.g. density 2.0 gives 40 px on every side; the int cast
        // drops any fraction.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.setGravity(mContentGravity);
        // A null content shows as empty text.
        content.setText(mContent);
        return new AlertDialog.Builder(getActivity())
                .setView(content)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.OnLeftClickListener();
                        }
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.OnRightClickListener();
                        }
                    }
                })
                .create();
    }
}
