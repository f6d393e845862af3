/*
 * Shows the result page after an emoticon package purchase, with the amount paid for the Package
 * passed in the launching intent. onCreate reads the optional parcelable extra and wires the
 * toolbar arrow and the finish button to close the screen. It then calls showAmount, which formats
 * the price by the package's payment channel.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

public class EmotionPayStateActivity extends CommonBaseCompatActivity {

    /**
     * start omits this extra when the package is null, which leaves mPackage null so showAmount
     * sets no text.
     */
    public static String PACKAGE = "package";

    private Package mPackage;
    private Toolbar mToolbar;
    private Button mBtnFinish;
    private TextView mTvAmount;

    public static void start(Context context, Package pack) {
        Intent intent = new Intent(context, EmotionPayStateActivity.class);
        if (pack != null) {
            intent.putExtra(PACKAGE, pack);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotionmall_activity_pay_state);
        Intent intent = getIntent();
        // The extra is optional; without it mPackage stays null.
        if (intent != null && intent.hasExtra(PACKAGE)) {
            mPackage = intent.getParcelableExtra(PACKAGE);
        }
        initToolBar();
        initView();
        showAmount();
    }

    private void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle(R.string.emotionmall_pay_state_title);
        // The navigation arrow finishes directly instead of going through onOptionsItemSelected.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mBtnFinish = (Button) findViewById(R.id.btn_finish_pay);
        mTvAmount = (TextView) findViewById(R.id.tv_money_amount);
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 根据购买的表情包，展示消费金额
     */
    private void showAmount() {
        if (mPackage != null) {
            float price = mPackage.getPrice();
            String payType = mPackage.getPayType();
            // The channel parsed from the package's pay type string picks the format below.
            PaymentChannel channel = PaymentChannel.channel(payType);
            String moneyAmount = "";
            switch (channel){
                case CASH:
                    String cashAmount = "¥";
                    // Cash keeps the float, so a price of 6.0 shows as "¥6.0".
                    moneyAmount = cashAmount+price;
                    break;
                case GOLD:
                    String integralAmount = "积分";
                    // Point-style channels truncate through the int cast, so a price of 12.9 shows
                    // as "12积分".
                    moneyAmount = (int) price +integralAmount;
                    break;
                case EMONEY:
                    // This channel's unit label comes from PaymentHelper at run time rather than a
                    // fixed string.
                    String emoneyAmount = PaymentHelper.INSTANCE().getEmoneyName();
                    moneyAmount = (int) price +emoneyAmount;
                    break;
                case GUARDCOIN:
                    String guardAmount = "守护币";
                    moneyAmount = (int) price + guardAmount ;
                    break;
                // Any other channel leaves moneyAmount empty, so the amount view shows an empty
                // string.
                default:
                    break;
            }
            mTvAmount.setText(moneyAmount);
        }
    }
}
