/*
 * AlertDialog built through its Builder from a title resource and an optional positive button
 * resource with its listener.
 */
package com.nd.module_emotionmall.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 简单的提示对话框：标题和确定按钮
 */
public class IOSDialog extends AlertDialog {

    /**
     * Protected, so code outside the package and its subclasses goes through Builder.create.
     */
    protected IOSDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private int mTitle;
        private int mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(int title) {
            mTitle = title;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public IOSDialog create() {
            // Each create call builds a new dialog from the stored values.
            IOSDialog dialog = new IOSDialog(mContext);
            dialog.setTitle(mTitle);
            // A zero text resource means no positive button was asked for, so none is added.
            if (mPositiveText != 0) {
                dialog.setButton(BUTTON_POSITIVE, mContext.getString(mPositiveText), mPositiveListener);
            }
            return dialog;
        }
    }
}
