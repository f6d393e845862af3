/*
 * Renders a box-format chat message either as a full-width box or as a sender bubble with an
 * avatar and a name. setData binds the message and passes an empty string to setViewData, which
 * hands the raw message to the multi-language presenter instead of drawing anything.
 * setRealContent, the presenter's view callback, sends non-empty text back into setViewData, and
 * that call draws the layout. The view also supplies the image URL getter and the click handlers
 * for the box parser config. A multi-select flag is kept in step with the message's "checked"
 * extra value, and destroy drops any pending display-name lookup.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.BoxContent;
import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ConfigBuilder;
import com.nd.android.sdp.im.boxparser.library.ExtraDecoder;
import com.nd.android.sdp.im.boxparser.library.ImageUrlGetter;
import com.nd.android.sdp.im.boxparser.library.OnImageClick;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.module_im.IMConst;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BoxReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BoxSendStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.IBoxStragedy;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItemSwitch;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;
import rx.Subscription;

public class ChatItemView_Box extends LinearLayout implements ImageUrlGetter, OnImageClick, OnSpanClick,
        MultiLanguageItemPresenter.View,IChatListItem,IChatListItemSwitch{

    private MessageTimeDivider mMessageTimeDivider;
    private MessageTimeView messageTimeView;
    private BoxView mBoxView;
    private BoxContent mBoxContent;
    private RelativeLayout mRlBubble;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private View mVContentPlaceHolder;
    private LinearLayout mLlBoxContainer;
    private CardView mCardView;
    private IBoxMessage mMessage;
    /**
     * The display-name lookup still in progress, or null. It is set back to null when the lookup
     * completes or fails, and it is unsubscribed before a new lookup starts and in destroy.
     */
    private Subscription mGetNameSub;
    private MultiLanguageItemPresenter mPresenter;
    private CheckBox mCbMultiCheck;
    private CheckBox mBoxMultiCheck;
    private View mViewMultiClick;
    /**
     * Multi-select state for the bound message. setData reloads it from the "checked" extra, the
     * click listener toggles it, and both checkboxes mirror it.
     */
    private boolean isChecked;

    /**
     * The given layout is inflated into this view with the IM chat theme before initView runs,
     * because initView looks up child views by id. isSend picks the strategy whose data id is
     * later passed to BoxContent.
     */
    public ChatItemView_Box(Context context,@LayoutRes int res, boolean isSend) {
        super(context);
        StyleUtils.getThemeInflater(context,R.style.im_chat_IMModuleTheme).inflate(res, this, true);
        if (isSend) {
            mStragedy = new BoxSendStragedy();
        } else {
            mStragedy = new BoxReceiveStragedy();
        }
        initView();
    }

    private void initView() {
        mBoxView = (BoxView) findViewById(R.id.chat_list_box);
        mBoxView.setCardElevation(0);
        messageTimeView = (MessageTimeView) findViewById(R.id.messageTimeView);
        mMessageTimeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);
        mBoxContent = (BoxContent) findViewById(R.id.bcMsg);
        mCardView = (CardView) findViewById(R.id.cvMsg);
        mRlBubble = (RelativeLayout) findViewById(R.id.rlBubble);
        mTvName = (TextView) findViewById(R.id.tvName);
        mIvAvatar = (ImageView) findViewById(R.id.ivAvatar);
        mVContentPlaceHolder = findViewById(R.id.vContentPlaceHolder);
        mLlBoxContainer = (LinearLayout) findViewById(R.id.llBoxContainer);
        mCbMultiCheck = (CheckBox) findViewById(R.id.multi_forward_checkbox);
        mBoxMultiCheck = (CheckBox) findViewById(R.id.multi_forward_checkbox_box_view);
        mViewMultiClick = findViewById(R.id.multi_forward_click_ln);

        LinearLayout llBoxContent = (LinearLayout) findViewById(R.id.llBoxContent);
        // Both weight containers have a sum of six parts. The box weight from the parser plus the
        // placeholder weight fills that width, so a box weight of 4 leaves 2 for the placeholder.
        llBoxContent.setWeightSum(6);
        mLlBoxContainer.setWeightSum(6);

        mPresenter = new MultiLanguageItemPresenter(this);
        // Color 0 makes the card transparent, so the background set on BoxContent is what shows as
        // the bubble.
        mCardView.setCardBackgroundColor(0);

        setLongClickable(true);
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        // Name visibility is decided here from the message alone. In the bubble path, the text is
        // filled in later by the contact lookup.
        mTvName.setVisibility(MessageUtils.needShowName(message) ? VISIBLE : GONE);
        mMessage = (IBoxMessage) message;
        mMessageTimeDivider.setData(mMessage);
        messageTimeView.setData(mMessage);
        // An empty string sends the raw message to the presenter for resolution. Nothing is drawn
        // until non-empty text reaches setRealContent.
        setViewData("");

        //多选
        isChecked = message.getExtraValue("checked") != null;
        // Any value of the "checked" extra counts as checked. A recycled view is reset from the
        // message on each bind.
        mCbMultiCheck.setChecked(isChecked);
        mBoxMultiCheck.setChecked(isChecked);
    }

    /**
     * Builds a parser config that points back to this view for image URLs and clicks and uses the
     * skin colors. With empty content it defers to the presenter; otherwise it lays out the
     * content according to the message's display style.
     */
    private void setViewData(CharSequence messageContent) {
        int defaultBgColor = CommonSkinUtils.getColor(getContext(),R.color.chat_message_bg_color);
        int defaultHrColor = CommonSkinUtils.getColor(getContext(),R.color.chat_message_line_color);
        int defaultButtonColor = CommonSkinUtils.getColor(getContext(),R.color.chat_message_btn_color);
        Config config = new ConfigBuilder()
                .setImageUrlGetter(this)
                .setOnImageClick(this)
                .setOnSpanClick(this)
                .setDefaultBgColor(defaultBgColor)
                .setDefaultHrColor(defaultHrColor)
                .setDefaultButtonColor(defaultButtonColor)
                .createConfig();
        config.setArrowResId(R.drawable.general_arrow_right_icon);
        // Each decoded span text goes through CommonUtils.appendSpan with a height of 14dp
        // converted to pixels and the other-party link color.
        config.setExtraDecoder(new ExtraDecoder() { //对链接进行大小的设定
            @Override
            public Spannable decode(Spannable text) {
                int height = (int) Utils.dp2px(getContext(), 14);
                return CommonUtils.appendSpan(getContext(), text, height,getResources().getColor(R.color.chat_other_link_color));
            }
        });
        IBoxMessage.BoxDisplay display = mMessage.getDisplayStyle();
        if (TextUtils.isEmpty(messageContent)) {
            //当处理消息的时候
            mPresenter.replaceRawMessage(mMessage, mMessage.getRawMessage());
        }else{
            String content = messageContent.toString();
            try {
                // Full-width style: the standalone BoxView is shown and the bubble is hidden, so
                // no avatar, name lookup or placeholder weight is set on this path.
                if (display == IBoxMessage.BoxDisplay.MATCH_PARENT) {
                    mLlBoxContainer.setVisibility(VISIBLE);
                    mBoxView.setVisibility(VISIBLE);
                    mRlBubble.setVisibility(GONE);
                    mBoxView.loadBoxData(content, config);

                    mLlBoxContainer.setWeightSum(6);
                    LinearLayout.LayoutParams boxviewLp = (LayoutParams) mBoxView.getLayoutParams();
                    // The BoxView takes the weight the parser reports, measured against the
                    // container sum of 6 set just above.
                    boxviewLp.weight = mBoxView.getBoxWeightSum();
                    mBoxView.requestLayout();
                } else {
                    if (display == IBoxMessage.BoxDisplay.DISPLAY_NO_BUBBLE) {
                        // No-bubble style removes the background and padding and rounds the card
                        // instead. The other style uses the themed receive background with square
                        // card corners.
                        mBoxContent.setBackgroundResource(0);
                        mBoxContent.setPadding(0,0,0,0);
                        mCardView.setRadius(getContext().getResources().getDimensionPixelSize(R.dimen.boxview_radius));
                        mCardView.setCardElevation(0);

                    } else {
                        //获取主题party中设置的背景色
                        int bgresId = ThemeUtils.getAttrResourceId(getContext(),R.attr.im_chat_item_receive_bg_selector);
                        mBoxContent.setBackgroundResource(bgresId);
                        mCardView.setRadius(0);
                        mCardView.setCardElevation(0);
                    }

                    mLlBoxContainer.setVisibility(GONE);
                    mBoxView.setVisibility(GONE);
                    mRlBubble.setVisibility(VISIBLE);

                    // The strategy's data id, from the send or receive choice in the constructor,
                    // is passed with the content.
                    mBoxContent.loadBoxData(content, config,mStragedy.getDataId());

                    MessageEntity entity = MessageEntity.getType(mMessage.getSender(), false);
                    // The avatar is loaded only on the bubble path, for the message sender.
                    AvatarManger.instance.displayAvatar(entity, mMessage.getSender(), mIvAvatar, true);

                    LinearLayout.LayoutParams cardviewLp = (LayoutParams) mCardView.getLayoutParams();
                    cardviewLp.weight = mBoxContent.getBoxWeightSum();
                    mCardView.requestLayout();

                    LinearLayout.LayoutParams flLp = (LayoutParams) mVContentPlaceHolder.getLayoutParams();
                    // The placeholder takes whatever is left of the six parts; a card weight of 5
                    // gives the placeholder 1.
                    flLp.weight = 6 - cardviewLp.weight;
                    mVContentPlaceHolder.requestLayout();

                    // 显示用户名
                    if (mGetNameSub != null) {
                        // Cancelling the earlier lookup keeps a late result for a previously bound
                        // message from overwriting the name on a recycled view.
                        mGetNameSub.unsubscribe();
                    }
                    final String uri = mMessage.getSender();
                    mGetNameSub = ContactCacheManager
                            .getInstance()
                            .getDisplayName(ContactCacheType.USER, uri)
                            .subscribe(new Subscriber<CharSequence>() {
                                @Override
                                public void onCompleted() {
                                    mGetNameSub = null;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    mGetNameSub = null;
                                }

                                @Override
                                public void onNext(CharSequence charSequence) {
                                    // Falls back to the sender URI when the cache returns an empty
                                    // name.
                                    String showName = uri;
                                    if (!TextUtils.isEmpty(charSequence))
                                        showName = charSequence.toString();
                                    mTvName.setText(showName);
                                }
                            });
                }

            } catch (Exception e) {
                // If parsing or layout of the box data fails, the box views are hidden and the
                // failing content is logged.
                mLlBoxContainer.setVisibility(GONE);
                // If parsing or layout fails, all three containers are hidden so no half-built box
                // is shown.
                mBoxView.setVisibility(GONE);
                mRlBubble.setVisibility(GONE);
                e.printStackTrace();
                Logger.w(ChatItemView_Box.class, content);
            }
        }
    }

    @Override
    public ISDPMessage getData() {
        return mMessage;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        // Both box views get the listener because only one of them is visible for a given display
        // style.
        mBoxView.setOnLongClickListenerFix(listener);
        mBoxContent.setOnLongClickListenerFix(listener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick iChatItemHeadLongClick) {

    }
    @Override
    public void setHeadClickable(boolean clickable) {
    }

    @Override
    public void destroy() {
        if (mGetNameSub != null) {
            mGetNameSub.unsubscribe();
        }
    }

    @Override
    public String getImageUrl(String url, int index) {
        // Every box image is loaded at the default thumbnail size, whatever its index.
        return IMStringUtils.getFullImageUrl(url, IMConst.DEFAULT_THUMB_SIZE);
    }

    @Override
    public int getDefaultImg(String url) {
        // User-dentry URLs get a circular placeholder; other URLs get the general picture
        // placeholder.
        return IMStringUtils.isUserDentry(url) ? R.drawable.contentservice_ic_circle_default : R.drawable.default_pic;
    }

    @Override
    public void onClick(int index, ArrayList<String> urls) {

    }

    @Override
    public void onClick(String url) {
        // Exceptions from URL handling are caught and printed, so a bad link in a span does not
        // reach the caller.
        try {
            CommonUtils.handleUrlEventCMPAndHttp(getContext(), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRealContent(CharSequence text) {
        // Empty text is ignored, because empty content would send setViewData back to the
        // presenter instead of drawing.
        if (!TextUtils.isEmpty(text)) {
            setViewData(text);
        }
    }

    private IBoxStragedy mStragedy;
    @Override
    public void setMultiCheck(boolean isShow, final ChatMultiCheckCallback callback) {
        // The click area is shown only while multi-select is on, so the listener can fire only in
        // that mode.
        mCbMultiCheck.setVisibility(isShow ? VISIBLE : GONE);
        mBoxMultiCheck.setVisibility(isShow ? VISIBLE : GONE);
        mViewMultiClick.setVisibility(!isShow ? GONE : VISIBLE);
        View.OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the local flag and the message's "checked" extra together, notifies the
                // callback, then syncs both checkboxes to the new state.
                if (isChecked) {
                    isChecked = false;
                    mMessage.removeExtraValue("checked", false);
                    callback.unCheck(mMessage);
                } else {
                    isChecked = true;
                    mMessage.addExtValue("checked", "true", false);
                    callback.check(mMessage);
                }
                mCbMultiCheck.setChecked(isChecked);
                mBoxMultiCheck.setChecked(isChecked);
            }
        };
        mViewMultiClick.setOnClickListener(listener);
    }
}
