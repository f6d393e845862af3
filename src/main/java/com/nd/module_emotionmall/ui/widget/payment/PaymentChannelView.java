/*
 * Shows the available payment channels as ChannelItemView rows and tracks which one is selected.
 * bind rebuilds the rows, giving each the price info and this view as parent. Clicks and row
 * balance updates both go through selectPaymentChannel, which stores the channel enum and checks
 * only the matching row. Without an emoney channel, the first channel is selected at once. With
 * one, selection waits for notifyWhenSelfUpdate, which picks the first enabled row until the user
 * clicks. setPriceInfo must come before bind, because rows receive the price info only when they
 * are created.
 */
package com.nd.module_emotionmall.ui.widget.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannelInfo;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentPriceInfo;

import java.util.List;

/**
 * 支付方式显示与选择
 * <ul>
 * <li>自动显示支持的支付方式</li>
 * <li>自动显示余额不足</li>
 * <li>如果没有选中任何的支付方式，默认会选中第一个</li>
 * </ul>
 */
public class PaymentChannelView extends LinearLayout implements View.OnClickListener, ChannelItemViewParent {

    private ProgressBar mProgressBar;
    private ViewGroup mLayoutContent;
    private View mDividerContentBottom;

    /**
     * Null until a channel is selected; it keeps its old value across a bind with an empty list.
     */
    private PaymentChannel mSelectedChannel;

    private PaymentPriceInfo mPriceInfo;

    /**
     * Set on the first click and never cleared here, so later balance updates stop overriding the
     * user's choice.
     */
    private boolean mUserSelected = false;

    public PaymentChannelView(Context context) {
        super(context);
        setupViews(context);
    }

    public PaymentChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public PaymentChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        View view = View.inflate(context, R.layout.emotionmall_layout_payment_channel, this);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb);
        mLayoutContent = (ViewGroup) view.findViewById(R.id.layout_content);
        mDividerContentBottom = view.findViewById(R.id.content_bottom_divider);
    }

    public void setPriceInfo(PaymentPriceInfo priceInfo) {
        mPriceInfo = priceInfo;
    }

    public void bind(List<PaymentChannelInfo> channels) {
        // update view's visibility
        {
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
            }

            if (mLayoutContent.getVisibility() != View.VISIBLE) {
                mLayoutContent.setVisibility(View.VISIBLE);
            }
        }

        // Old rows are removed; on detach each one unsubscribes its balance lookup.
        mLayoutContent.removeAllViews();


        if (null != channels && !channels.isEmpty()) {
            boolean hasEmoney = false;
            for (int i = 0; i < channels.size(); i++) {
                PaymentChannelInfo channelInfo = channels.get(i);

                // Records whether any channel is emoney, which decides whether the first channel
                // is selected right away.
                if (!hasEmoney && PaymentChannel.EMONEY.value.equals(channelInfo.getPayment_channel())) {
                    hasEmoney = true;
                }

                ChannelItemView itemView = createItemView();
                mLayoutContent.addView(itemView, createItemLayoutParams());
                // Every row except the last shows its divider; with three channels, rows 0 and 1
                // do.
                itemView.setDividerVisible(i != channels.size() - 1);
                // Price info and parent are set before setChannelInfo, which starts the balance
                // lookup that reads them.
                itemView.setPriceInfo(mPriceInfo);
                itemView.setChannelInfo(channelInfo);
                itemView.setOnClickListener(this);
            }
            // Inside this branch the list is never empty, so the bottom divider is shown; a null
            // or empty list leaves it as it was.
            mDividerContentBottom.setVisibility((null != channels && channels.size() > 0) ? VISIBLE : GONE);

            // select the first channel by default
            if (!hasEmoney) {
                // An emoney row begins disabled, so with emoney present the default choice is left
                // to notifyWhenSelfUpdate.
                PaymentChannelInfo info = channels.get(0);
                selectPaymentChannel(info);
            }
        }
    }

    private ChannelItemView createItemView() {
        Context context = getContext();
        ChannelItemView paymentView = new ChannelItemView(context);
        paymentView.setParent(this);
        return paymentView;
    }

    private LayoutParams createItemLayoutParams() {
        LayoutParams lParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return lParams;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof ChannelItemView) {
            ChannelItemView itemView = (ChannelItemView) v;
            if (itemView.getTag(R.id.view_tag_key_channel) instanceof PaymentChannelInfo) {
                PaymentChannelInfo info = (PaymentChannelInfo) itemView.getTag(R.id.view_tag_key_channel);
                selectPaymentChannel(info);
            }
            // Marks the selection as user-made, which stops notifyWhenSelfUpdate from choosing
            // again.
            mUserSelected = true;
        }
    }

    private void selectPaymentChannel(PaymentChannelInfo info) {
        // Maps the channel string to its PaymentChannel enum value.
        mSelectedChannel = PaymentChannel.channel(info.getPayment_channel());
        dispatchChannelItemViews(info);
    }

    private void dispatchChannelItemViews(PaymentChannelInfo selectedInfo) {
        for (int i = 0; i < mLayoutContent.getChildCount(); i++) {
            if (mLayoutContent.getChildAt(i) instanceof ChannelItemView) {
                ChannelItemView childView = (ChannelItemView) mLayoutContent.getChildAt(i);
                // Reference comparison with the tag stored by setChannelInfo checks exactly the
                // chosen row and unchecks all the others.
                childView.setSelected(childView.getTag(R.id.view_tag_key_channel) == selectedInfo);
            }
        }
    }

    public PaymentChannel getSelectedPaymentChannel() {
        return mSelectedChannel;
    }

    @Override
    public void notifyWhenSelfUpdate(ChannelItemView itemView) {
        // Once the user has clicked, automatic reselection is skipped for good.
        if (mUserSelected) {
            return;
        }

        for (int i = 0; i < mLayoutContent.getChildCount(); i++) {
            // bind adds only ChannelItemView rows, so the cast holds for every child.
            ChannelItemView childView = (ChannelItemView) mLayoutContent.getChildAt(i);
            // The first enabled row in list order wins, which need not be the row that called. For
            // example, if emoney is first but its balance is too low, the next enabled row is
            // selected.
            if (childView.isEnabled() && childView.getTag(R.id.view_tag_key_channel) instanceof PaymentChannelInfo) {
                PaymentChannelInfo channelInfo = (PaymentChannelInfo) childView.getTag(R.id.view_tag_key_channel);
                selectPaymentChannel(channelInfo);
                break;
            }
        }
    }
}
