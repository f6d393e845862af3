/*
 * Inflates the shared chat-row layout into a given root and drives its common parts: time divider,
 * avatar, sender name, progress and send-failure views, read tip, multi-select checkbox and a
 * timed-message icon. BaseItemPresenter and an optional read-status presenter push state back
 * through the View interface methods. setMessageReadPresenter must run before setData for the read
 * tip to be filled; with no read presenter setData hides the tip. quitView releases both
 * presenters.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeDivider;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeView;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.GroupMessageReadStatusPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.P2PMessageReadStatusPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

/**
 * 消息的共有布局及其通用方法
 */
public class BaseChatItemViewHelper implements IBaseItemPresenter.View, IMessageReadStatusPresenter.View {
    public static final String MESSAGE_EXTRA_UID = "uid";
    public static final String MESSAGE_UNREAD = "unread";
    public static final String MESSAGE_READ = "read";
    /**
     * Marks a message as selected in multi-select; any non-null extra under this key counts as
     * checked.
     */
    public static final String EXT_KEY_CHECKED = "checked";

    private Context mContext;

    protected ISDPMessage mMessage;

    protected MessageTimeDivider mMessageTimeDivider;
    protected MessageTimeView messageTimeView;
    protected ImageView mSendStateIv;
    protected ProgressBar mProgressBar;
    protected TextView mProgressTv;
    protected ImageView mImgMyHead;
    private TextView mTvName;
    private ImageView mMessageTypeIcon;
    private ViewStub mVsMessageTypeIcon;

    private IBaseItemPresenter mPresenter;
    /**
     * Plain int default 0, which equals View.VISIBLE, so the checkbox shows in multi-select mode
     * unless setMultiCheckVisibility set otherwise.
     */
    private int mMultiCheckVisibility;
    private IChatItemHeadLongClick mIChatItemHeadLongClick;

    private CheckBox mCbMultiForward;
    private View mViewMultiClick;


    @Nullable
    private IMessageReadStatusPresenter mMessageReadStatusPresenter;
    @Nullable
    private TextView mTvUnreadTip;
    /**
     * Tip visibility captured at the end of setData, so replyUnreadTipVisibility can restore it
     * after other code has changed it.
     */
    private boolean mUnreadTypeSaved;

    public BaseChatItemViewHelper(Context context, @LayoutRes int layoutRes, ViewGroup root) {
        mContext = context;
        // The layout is attached to root, so initView finds every child by id on root itself.
        LayoutInflater.from(context).inflate(layoutRes, root, true);
        mPresenter = new BaseItemPresenter(context, this);
        initView(root);

    }

    private void initView(View root) {
        mMessageTimeDivider = (MessageTimeDivider) root.findViewById(R.id.chat_item_timer_divider);
        messageTimeView = (MessageTimeView) root.findViewById(R.id.chat_item_timer_view);
        mImgMyHead = (ImageView) root.findViewById(R.id.chat_item_head_iv);
        mTvName = (TextView) root.findViewById(R.id.chat_item_name_tv);
        mProgressTv = (TextView) root.findViewById(R.id.chat_item_progress_tv);
        mProgressBar = (ProgressBar) root.findViewById(R.id.chat_item_progressbar);
        mSendStateIv = (ImageView) root.findViewById(R.id.chat_item_send_failed);

        // The unread tip, the multi-select click area and the type-icon stub are null-checked
        // wherever used, so a layout may leave them out.
        mTvUnreadTip = (TextView) root.findViewById(R.id.message_unread_tip);

        mCbMultiForward = (CheckBox) root.findViewById(R.id.multi_forward_checkbox);
        mViewMultiClick = root.findViewById(R.id.multi_forward_click_ln);

        mVsMessageTypeIcon = (ViewStub) root.findViewById(R.id.chat_item_type_icon);

        // Progress, failure icon and progress text start hidden; the presenter shows them through
        // the setters below.
        mProgressBar.setVisibility(View.GONE);
        mSendStateIv.setVisibility(View.GONE);
        mProgressTv.setVisibility(View.GONE);

        mImgMyHead.setOnClickListener(clickHead);
    }

