/*
 * Wraps the ordinary audio chat item to show it as a burn-after-reading message, adding a burn
 * icon and a countdown label inside the audio item's content layout. The constructor picks a send
 * or receive strategy from isSender. That strategy supplies layout params that place both extra
 * views relative to the content view's id. Most list-item calls are forwarded to the wrapped audio
 * item. setData also feeds the message to the burn presenter, which drives the icon, the countdown
 * and content visibility back through this class's View methods.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.IChatListItemRead;
import com.nd.module_im.im.widget.chat_listitem.burn_item.presenter.AudioBurnPresenter;
import com.nd.module_im.im.widget.chat_listitem.burn_item.strategy.AudioBurnReceiveStrategy;
import com.nd.module_im.im.widget.chat_listitem.burn_item.strategy.AudioBurnSendStrategy;
import com.nd.module_im.im.widget.chat_listitem.burn_item.strategy.IAudioBurnStrategy;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 音频阅后即焚消息
 * 在内容布局中添加销毁icon及销毁倒计时
 */

public class ChatItemViewBurn_Audio extends RelativeLayout implements IChatListItemRead, AudioBurnPresenter.View, IChatListItem, IChatListItemSwitch {

    private ChatItemView_Audio mView;
    private AudioBurnPresenter mPresenter;
    /**
     * Owns the burn icon and countdown views that the strategy positions and the presenter
     * updates.
     */
    private IBurnTipViewCreator mCreator;

    public ChatItemViewBurn_Audio(Context context, boolean isSender) {
        super(context);
        mView = new ChatItemView_Audio(context,isSender);
        mView.setMultiForwardInvisible(View.VISIBLE);
        mPresenter = new AudioBurnPresenter(this);
        mCreator = new BurnTipViewCreator(context);
        addView(mView);
        IAudioBurnStrategy strategy = isSender ? new AudioBurnSendStrategy() : new AudioBurnReceiveStrategy();
        // Params are set before the views are added, since addView with no params keeps the ones
        // already on the view.
        mCreator.getBurnIconView().setLayoutParams(strategy.getBurnIconParams(context,mView.getContentView().getId()));
        mCreator.getBurnCountDownView().setLayoutParams(strategy.getCountDownViewParams(context,mView.getContentView().getId()));
        addViewInContentLn(mCreator.getBurnIconView());
        addViewInContentLn(mCreator.getBurnCountDownView());
    }

    /**
     * 添加view到内容布局
     * @param view    要添加的view
     */
    public void addViewInContentLn(View view){
        mView.getContentLn().addView(view) ;
    }

    @Override
    public void showMessage() {
        // Both showMessage and showTip only make the audio content visible; the burn icon and
        // countdown are handled by their own setters.
        mView.getContentView().setVisibility(VISIBLE);
    }

    @Override
    public void read() {
        mView.read();
    }

    @Override
    public void showTip() {
        mView.getContentView().setVisibility(VISIBLE);
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        // The audio item is filled first, then the presenter receives the same message.
        mView.setData(message);
        mPresenter.setData(message);
    }

    //下面是代理的公共方法(在ChatItemView_Audio中实现)
    public void setOnAudioClick(ChatItemView_Audio.OnAudioClick onAudioClick) {
        mView.setOnAudioClick(onAudioClick);
    }

    public void setUnableUnRead() {
        mView.setUnableUnRead();
    }

    @Override
    public ISDPMessage getData() {
        return mView.getData();
    }

    @Override
    public View getView() {
        // Returns the wrapped audio item's view, not this wrapper.
        return mView.getView();
    }

    @Override
    public void setLongClickListener(OnLongClickListener longClickListener) {
        mView.setLongClickListener(longClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick) {
        mView.setChatItemHeadLongClick(chatItemHeadLongClick);
    }

    @Override
    public void setHeadClickable(boolean clickable) {
        mView.setHeadClickable(clickable);
    }

    @Override
    public void destroy() {
        mView.destroy();
    }
    //代理结束

    @Override
    public void setCountDownViewVisib(boolean visib) {
        // Hidden views use GONE, so they take no space in the content layout.
        mCreator.getBurnCountDownView().setVisibility(visib ?VISIBLE :GONE);
    }

    @Override
    public void setBurnIconVisib(boolean visib) {
        mCreator.getBurnIconView().setVisibility(visib ?VISIBLE :GONE);
    }

    @Override
    public void setCountDown(int countDown){
        // The number is shown as plain text with no unit, e.g. 5 becomes "5".
        mCreator.getBurnCountDownView().setText(String.valueOf(countDown));
    }

    @Override
    public void setMultiCheck(boolean isMultiCheck, ChatMultiCheckCallback checkCallback) {
        mView.setMultiCheck(isMultiCheck,checkCallback);
    }

    @Override
    public void setConversationId(String id) {
        mView.setConversationId(id);
    }
}
