/*
 * Shows a burn-after-reading text message by wrapping a ChatItemView_Text and adding a tip view, a
 * burn icon and a countdown into its content layout. A send or receive strategy, chosen once from
 * isFromSelf, styles the tip and positions the icon and countdown. A TextBurnPresenter, bound in
 * setData, switches between the tip and the message text and drives the icon and countdown through
 * the View methods.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Text;
import com.nd.module_im.im.widget.chat_listitem.IChatListItemRead;
import com.nd.module_im.im.widget.chat_listitem.burn_item.presenter.TextBurnPresenter;
import com.nd.module_im.im.widget.chat_listitem.burn_item.strategy.ITextBurnStrategy;
import com.nd.module_im.im.widget.chat_listitem.burn_item.strategy.TextBurnReceiveStrategy;
import com.nd.module_im.im.widget.chat_listitem.burn_item.strategy.TextBurnSendStrategy;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 文本类型的阅后即焚Item
 * 包含两个ItemView:{@link ChatItemView_Text}有文字显示,以及一个倒计时ItemView
 */
public class ChatItemViewBurn_Text extends RelativeLayout implements IChatListItemRead, TextBurnPresenter.View, IChatListItem, IChatListItemSwitch {

    private ChatItemView_Text mView;
    private TextBurnPresenter mPresenter;
    private IBurnTipViewCreator mCreator;
    private TextView mBurnTip;
    private ITextBurnStrategy mStrategy;

    /**
     * The tip is inflated with this as parent only for layout params, without being attached, and
     * is then placed in the wrapped view's content layout. The icon is positioned relative to the
     * tip's id and the countdown relative to the message TextView's id, so both views must exist
     * before the params are built.
     */
    public ChatItemViewBurn_Text(Context context, final boolean isFromSelf) {
        super(context);
        mStrategy = isFromSelf ? new TextBurnSendStrategy() : new TextBurnReceiveStrategy();
        mCreator = new BurnTipViewCreator(context);
        mView = new ChatItemView_Text(context, isFromSelf);
        mView.setMultiForwardInvisible(0);//打开多选转发功能
        mBurnTip = (TextView) LayoutInflater.from(context).inflate(R.layout.im_chat_view_burn_tip, this,false);
        mStrategy.setOverrideViewStyle(context,mBurnTip);
        mPresenter = new TextBurnPresenter(this);
        addView(mView);
        addViewInContentLn(mBurnTip);

        mCreator.getBurnIconView().setLayoutParams(mStrategy.getBurnIconParams(context, mBurnTip.getId()));
        mCreator.getBurnCountDownView().setLayoutParams(mStrategy.getCountDownViewParams(context, mView.getMessageTv().getId()));

        addViewInContentLn(mCreator.getBurnIconView());
        addViewInContentLn(mCreator.getBurnCountDownView());
    }

    @Override
    public ISDPMessage getData() {
        return mView.getData();
    }

    /**
     * The tip's click listener comes from the presenter for this exact message and is replaced on
     * every bind, so a reused item does not keep an earlier message's listener.
     */
    @Override
    public void setData(@NonNull ISDPMessage message) {
        mView.setData(message);
        mPresenter.setData(message);
        mBurnTip.setOnClickListener(mPresenter.getTipClick(message));
    }

    @Override
    public View getView() {
        return mView.getView();
    }

    /**
     * The tip gets the same long-click listener as the message, and its tag is set to this item.
     */
    @Override
    public void setLongClickListener(OnLongClickListener longClickListener) {
        mView.setLongClickListener(longClickListener);
        mBurnTip.setOnLongClickListener(longClickListener);
        mBurnTip.setTag(this);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick) {
        mView.setChatItemHeadLongClick(chatItemHeadLongClick);
    }

    @Override
    public void setHeadClickable(boolean isHad) {
        mView.setHeadClickable(isHad);
    }

    @Override
    public void destroy() {
        mView.destroy();
    }

    /**
     * Adds the view to the wrapped text view's content layout, where params built against the tip
     * and message ids take effect.
     */
    public void addViewInContentLn(View view) {
        mView.getContentLn().addView(view);
    }

    /**
     * showMessage and showTip are exclusive: one of the tip and the message text is VISIBLE and
     * the other GONE.
     */
    @Override
    public void showMessage() {
        mBurnTip.setVisibility(GONE);
        mView.getMessageTv().setVisibility(VISIBLE);
    }

    @Override
    public void showTip() {
        mBurnTip.setVisibility(VISIBLE);
        mView.getMessageTv().setVisibility(GONE);
    }

    @Override
    public void setCountDownViewVisib(boolean viewVisib) {
        mCreator.getBurnCountDownView().setVisibility(viewVisib ? VISIBLE : GONE);
    }

    @Override
    public void setBurnIconVisib(boolean iconVisib) {
        mCreator.getBurnIconView().setVisibility(iconVisib ? VISIBLE : GONE);
    }

    /**
     * Shows the time value supplied by the presenter as a plain number.
     */
    @Override
    public void setCountDown(int time) {
        mCreator.getBurnCountDownView().setText(String.valueOf(time));
    }

    @Override
    public void setMultiCheck(boolean isMultiCheck, ChatMultiCheckCallback callback) {
        mView.setMultiCheck(isMultiCheck, callback);
    }

    @Override
    public void setConversationId(String conversationId) {
        mView.setConversationId(conversationId);
    }
}