    /**
     * A read-status presenter is made only for the user's own messages in P2P or group
     * conversations; for others' messages it is null, and for other conversation types the field
     * keeps its earlier value. E.g. an own group message gets GroupMessageReadStatusPresenter.
     */
    public void setMessageReadPresenter(String convId, boolean isMine) {
        IConversation convBase = _IMManager.instance.getConversation(convId);
        if (convBase instanceof IConversation_P2P) {
            mMessageReadStatusPresenter =  isMine ? new P2PMessageReadStatusPresenter() : null;
        } else if (convBase instanceof IConversation_GRP) {
            mMessageReadStatusPresenter =  isMine ? new GroupMessageReadStatusPresenter() : null;
        }
    }

    public void setMultiCheckVisibility(int visibility) {
        mMultiCheckVisibility = visibility;
    }

    @Override
    public void setUnreadTipVisibility(boolean isVisibility) {
        if (null != mTvUnreadTip) {
            // INVISIBLE rather than GONE, so the row keeps the tip's space whether or not it
            // shows.
            mTvUnreadTip.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private boolean getUnreadTipVisibility() {
        return null != mTvUnreadTip && View.VISIBLE == mTvUnreadTip.getVisibility();
    }

    public void replyUnreadTipVisibility() {
        if (null != mTvUnreadTip) {
            mTvUnreadTip.setVisibility(mUnreadTypeSaved ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setReadText(CharSequence text) {
        if (null != mTvUnreadTip) {
            mTvUnreadTip.setText(text);
        }
    }

    @Override
    public void setReadTextColor(@ColorInt int color) {
        if (null != mTvUnreadTip) {
            mTvUnreadTip.setTextColor(color);
        }
    }

    @Override
    public int getReadTextSize() {
        // Returns 0 when the layout has no tip view.
        return null != mTvUnreadTip ? (int) mTvUnreadTip.getTextSize() : 0;
    }

    @Override
    public void setReadTipClick(View.OnClickListener listener) {
        if (null != mTvUnreadTip) {
            mTvUnreadTip.setOnClickListener(listener);
        }
    }

    @Override
    public void setProgressBarVisibility(boolean isVisibility) {
        mProgressBar.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFailedSendVisibility(boolean visibility) {
        mSendStateIv.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNameTextViewVisibility(boolean isVisibility) {
        mTvName.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    public void setProgressTvVisibility(boolean isVisibility) {
        mProgressTv.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    public void setProgressText(String text) {
        mProgressTv.setText(text);
    }

    @Override
    public void setName(String name) {
        mTvName.setText(name);
    }

    @Override
    public void quitView() {
        mPresenter.quit();
        if (mMessageReadStatusPresenter != null) {
            mMessageReadStatusPresenter.destroy();
        }
    }

    public ISDPMessage getMessage() {
        return mMessage;
    }

    public void setFailedIconClick(View.OnClickListener listener) {
        mSendStateIv.setOnClickListener(listener);
    }

    public void setData(@NonNull ISDPMessage message) {
        this.mMessage = message;
        // Progress and failure views are reset before the presenter runs, so state left by a
        // previously bound message does not carry over.
        mProgressBar.setVisibility(View.GONE);
        mSendStateIv.setVisibility(View.GONE);
        mProgressTv.setVisibility(View.GONE);

        // 显示或隐藏时间戳
        mMessageTimeDivider.setData(message);
        // 显示时间戳
        messageTimeView.setData(message);

        // 设置头像
        AvatarManger.instance.displayAvatar(MessageUtils.getMessageSenderEntity(message),
                message.getSender(), mImgMyHead, true);
        mPresenter.setData(message);

        if (mMessageReadStatusPresenter != null) {
            // The view is re-attached on each bind before the status is computed for the new
            // message.
            mMessageReadStatusPresenter.setView(this);
            mMessageReadStatusPresenter.setMessageReadStatus(mContext, message);
        } else {
            setUnreadTipVisibility(false);
        }
        // Saved after the read-status pass, so it reflects the tip as this message left it.
        mUnreadTypeSaved = getUnreadTipVisibility();

        // The checkbox state is rebuilt from the message extra, so a selection survives the row
        // being bound again.
        mCbMultiForward.setChecked(message.getExtraValue(EXT_KEY_CHECKED) != null);


        setMessageTypeIcon(message);

    }

    /**
     * The timed-message icon applies only to the user's own non-burn messages. The ViewStub is
     * inflated on the first timed message; a stub inflates only once, so the result is cached and
     * later just shown or hidden.
     */
    private void setMessageTypeIcon(ISDPMessage message){
        if(message.isBurn() || !message.isFromSelf()){
            return;
        }

        MessageHeader_Timer messageHeaderTimer = message.getHeader(MessageHeader_Timer.class);
        if(messageHeaderTimer != null && messageHeaderTimer.isTimer()){
            if (mMessageTypeIcon == null) {
                if(mVsMessageTypeIcon != null) {
                    mMessageTypeIcon = (ImageView) mVsMessageTypeIcon.inflate();
                    mMessageTypeIcon.setImageResource(R.drawable.chat_chatinterface_icon_timingmessage);
                }
            }else{
                mMessageTypeIcon.setVisibility(View.VISIBLE);
                mMessageTypeIcon.setImageResource(R.drawable.chat_chatinterface_icon_timingmessage);
            }
        }else if(mMessageTypeIcon != null){
            mMessageTypeIcon.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clickHead = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.headClick(mMessage, v);
        }
    };


    private View.OnLongClickListener longClickHead = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            boolean flag = false;
            // The long press is consumed only for group messages with a listener set; otherwise
            // false lets normal long-click handling go on.
            if (mMessage != null && MessageUtils.isGroupMessage(mMessage)) {
                if (mIChatItemHeadLongClick != null) {
                    flag = true;
                    mIChatItemHeadLongClick.onChatItemHeadLongClick(mMessage.getSender());
                }
            }
            return flag;
        }
    };

    public void setChatItemHeadLongClick(IChatItemHeadLongClick iChatItemHeadLongClick) {
        mIChatItemHeadLongClick = iChatItemHeadLongClick;
        // The head long-click listener is attached only once this setter is called.
        mImgMyHead.setOnLongClickListener(longClickHead);
    }

    public void setHeadClickable(boolean clickable) {
        // false removes the head click listener; true restores clickHead.
        if (!clickable) {
            mImgMyHead.setOnClickListener(null);
        } else {
            mImgMyHead.setOnClickListener(clickHead);
        }
    }

    /**
     * In multi-select mode the click area toggles selection: checked becomes unchecked, with the
     * extra removed and callback.unCheck called; unchecked becomes checked, with "true" stored and
     * callback.check called. Leaving the mode hides the checkbox and click area but keeps any
     * stored extra.
     */
    public void setMultiCheck(boolean multiCheck, final ChatMultiCheckCallback callback) {
        if (multiCheck) {
            mCbMultiForward.setVisibility(mMultiCheckVisibility);
            if (mViewMultiClick != null) {
                mViewMultiClick.setVisibility(View.VISIBLE);
            }
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCbMultiForward.isChecked()) {
                        mCbMultiForward.setChecked(false);
                        mMessage.removeExtraValue(EXT_KEY_CHECKED, false);
                        callback.unCheck(mMessage);
                    } else {
                        mCbMultiForward.setChecked(true);
                        mMessage.addExtValue(EXT_KEY_CHECKED, "true", false);
                        callback.check(mMessage);
                    }
                }
            };
            if (mViewMultiClick != null) {
                mViewMultiClick.setOnClickListener(clickListener);
            }
        } else {
            mCbMultiForward.setVisibility(View.GONE);
            if (mViewMultiClick != null) {
                mViewMultiClick.setVisibility(View.GONE);
            }
        }
    }
    
}
