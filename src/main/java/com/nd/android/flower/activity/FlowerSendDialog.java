/*
 * Shows a confirm dialog that names the receiver and, on the send button, sends one flower off the
 * main thread. initData reads the receiver from the intent and shows the dialog. send opens
 * FlowerSendManager's dialog, calls FlowerService.sendFlower on an IO thread, and hands the result
 * or error back to that same manager on the main thread.
 */
package com.nd.android.flower.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.nd.android.flower.R;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.utils.FlowerSendManager;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks whether to send a flower to a user (extras flower_uid, flower_nick_name, item_type), then
 * sends it and shows the result (FlowerSendManager).
 */
public class FlowerSendDialog {
    private static final int FLOWER_NUM = 1;
    private final Context mContext;

    public FlowerSendDialog(Context context) {
        mContext = context;
    }

    public void initData(Intent intent) {
        // Missing extras give 0 for both uid and item type.
        final long uid = intent.getLongExtra("flower_uid", 0);
        final int itemType = intent.getIntExtra("item_type", 0);
        String nickName = intent.getStringExtra("flower_nick_name");
        new AlertDialog.Builder(mContext)
                .setMessage(mContext.getString(R.string.flower_send_dialog_confirm, nickName))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.flower_send_dialog_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send(uid, itemType);
                    }
                })
                .show();
    }

    private void send(final long uid, final int itemType) {
        // The same manager instance opens the dialog and later receives the result, so it sees the
        // whole send.
        final FlowerSendManager manager = new FlowerSendManager(mContext);
        manager.showDialog();
        // On error, dealFlowerResult gets a null result. Only a DaoException is passed on, and any
        // other exception becomes null. The subscription is not kept, so nothing cancels the call
        // once it starts.
        Observable.fromCallable(() -> FlowerService.sendFlower(uid, FLOWER_NUM, itemType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> manager.dealFlowerResult(result, FLOWER_NUM, null, uid),
                        e -> manager.dealFlowerResult(null, FLOWER_NUM, e instanceof DaoException ? (DaoException) e : null, uid));
    }
}
