/*
 * TextWatcher that hides an error label as soon as the watched text changes.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * 对话框输入框：输入变化时隐藏错误提示
 */
public class IDialogTextWatch implements TextWatcher {
    private final TextView mErrorTips;

    public IDialogTextWatch(TextView errorTips) {
        mErrorTips = errorTips;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mErrorTips != null) {
            // Runs on every change, including programmatic setText, and GONE also releases the
            // label's layout space; a null label is ignored.
            mErrorTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
