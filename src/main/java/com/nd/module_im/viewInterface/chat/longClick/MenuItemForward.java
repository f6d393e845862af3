/*
 * Long-press menu entry that forwards a chat message to contacts the user picks. isEnable allows
 * only sent or received messages that are not private, system, box or control messages. onClick
 * first sends smiley messages through CheckEmotionMsgValidPresenter, which reports back through
 * the IView callbacks in this class (progress, result, error). Other messages go straight to
 * sendMessage, which turns the message into a forwardable one and opens the contact picker with
 * it.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.im.presenter.ICheckEmotionMsgValidPresenter;
import com.nd.module_im.im.presenter.impl.CheckEmotionMsgValidPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;

import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * 转发
 * 
 */
public class MenuItemForward implements ICheckEmotionMsgValidPresenter.IView,IChatListLongClickMenu  {
    private ProgressDialog mProgressDialog;
    /**
     * The presenter is built with this instance as its view, so its check results and progress
     * calls come back to the methods below.
     */
    private ICheckEmotionMsgValidPresenter mPresenter = new CheckEmotionMsgValidPresenter(this);
    public MenuItemForward() {
        super();
    }

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_forward);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        if (context == null || message == null) {
            return;
        }
        // Smiley messages are cast to IPictureMessage here, so this branch relies on
        // isSmileyMessage being true only for picture messages.
        if (MessageUtils.isSmileyMessage(message)){//是emoji消息 需要检测
            mPresenter.checkForward(context,(IPictureMessage)message);
        }else{
            sendMessage(context,message);
        }
    }

    @Override
    public boolean isEnable(ISDPMessage message) {
        //私密消息不能转发
        if ((message == null) ||
                (message != null && GroupUtil.isBurnMsgGroupMsg(message)) ||
                (message != null && message.isBurn())) {
            return false;
        }

        ContentType type = ContentType.getTypeByString(message.getContentType());
        // The message must have been accepted or delivered (SEND_SUCCESS or RECEIVED); pending or
        // failed messages are refused, as are system, box and control messages.
        boolean canForward = (type != ContentType.SYSTEM
                && type != ContentType.SYSTEM_P2P
                && (message.getStatus() == MessageStatus.SEND_SUCCESS || message.getStatus() == MessageStatus.RECEIVED)
                && !(message instanceof IBoxMessage)
                && !(message instanceof IControlMessage));

        //表情消息判断是否可以转发
        if (canForward && (message instanceof SmileyMessageImpl)){
            // A smiley message that passed the checks above can still be refused by its own
            // forwardable flag.
            canForward = ((SmileyMessageImpl) message).isForwardable();
        }
        return canForward;
    }

    @Override
    public boolean equals(Object o) {
        boolean b = o != null && o instanceof MenuItemForward;

        return b || super.equals(o);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    /**
     * Returns the message to forward. An article message becomes a new link message built from its
     * first item only, an article with no items gives null, and any other message is returned
     * unchanged.
     */
    public ISDPMessage getMessage(ISDPMessage msg) {
        if (msg == null) {
            return null;
        }
        if (msg instanceof IArticleMessage) { // 图文消息特殊处理
            IArticleMessage article = (IArticleMessage) msg;

            ArrayList<ArticleItem> lst = article.getItems();

            if (lst != null && !lst.isEmpty()) {
                ArticleItem articleItem = lst.get(0);
                String title = null;
                String description = articleItem.summary;
                // With an empty summary, the item title becomes the link description and the link
                // title stays null. For example, summary "" with title "News" gives description
                // "News" and title null, while summary "Intro" gives title "News" and description
                // "Intro".
                if (TextUtils.isEmpty(description)) {
                    description = articleItem.title;
                } else {
                    title = articleItem.title;
                }
                // The item href is passed as both link arguments, and the item image becomes the
                // link picture.
                return MessageFactory
                        .createLinkMessage(articleItem.href, articleItem.href,
                                articleItem.getImg(), title, description, null)
                        .create();
            }
            return null;
        }
        return msg;
    }

    private void sendMessage(Context context,ISDPMessage message){
        ISDPMessage cloneMessage = getMessage(message);
        // A message reached from related-message search is replaced by a clone from
        // MessageFactory. If cloning throws IMException, the forward is dropped after the stack
        // trace is printed.
        if (cloneMessage instanceof IAssociateMessage) { // 如果是搜相关的消息进来的消息，转发需要转成实质性的消息
            try {
                cloneMessage.getConversationId();
                cloneMessage = MessageFactory.cloneMessage(cloneMessage);

            } catch (IMException e1) {
                e1.printStackTrace();
                return;
            }
        }
        EventAspect.triggerEvent("IM_talk_news", "转发");//日志上报
        // The context may be a theme wrapper, so it is unwrapped to the Activity that the contact
        // picker starts from; the cast below depends on that result being an Activity.
        context = StyleUtils.contextThemeWrapperToActivity(context);
        SelectContactManager.startSelectContactActivityByForward(((Activity) context), cloneMessage);
    }

    @Override
    public void onGetCheckResult(Context context, ISDPMessage message, boolean forwardable, String cantForwardTip) {
        // A refusal shows the generic cannot-forward text. When the presenter gives a reason, the
        // reason is appended in parentheses, in the form "text(reason)".
        if (forwardable) {
            sendMessage(context,message);
        }else if (TextUtils.isEmpty(cantForwardTip)){
            ToastUtils.display(context, R.string.im_chat_cant_forward_smiley);
        }else{
            String tip = String.format("%s(%s)",context.getString(R.string.im_chat_cant_forward_smiley),cantForwardTip);
            ToastUtils.display(context, tip);
        }
    }

    @Override
    public void onGetCheckResultError(Context context, Throwable e) {
        ToastUtils.display(context, R.string.im_chat_cant_forward_smiley);
    }

    @Override
    public void showProgress(Context context) {
        String msg = context.getString(R.string.im_chat_forwarding);
        // The current dialog is handed to the helper and the one it returns is kept. Cancelling
        // that dialog cancels the pending presenter check.
        mProgressDialog = ActivityUtil.showProgressDialogCancelable(StyleUtils.contextThemeWrapperToActivity(context),
                mProgressDialog, null, msg);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mPresenter.cancel();
            }
        });
    }

    @Override
    public void dismissProgress() {
        // The dialog is null until showProgress has run at least once.
        if (mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

}
