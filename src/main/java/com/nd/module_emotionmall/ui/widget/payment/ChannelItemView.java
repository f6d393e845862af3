/*
 * Renders one selectable payment channel row with a checkbox, an icon, a name, an optional divider
 * and, for the emoney channel, a balance line. setChannelInfo stores the channel, tags the view
 * with it under view_tag_key_channel, resolves icon drawables by name and then calls refreshState.
 * For emoney, refreshState disables the row, subscribes to the wallet balance, and re-enables the
 * row only when that balance covers the price, then tells the parent. setPriceInfo and setParent
 * should be called before setChannelInfo, because the balance callback reads both once the
 * subscription is made.
 */
package com.nd.module_emotionmall.ui.widget.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannelInfo;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentPriceInfo;

import rx.Subscriber;

/**
 * 单一的支付项目
 */
class ChannelItemView extends RelativeLayout {

    private CheckBox checkBox;
    private ImageView imageView;
    private TextView textView;
    private View dividerView;

    private ViewGroup balanceLayout;
    private TextView balanceView;

    /**
     * Drawable ids looked up by name; getIdentifier gives 0 when no drawable matches, and
     * refreshState then leaves the icon as it is.
     */
    private int enableImageRes;
    private int disableImageRes;

    private PaymentChannelInfo channelInfo;

    /**
     * The one live balance subscription; it is replaced on each refresh and unsubscribed when the
     * view is detached.
     */
    private Subscriber balanceSubscriber;

    private ChannelItemViewParent parent;
    private PaymentPriceInfo priceInfo;

    public ChannelItemView(Context context) {
        super(context);
        initViews(context);
    }

    public ChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChannelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = View.inflate(context, R.layout.emotionmall_item_payment_channel, this);
        checkBox = (CheckBox) view.findViewById(R.id.btn);
        imageView = (ImageView) view.findViewById(R.id.img);
        textView = (TextView) view.findViewById(R.id.text);
        dividerView = view.findViewById(R.id.view_divider);

        balanceLayout = (ViewGroup) view.findViewById(R.id.layout_balance);
        balanceView = (TextView) view.findViewById(R.id.tv_balance);
    }


    public void setChannelInfo(PaymentChannelInfo channel) {
        this.channelInfo = channel;
        // PaymentChannelView reads this tag to learn which channel a row stands for, and compares
        // it by reference when marking the selection.
        this.setTag(R.id.view_tag_key_channel, channel);
        // With a null channel the field and tag are cleared, but the previous text and icon stay
        // on screen.
        if (null != channel) {
            textView.setText(channel.getChannel_name());

            String pkgName = getContext().getPackageName();
            enableImageRes = getResources().getIdentifier(channel.getChannel_pic_enable(), "drawable", pkgName);
            disableImageRes = getResources().getIdentifier(channel.getChannel_pic_disable(), "drawable", pkgName);
            // refreshState dereferences channelInfo, so it is reached only after the null check
            // above.
            refreshState();
        }
    }

    private void refreshState() {
        if (isEnabled()) {
            if (enableImageRes > 0)
                imageView.setImageResource(enableImageRes);
        } else {
            if (disableImageRes > 0) {
                imageView.setImageResource(disableImageRes);
            }
        }
        // Only the emoney channel shows a balance; every other channel keeps the balance line
        // hidden and its enabled state untouched.
        if (channelInfo.getPayment_channel().equals(PaymentChannel.EMONEY.value)) {
            // The row stays disabled until a balance arrives, so it cannot be chosen before the
            // amount is known.
            this.setEnabled(false);
            balanceLayout.setVisibility(View.GONE);
            balanceView.setText("");
            // Dropping the earlier subscription stops an older balance result from overwriting a
            // newer one.
            if (balanceSubscriber != null) {
                balanceSubscriber.unsubscribe();
                balanceSubscriber = null;
            }
            balanceSubscriber = new Subscriber<Integer>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On failure the balance line is hidden and the row stays disabled.
                    balanceLayout.setVisibility(GONE);
                }

                @Override
                public void onNext(Integer emoneyBalance) {
                    updateBalance(emoneyBalance);
                }

                public void updateBalance(Integer emoneyBalance) {
                    balanceLayout.setVisibility(VISIBLE);
                    // The balance must be positive and strictly above the price, and the price
                    // info must be for emoney. A balance of 100 against a price of 100 stays
                    // disabled, while 101 is enabled. With null price info or a price for another
                    // channel, the row stays disabled.
                    boolean enableBalance = emoneyBalance > 0;
                    boolean enablePrice = priceInfo != null
                            && priceInfo.channel == PaymentChannel.EMONEY
                            && emoneyBalance > priceInfo.price;
                    boolean enabled = enableBalance && enablePrice;
                    if (!enabled) {
                        imageView.setImageResource(R.drawable.general_pay_mall_ndintegral_not);
                    }
                    setEnabled(enabled);
                    // Shows the number followed by the emoney name from PaymentHelper.
                    balanceView.setText(emoneyBalance + PaymentHelper.INSTANCE().getEmoneyName());

                    if (parent != null) {
                        // Lets the parent re-run its default selection now that this row's enabled
                        // state is final.
                        parent.notifyWhenSelfUpdate(ChannelItemView.this);
                    }
                }
            };
            PaymentHelper.getWalletEmoneyBalance().subscribe(balanceSubscriber);
        } else {
            balanceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (balanceSubscriber != null) {
            // Stops balance callbacks from touching a detached view; the field keeps the
            // unsubscribed object.
            balanceSubscriber.unsubscribe();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Keeps the checkbox in step with the view's selected state.
        checkBox.setChecked(selected);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
        // Text uses color1 when enabled and color5 when disabled.
        textView.setTextColor(getResources().getColor(enabled ? R.color.color1 : R.color.color5));
    }

    public void setDividerVisible(boolean show) {
        dividerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setPriceInfo(PaymentPriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setParent(ChannelItemViewParent parent) {
        this.parent = parent;
    }
}
