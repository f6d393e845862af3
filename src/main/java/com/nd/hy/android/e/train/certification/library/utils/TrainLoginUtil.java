/*
 * Shows a confirm dialog asking the user to log in, with title, content and button texts taken
 * from string resources.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationConfirmDialog;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;

public class TrainLoginUtil {

    public static  void showLoginDialog(final Context context,FragmentManager manager){
        // Built with a fresh dialog on each call, so repeated calls can show more than one dialog.
        final TrainCertificationConfirmDialog dialog = TrainCertificationConfirmDialog.newInstance(true, true, true);

        dialog.setTitle(context.getString(R.string.ele_etc_train_login_please));
        dialog.setContent(context.getString(R.string.ele_etc_train_login_use));
        dialog.setSureStr(context.getString(R.string.ele_etc_train_login));
        dialog.setCancelStr(context.getString(R.string.ele_etc_train_cancle));
        // Confirming opens the user centre login with the same context that supplied the strings.
        // Cancelling runs no extra action.
        dialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {

            @Override
            public void onConfirm() {
                UcManager.goUcLogin(context);
            }

            @Override
            public void onCancle() {

            }
        });

        // Added to the given FragmentManager under the tag "TipDialog".
        dialog.show(manager, "TipDialog");
    }
}
