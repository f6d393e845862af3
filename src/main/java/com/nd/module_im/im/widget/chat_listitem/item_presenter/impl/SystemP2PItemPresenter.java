/*
 * Drives a friend-request system message row. Before handling, it shows agree and refuse buttons,
 * but only when the request has an applicant URI. A click runs the accept or refuse call on an io
 * thread. On success it stores "agree" or "refuse" under OPKEY on the message, so later bindings
 * show the result text instead of the buttons. setMessage must be called before setDataAndView or
 * btnClick.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.module_im.R;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 单聊系统消息（好友请求）：未处理时显示同意、拒绝；处理结果记在消息的 OPKEY 扩展值里，处理后显示“已同意”或“已拒绝”
 */
public class SystemP2PItemPresenter {
    public interface View {
        void setNoticeText(String content);

        void setNoticeText(@StringRes int content);

        void setNoticeVisib(boolean visib);

        void setOperationVisib(boolean visib);

        void toast(String content);

        void pendingDialog();

        void cancelDialog();

        void notifyData();
    }

    /** 同 ChatListItemView_System_P2P.OP_KEY */
    private static final String OP_KEY = "OPKEY";
    private static final String AGREED = "agree";
    private static final String REFUSED = "refuse";

    private final View mView;
    /**
     * Message bound to the row now; replaced when the list reuses the row.
     */
    private ISystemMessage mMessage;

    public SystemP2PItemPresenter(View view) {
        mView = view;
    }

    public void setMessage(ISystemMessage message) {
        mMessage = message;
    }

    /**
     * Needs setMessage first; with no message bound, show throws on the null field.
     */
    public void setDataAndView(Context context) {
        show();
    }

    private void show() {
        String op = mMessage.getExtraValue(OP_KEY);
        // Any stored value other than "agree" is shown as refused.
        if (op != null) {
            mView.setNoticeText(AGREED.equals(op) ? R.string.im_chat_system_agreed : R.string.im_chat_system_refused);
            mView.setNoticeVisib(true);
        } else {
            // Buttons appear only for requests with an applicant URI; without one, neither buttons
            // nor result are shown.
            mView.setOperationVisib(mMessage.getApplicantUri() != null);
        }
    }

    /** 同意或拒绝（R.id.tvAgree / R.id.tvRefuse） */
    public void btnClick(android.view.View v) {
        // Captured so the result is written to the clicked message even if the row is rebound
        // during the request.
        final ISystemMessage message = mMessage;
        // Any view other than tvAgree is treated as refuse.
        final boolean agree = v.getId() == R.id.tvAgree;
        mView.pendingDialog();
        // Exceptions thrown by the accept or refuse call reach the error callback on the main
        // thread.
        Observable.fromCallable(new java.util.concurrent.Callable<String>() {
            @Override
            public String call() {
                if (agree) {
                    _IMManager.instance.getMyFriends().acceptFriendRequest(message.getApplicantUri());
                } else {
                    _IMManager.instance.getMyFriends().refuseFriendRequest(message.getApplicantUri());
                }
                return agree ? AGREED : REFUSED;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String op) {
                        // The result is stored on the message itself, which is what show reads on
                        // later bindings.
                        message.addExtValue(OP_KEY, op, true);
                        mView.cancelDialog();
                        mView.notifyData();
                        // The row is redrawn only if it still shows the clicked message; otherwise
                        // notifyData leaves the refresh to the list.
                        if (message == mMessage) {
                            mView.setOperationVisib(false);
                            show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Failure stores no result, so the buttons stay and the user can retry.
                        mView.cancelDialog();
                        mView.toast(e.getMessage());
                    }
                });
    }
}
