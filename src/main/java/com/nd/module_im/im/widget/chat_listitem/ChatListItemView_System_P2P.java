/*
 * Shows a system message between two users, with an agree/refuse row and a notice line under the
 * text. setData stores the message in SystemP2PItemPresenter and fills time, divider and sender
 * avatar. It then subscribes for the display text, hides the row and notice, and lets the
 * presenter turn them on through the View callbacks. Button taps go to the presenter, which drives
 * the waiting dialog, toasts and the adapter refresh through this view.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.SystemP2PItemPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.sdp.android.common.res.StyleUtils;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Subscriber;
import rx.Subscription;

public class ChatListItemView_System_P2P extends RelativeLayout implements MultiLanguageItemPresenter.View, SystemP2PItemPresenter.View, IChatListItem {
    public static final String OP_KEY = "OPKEY";
    //通过（异步结果）
    private static final int AGREE_SUCCESS = 0;
    //通过（异步结果）
    private static final int AGREE_FAIL = 1;
    //拒绝（异步结果）
    private static final int REFUSE_SUCCESS = 2;
    //拒绝（异步结果）
    private static final int REFUSE_FAIL = 3;

    private ISystemMessage mSystemMessage;
    private MessageTimeView messageTimeView;
    private TextView tvContent;
    private LinearLayout llOperation;
    private TextView tvNotice;
    private ProgressDialog mDialog;
    /**
     * Optional; without it notifyData does nothing.
     */
    private SDPMessageAdapter mAdapter;
    /**
     * The pending display-text subscription; it is reset to null on completion or error.
     */
    private Subscription mSetContentSub;
    private SystemP2PItemPresenter mPresenter;
    private MultiLanguageItemPresenter mLanguagePresenter;
    private MessageTimeDivider mMessageTimeDivider;
    private ImageView mImgHead;

    /**
     * Both buttons share this listener, and the presenter gets the tapped view to tell them apart.
     */
    private View.OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.btnClick(v);
        }
    };

    public ChatListItemView_System_P2P(Context context) {
        super(context);
        initView(context);
    }

    public ChatListItemView_System_P2P(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with the IM module theme and attaches the layout to this view.
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_listitem_system_message, this, true);

        messageTimeView = (MessageTimeView) findViewById(R.id.messageTimeView);
        tvContent = (TextView) findViewById(R.id.tvContent);
        llOperation = (LinearLayout) findViewById(R.id.llOp);
        llOperation.setVisibility(GONE);
        findViewById(R.id.tvAgree).setOnClickListener(listener);
        findViewById(R.id.tvRefuse).setOnClickListener(listener);
        tvNotice = (TextView) findViewById(R.id.tvNotice);
        mImgHead = (ImageView) findViewById(R.id.iv_userhead_receive);
        mMessageTimeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);
        mPresenter = new SystemP2PItemPresenter(this);
        mLanguagePresenter = new MultiLanguageItemPresenter(this);
    }

    public void setListAndAdapter(SDPMessageAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        // Any other message type is ignored and the view keeps its previous content.
        if (message instanceof ISystemMessage) {
            mSystemMessage = (ISystemMessage) message;
            // The presenter gets the message before setDataAndView reads it at the end.
            mPresenter.setMessage(mSystemMessage);

            messageTimeView.setData(message);
            mMessageTimeDivider.setData(message);
            AvatarManger.instance.displayAvatar(MessageEntity.FRIEND_AGENT, mSystemMessage.getSender(), mImgHead, true);

            // Drops the previous text request, so a late result for an earlier message cannot
            // overwrite this one on a reused view.
            if (mSetContentSub != null) {
                mSetContentSub.unsubscribe();
            }

            mSetContentSub = MessageUtils.getDisplayContentObservableByType(getContext(), mSystemMessage)
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            mSetContentSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSetContentSub = null;
                        }

                        @Override
                        public void onNext(String s) {
                            // Empty strings are skipped by setRealContent, so the old text stays.
                            setRealContent(s);
                        }
                    });

            // Hidden on every bind, so a reused view shows only what the presenter enables for
            // this message.
            llOperation.setVisibility(GONE);
            tvNotice.setVisibility(GONE);

            mPresenter.setDataAndView(getContext());
        }
    }

    @Override
    public ISDPMessage getData() {
        return mSystemMessage;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        // Long presses on the operation row and on the whole item go to the same listener.
        llOperation.setOnLongClickListener(listener);
        setOnLongClickListener(listener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick iChatItemHeadLongClick) {

    }

    @Override
    public void setHeadClickable(boolean clickable) {

    }

    @Override
    public void destroy() {
        // Stops a pending text load. The field is not cleared, which is harmless because setData
        // checks it again.
        if (mSetContentSub != null) {
            mSetContentSub.unsubscribe();
        }
    }

    @Override
    public void setNoticeText(String content) {
        tvNotice.setText(content);
    }

    @Override
    public void setNoticeText(@StringRes int content) {
        tvNotice.setText(content);
    }

    @Override
    public void setNoticeVisib(boolean visib) {
        tvNotice.setVisibility(visib ? VISIBLE : GONE);
    }

    @Override
    public void setOperationVisib(boolean visib) {
        llOperation.setVisibility(visib ? VISIBLE : GONE);
    }

    @Override
    public void toast(String content) {
        ToastUtils.display(getContext(), content);
    }

    @Override
    public void pendingDialog() {
        // One dialog is created lazily and reused for later waits.
        if (mDialog == null) {
            mDialog = new ProgressDialog(getContext());
        }

        mDialog.setMessage(getContext().getString(R.string.im_psp_waiting));
        // Not cancelable, so the user cannot dismiss it before the presenter calls cancelDialog.
        mDialog.setCancelable(false);
        // Shown against the Activity taken from the themed context.
        ActivityUtil.showProgressDialog(mDialog, StyleUtils.contextThemeWrapperToActivity(getContext()));
    }

    @Override
    public void cancelDialog() {
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    @Override
    public void notifyData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRealContent(CharSequence str) {
        // Empty or null text leaves the current content unchanged.
        if (!TextUtils.isEmpty(str)) {
            tvContent.setText(str);
        }
    }
}
