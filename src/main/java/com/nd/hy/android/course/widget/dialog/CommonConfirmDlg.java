/*
 * Builds an AlertDialog from string resource ids that are set before the dialog is shown. With
 * mShowSingleBtn set it has one button in the positive slot; otherwise the left button goes in the
 * negative slot and the right button in the positive slot. The ids and the mode survive recreation
 * through the saved-state bundle and are read back in onCreateDialog. Each button passes its click
 * to the matching listener method when a listener is set.
 */
package com.nd.hy.android.course.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 课程的确认框：标题、内容，左右两个按钮或一个按钮
 */
public class CommonConfirmDlg extends DialogFragment {

    /**
     * These are string resource ids that start at 0. onCreateDialog reads them, so their setters
     * must run before the dialog is shown.
     */
    private int mTitle;
    private int mContent;
    private int mLeftBtn;
    private int mRightBtn;
    private int mSingleBtn;
    /**
     * Defaults to false, which gives the two-button layout.
     */
    private boolean mShowSingleBtn;
    /**
     * This is not written to the saved-state bundle, so after the fragment is recreated it stays
     * null unless it is set again. The null checks then leave the buttons only dismissing the
     * dialog.
     */
    private OnBtnClickListener mListener;

    public interface OnBtnClickListener {
        void OnSingleClickListener();

        void OnLeftClickListener();

        void OnRightClickListener();
    }

    public void setTitle(int title) {
        mTitle = title;
    }

    public void setContent(int content) {
        mContent = content;
    }

    public void setLeftBtn(int leftBtn) {
        mLeftBtn = leftBtn;
    }

    public void setRightBtn(int rightBtn) {
        mRightBtn = rightBtn;
    }

    public void setSingleBtn(int singleBtn) {
        mSingleBtn = singleBtn;
    }

    public void setShowSingleBtn(boolean showSingleBtn) {
        mShowSingleBtn = showSingleBtn;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mTitle", mTitle);
        outState.putInt("mContent", mContent);
        outState.putInt("mLeftBtn", mLeftBtn);
        outState.putInt("mRightBtn", mRightBtn);
        outState.putInt("mSingleBtn", mSingleBtn);
        outState.putBoolean("mShowSingleBtn", mShowSingleBtn);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On recreation the saved values win. Each getInt or getBoolean falls back to the current
        // field when its key is missing.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getInt("mTitle", mTitle);
            mContent = savedInstanceState.getInt("mContent", mContent);
            mLeftBtn = savedInstanceState.getInt("mLeftBtn", mLeftBtn);
            mRightBtn = savedInstanceState.getInt("mRightBtn", mRightBtn);
            mSingleBtn = savedInstanceState.getInt("mSingleBtn", mSingleBtn);
            mShowSingleBtn = savedInstanceState.getBoolean("mShowSingleBtn", mShowSingleBtn);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(mTitle).setMessage(mContent);
        // Only one of the two layouts is built. The single button takes the positive slot, the
        // same slot the right button uses in the two-button layout.
        if (mShowSingleBtn) {
            builder.setPositiveButton(mSingleBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.OnSingleClickListener();
                    }
                }
            });
        } else {
            builder.setNegativeButton(mLeftBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.OnLeftClickListener();
                    }
                }
            }).setPositiveButton(mRightBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.OnRightClickListener();
                    }
                }
            });
        }
        return builder.create();
    }
}
