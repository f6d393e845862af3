/*
 * DialogFragment showing a single message with a confirm button.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.module_cloudalbum.R;

/**
 * 自拍任务已完成：提示去领取积分
 */
public class DialogGotoErpClaimPoints extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The button has no listener, so a tap only dismisses the dialog; being built in
        // onCreateDialog, it is rebuilt when the fragment is restored.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.cloudalbum_erp_claim_points)
                .setPositiveButton(R.string.cloudalbum_confirm, null)
                .create();
    }
}
