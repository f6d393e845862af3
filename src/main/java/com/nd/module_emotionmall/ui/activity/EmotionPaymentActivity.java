/*
 * Shows one sticker package's details and price, and runs its purchase from order creation to a
 * verified payment. onCreate takes either a full package parcel or just an id from the intent.
 * With a parcel, the header is filled at once and the price section in onPostCreate. With only an
 * id, the presenter fetches the package and calls back setEmotionPackageInfo. dispatchPaymentInfo
 * either loads payment channels (cash, emoney) or a balance (gold, guardcoin) to decide whether
 * the confirm button is enabled. The confirm button posts an order, hands its pay params to
 * PaymentHelper, waits for the result event in mPayResultReceiver, then verifies the order with
 * the server before downloading. mPackage, mPkgId and the single progress dialog are shared across
 * all these steps.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.cs.emotion.EmotionDownloadInstallOperator;
import com.nd.module_emotionmall.sdk.EmotionMallConfig;
import com.nd.module_emotionmall.sdk.EmotionMallHttpComRx;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannelInfo;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentPriceInfo;
import com.nd.module_emotionmall.ui.presenter.EmotionPaymentPresenter;
import com.nd.module_emotionmall.ui.presenter.impl.EmotionPaymentPresenterImpl;
import com.nd.module_emotionmall.ui.widget.payment.PaymentChannelView;
import com.nd.module_emotionmall.utils.CommonUtils;
import com.nd.module_emotionmall.utils.ExceptionUtils;
import com.nd.module_emotionmall.utils.ImageUtils;
import com.nd.module_emotionmall.utils.PackageUtils;
import com.nd.module_emotionmall.utils.RxUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Arrays;

import rx.Subscriber;

/**
 * 表情支付页面
 */

public class EmotionPaymentActivity extends EmotionBaseActivity implements View.OnClickListener, EmotionPaymentPresenter.View {
    /**
     * Intent extra keys written by start() and read in onCreate; when both are present, PACKAGE
     * wins and its package id replaces the PACKAGEID value.
     */
    public static String PACKAGE = "package";
    public static String PACKAGEID = "package_id";

    private TextView mTVPrice;
    private TextView mTVPriceExt;
    private ImageView mIVBanner;
    private TextView mIVLabel;
    private TextView mTVName;
    private TextView mTVIntro;
    private PaymentChannelView mPaymentChannelView;
    private Button mBtnBuyConfirm;
    private View mRLLongPress;
    private View mFLDown;
    private TextView mTVDesigner;
    /**
     * Hidden by dispatchPaymentInfo for the GOLD and GUARDCOIN pay types; nothing in this class
     * makes it visible again.
     */
    private View mLlLayout;//支付金额是否显示，默认显示(积分本币不显示)


    private EmotionPaymentPresenterImpl mPresenter;
    /**
     * Used for order creation, verification and download; an empty value makes onCreate finish
     * before any layout is set.
     */
    private String mPkgId;

    private Context mContext;
    /**
     * Comes from the intent parcel or the presenter fetch; it stays null until then, and buyEmo
     * returns early while it is null.
     */
    private Package mPackage;
    /**
     * Created lazily by pending() and reused for every later step; only cleanPending dismisses it.
     */
    private MaterialDialog mProgressDlg;

    /**
     * Extras are added only when non-empty or non-null; if neither is supplied, the started
     * activity finishes immediately in onCreate.
     */
    public static void start(Context context, String packageId, Package packageInfo) {
        Intent i = new Intent(context, EmotionPaymentActivity.class);
        if (!TextUtils.isEmpty(packageId)) {
            i.putExtra(PACKAGEID, packageId);
        }
        if (packageInfo != null) {
            i.putExtra(PACKAGE, packageInfo);
        }
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            // A parcel extra that reads back as null leaves mPkgId null, so the activity finishes
            // even if a PACKAGEID extra was also supplied.
            if (intent.hasExtra(PACKAGE)) {
                mPackage = intent.getParcelableExtra(PACKAGE);
                if (mPackage != null) {
                    mPkgId = mPackage.getPkgId();
                }
            } else if (intent.hasExtra(PACKAGEID)) {
                mPkgId = intent.getStringExtra(PACKAGEID);
            }
        }

        if (TextUtils.isEmpty(mPkgId)) {
            finish();
        } else {
            // initViews must run before initData, because initHeadData and the presenter callbacks
            // write into the views it looks up.
            setContentView(R.layout.emotionmall_activity_payment);
            initBase();
            initViews();
            initData();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 只传了表情包 id 时，表情包数据需网络获取
        if (mPackage != null) {
            // Price dispatch waits until creation has finished; in the network case,
            // setEmotionPackageInfo triggers it instead.
            dispatchPaymentInfo(mPackage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the case where the activity is destroyed while a payment is still pending; the
        // receiver also unregisters itself on its first event.
        PaymentHelper.INSTANCE().unRegisterPayNotify(mPayResultReceiver);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    private void initData() {//布局填充数据
        initHeadData(mPackage);
        getNetData();
    }

    private void getNetData() {
        // The presenter is created only once; it is destroyed in onDestroy.
        if (mPresenter == null) {
            mPresenter = new EmotionPaymentPresenterImpl(this);
        }
        // The fetched package fills the header and the price section through
        // setEmotionPackageInfo().
        if (mPackage == null) {//外部没有传表情包数据，需网络获取
            mPresenter.getEmotionPackageInfo(mPkgId);
        }

    }

    private void initViews() {
        mIVBanner = (ImageView) findViewById(R.id.iv_banner);
        int windowWith = CommonUtils.getWindowWith(this);
        // The banner keeps a 15:7 ratio using integer math, e.g. a width of 1080 gives 1080 * 7 /
        // 15 = 504 pixels high.
        int windowHight = windowWith * 7 / 15;
        mIVBanner.setLayoutParams(new LinearLayout.LayoutParams(windowWith, windowHight));
        mTVName = (TextView) findViewById(R.id.tv_package_name);
        mIVLabel = (TextView) findViewById(R.id.tv_package_label);
        mTVIntro = (TextView) findViewById(R.id.tv_package_intro);
        mTVDesigner = (TextView) findViewById(R.id.tv_designer);
        mRLLongPress = findViewById(R.id.rl_long_press);
        mFLDown = findViewById(R.id.framelayout);
        mRLLongPress.setVisibility(View.GONE);
        mFLDown.setVisibility(View.GONE);
        mBtnBuyConfirm = (Button) findViewById(R.id.btn_buy_confirm);
        mBtnBuyConfirm.setOnClickListener(this);
        mTVPrice = (TextView) findViewById(R.id.tv_price);
        mTVPriceExt = (TextView) findViewById(R.id.tv_price_extend);
        mPaymentChannelView = (PaymentChannelView) findViewById(R.id.payment_channel_view);
        mLlLayout = findViewById(R.id.ll_layout);
    }

    private void initHeadData(Package packageInfo) {
        if (packageInfo != null) {
            mTVName.setText(packageInfo.getPkgName());
            mTVIntro.setText(packageInfo.getIntro());
            // The GIF label appears only when the extension is exactly "gif"; the comparison is
            // case sensitive.
            if (!TextUtils.isEmpty(packageInfo.getSmileyExt()) && packageInfo.getSmileyExt().equals("gif")) {
                mIVLabel.setVisibility(View.VISIBLE);
                mIVLabel.setText(R.string.emotionmall_gif);
            } else {
                mIVLabel.setVisibility(View.GONE);
            }
            // mToolbar is not looked up in initViews, so it must already be set by the time
            // initHeadData runs.
            mToolbar.setTitle(packageInfo.getPkgName());
            if (!TextUtils.isEmpty(packageInfo.getAuthor())) {
                mTVDesigner.setText(packageInfo.getAuthor());
            } else {
                mTVDesigner.setText(getResources().getString(R.string.emotionmall_anonymous));
            }

            String searchUrl = EmotionMallConfig.INSTANCE.getBaseUrl() +
                    "/packages/_pkgId_/files/_file_?platform=ANDROID";
            // Fills the template placeholders, e.g. pkgId "abc" yields base +
            // "/packages/abc/files/banner?platform=ANDROID".
            String url = searchUrl.replaceAll("_pkgId_", packageInfo.getPkgId()).replaceAll("_file_", "banner");
            ImageUtils.displayImage(mIVBanner, url);
        }
    }

    @Override
    public void loading(boolean pullToRefresh) {
    }

    @Override
    public void errorToast(String err) {

    }

    @Override
    public void errorNetWord(String err) {
        // Network errors are passed to the base class loadingFail; errorToast and loading ignore
        // their calls.
        loadingFail(err);
    }

    @Override
    public void setEmotionPackageInfo(Package packageInfo) {
        // Presenter callback: the header is refreshed even for null, while the price section is
        // set up only for a non-null package.
        mPackage = packageInfo;
        initHeadData(mPackage);
        if (mPackage != null) {
            dispatchPaymentInfo(mPackage);
        }
    }

    @Override
    public void pending(int pStringResId) {
        // One dialog is reused and only its text changes; showing is skipped if it is already
        // visible or the activity is finishing, so no window is attached to a closing activity.
        if (mProgressDlg == null)
            mProgressDlg = new MaterialDialog
                    .Builder(this)
                    .progress(true, 0)
                    .cancelable(true)
                    .content(getString(pStringResId))
                    .build();
        else
            mProgressDlg.setContent(getString(pStringResId));

        if (mProgressDlg.isShowing() || isFinishing())
            return;
        mProgressDlg.show();
    }

    @Override
    public void cleanPending() {
        if (mProgressDlg != null && mProgressDlg.isShowing())
            mProgressDlg.dismiss();
    }

    /**
     * Registered in pay() just before payment starts; it unregisters itself on the first event, so
     * each payment attempt is handled once.
     */
    private EventReceiver<MapScriptable> mPayResultReceiver = new EventReceiver<MapScriptable>() {
        @Override
        public void onEvent(String s, MapScriptable mapScriptable) {
            boolean toastError = true;
            //Map 中会有支付的结果数据
            PaymentHelper.debugMapScriptable(mapScriptable);
            PaymentHelper.INSTANCE().unRegisterPayNotify(this);

            if (mapScriptable.containsKey("code")) {
                String code = String.valueOf(mapScriptable.get("code"));
                // On success, the progress dialog stays open because verifyAfterPay dismisses it
                // when the server check ends.
                if ("PAYMENT/PAY_SUCCESS".equals(code)) {
                    verifyAfterPay();
                    return;
                } else if ("PAYMENT/PAY_CANCEL".equals(code)) {
                    // A cancel only dismisses the dialog without a toast; any other or missing
                    // code shows the event's "name" value, or the generic failure string if that
                    // is empty.
                    toastError = false;
                }
            }

            cleanPending();
            if (toastError) {
                String errMsg = "";
                if (mapScriptable.containsKey("name")) {
                    errMsg = String.valueOf(mapScriptable.get("name"));
                }

                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = getString(R.string.emotionmall_buy_emotion_failure);
                }

                toastStrShort(errMsg);
            }
        }
    };

    private void dispatchPaymentInfo(final Package pkg) {
        final float price = pkg.getPrice();
        String payType = pkg.getPayType();

        PaymentChannel channel = PaymentChannel.channel(payType);
        String priceStr = "";
        String unit = "";
        final String finalUnit;
        // Price text depends on the pay type, e.g. CASH with price 6.0 gives "¥6.0", while EMONEY
        // with 6.5 is cast to int and gives "6" followed by the emoney name; other channels leave
        // the text empty.
        switch (channel) {
            case CASH:
                unit = "¥";
                priceStr = unit + "" + price;
                break;
            case EMONEY:
                unit = PaymentHelper.INSTANCE().getEmoneyName();
                priceStr = ((int) price) + unit;
                break;
            case GUARDCOIN:
                unit = "守护币";
                priceStr = ((int) price) + unit;
                mLlLayout.setVisibility(View.GONE);
                break;
            case GOLD:
                unit = "积分";
                priceStr = ((int) price) + unit;
                mLlLayout.setVisibility(View.GONE);
                break;
        }
        // A separate final copy is needed because the anonymous subscriber below captures the
        // unit.
        finalUnit = unit;
        mTVPrice.setText(priceStr);

        // Cash and emoney need a payment channel chosen in the channel view; gold and guardcoin
        // are paid from a balance shown in the extension text instead.
        final boolean isMoney = channel == PaymentChannel.EMONEY || channel == PaymentChannel.CASH;
        mPaymentChannelView.setVisibility(isMoney ? View.VISIBLE : View.GONE);

        final boolean isGoldCoin = channel == PaymentChannel.GOLD || channel == PaymentChannel.GUARDCOIN;
        mTVPriceExt.setVisibility(isGoldCoin ? View.VISIBLE : View.GONE);

        if (isMoney) {
            requestPaymentChannel(channel);
        } else if (isGoldCoin) {
            Subscriber<String> subscriber = new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onNext(String balanceStr) {
                    showBalance(balanceStr);
                }

                private void showBalance(String balance) {
                    Resources res = EmotionPaymentActivity.this.getResources();
                    // If the balance string does not parse, value stays 0, so the button is
                    // enabled only when the price is 0 or less.
                    long value = 0;
                    try {
                        value = Long.valueOf(balance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: balance "120" with price 100 is enough, giving color4 text and an
                    // enabled button; "80" gives color13 text and a disabled button.
                    boolean isEnough = value >= price;

                    String extStr = value + finalUnit;
                    mTVPriceExt.setText(String.format(EmotionPaymentActivity.this.getResources().getString(R.string.emotionmall_remain), extStr));
                    mTVPriceExt.setTextColor(res.getColor(isEnough ? R.color.color4 : R.color.color13));
                    mBtnBuyConfirm.setEnabled(isEnough);
                }
            };

            // The same subscriber serves both balances; onError is empty, so a failed lookup
            // leaves the balance text and button as they were.
            switch (channel) {
                case GUARDCOIN:
                    PaymentHelper.getPaymentGuardcoinBalance().subscribe(subscriber);
                    break;
                case GOLD:
                    PaymentHelper.getPaymentGoldBalance().subscribe(subscriber);
                    break;
            }
        }
    }

    private void requestPaymentChannel(PaymentChannel channel) {
        // The button stays disabled until channels arrive; since onError is empty, a failed
        // request keeps it disabled.
        mBtnBuyConfirm.setEnabled(false);
        if (channel == null) {
            return;
        }
        Subscriber<PaymentChannelInfo[]> subscriber = new Subscriber<PaymentChannelInfo[]>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(PaymentChannelInfo[] paymentChannelInfos) {
                bindPaymentChannels(paymentChannelInfos);
            }
        };

        PaymentHelper.INSTANCE().getPaymentChannel(channel).subscribe(subscriber);
    }

    private void bindPaymentChannels(PaymentChannelInfo[] paymentChannelInfos) {
        // Buying is allowed only when at least one channel was returned; an empty array still
        // binds and leaves the list empty.
        boolean enable = paymentChannelInfos != null && paymentChannelInfos.length > 0;
        mBtnBuyConfirm.setEnabled(enable);

        if (mPaymentChannelView != null) {
            // Price info is rebuilt from the current mPackage each time channels are bound.
            PaymentPriceInfo priceInfo = PaymentPriceInfo.fromEmotionPackage(mPackage);
            mPaymentChannelView.setPriceInfo(priceInfo);
            if (paymentChannelInfos != null) {
                mPaymentChannelView.bind(Arrays.asList(paymentChannelInfos));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBuyConfirm) {
            buyEmo();
        }
    }

    private void buyEmo() {
        if (mPackage == null) {
            return;
        }
        String payType = mPackage.getPayType();//表情包的支付方式
        // For cash and emoney, the channel actually sent is the user's choice in the channel view,
        // which may be WECHAT, ALIPAY or null; null is handled later in pay().
        PaymentChannel channel = PaymentChannel.channel(payType);
        if (channel == PaymentChannel.CASH || channel == PaymentChannel.EMONEY) {
            channel = mPaymentChannelView.getSelectedPaymentChannel();
        }

        // From here the dialog stays up through order creation, payment and verification; each
        // terminal path calls cleanPending.
        pending(R.string.emotionmall_please_wait);

        final PaymentChannel finalChannel = channel;
        Subscriber<ResultPostEmotionOrder> orderTask = new Subscriber<ResultPostEmotionOrder>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("EmotionPaymentActivity", "postEmotionOrder error !!", throwable);
                cleanPending();
                String errMsg = getString(R.string.emotionmall_buy_emotion_create_order_failure);
                if (throwable != null && throwable instanceof ResourceException) {
                    ResourceException exception = (ResourceException) throwable;
                    // This error code is handled as if the purchase had already succeeded: the
                    // package is downloaded, the screen closes, the availability event is posted
                    // and the "already bought" toast is shown.
                    if (exception != null && exception.getExtraErrorInfo() != null && "IME/PACKAGE_GRANTED".equals(exception.getExtraErrorInfo().getCode())) {
                        cleanPending();
                        EmotionDownloadInstallOperator.downloadEmotion(mPkgId);
                        finish();
                        EventBus.postEvent("com.nd.social.emotion.download.available", mPackage);
                        toastShort(R.string.emotionmall_buy_emotion_already);
                        return;

                    }

                    // Any other ResourceException has its message taken through ExceptionUtils,
                    // falling back to the create-order failure text.
                    errMsg = ExceptionUtils.getExceptionMessage(exception, errMsg);
                }

                toastStrShort(errMsg);
            }

            @Override
            public void onNext(ResultPostEmotionOrder resultPostEmotionOrder) {
                handleOrderResult(resultPostEmotionOrder);
            }

            public void handleOrderResult(ResultPostEmotionOrder resultPostEmotionOrder) {
                // A null result or empty pay_params counts as a failed order, because pay() has
                // nothing to pass to the payment SDK.
                if (resultPostEmotionOrder == null || TextUtils.isEmpty(resultPostEmotionOrder.pay_params)) {
                    cleanPending();
                    toastShort(R.string.emotionmall_buy_emotion_create_order_failure);
                    return;
                }

                pay(resultPostEmotionOrder.pay_params, finalChannel);
            }
        };

        // The request runs on a new thread and delivers to the main thread, so the subscriber can
        // touch views and show toasts.
        EmotionMallHttpComRx.postEmotionOrder(mPkgId, channel)
                .compose(RxUtil.<ResultPostEmotionOrder>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                .subscribe(orderTask);
    }

    private void pay(final String orderInfo, PaymentChannel channel) {
        // A null channel, e.g. no selection in the channel view, stops here before the receiver is
        // registered, so no stale listener is left behind.
        if (channel == null) {
            Toast.makeText(this, getResources().getString(R.string.emotionmall_payment_please_rectify_channel), Toast.LENGTH_SHORT).show();
            cleanPending();
            return;
        }
        // The receiver must be registered before payment starts so that the result event is not
        // missed.
        PaymentHelper.INSTANCE().registerPayNotify(mPayResultReceiver);

        // Cash-style channels go through certificatePay and balance channels through
        // consumeOrderPay, both using the server-issued pay params.
        switch (channel) {
            case CASH:
            case EMONEY:
            case WECHAT:
            case ALIPAY:
                PaymentHelper.certificatePay(EmotionPaymentActivity.this, orderInfo);
                break;
            case GOLD:
            case GUARDCOIN:
                PaymentHelper.consumeOrderPay(EmotionPaymentActivity.this, orderInfo);
                break;
        }

    }

    /**
     * Runs after a client-side success event and asks the server to confirm the single order for
     * mPkgId before granting the package.
     */
    private void verifyAfterPay() {
        Subscriber<UserOrder> subscriber = new Subscriber<UserOrder>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                Log.i("EmotionPaymentActivity", "verifyAfterPay error !!", throwable);
                cleanPending();
                toastShort(R.string.emotionmall_buy_emotion_failure);
            }

            @Override
            public void onNext(UserOrder userOrder) {
                handlePayVerified(userOrder);
            }

            public void handlePayVerified(UserOrder userOrder) {
                cleanPending();
                // Only a confirmed status downloads the package and opens the state screen; that
                // screen is started before finish() so it follows this one.
                if (userOrder != null && userOrder.isStatus()) {
                    EmotionDownloadInstallOperator.downloadEmotion(mPkgId);
                    EmotionPayStateActivity.start(mContext, mPackage);
                    // The available code is cleared on the shared package object before it is
                    // posted in the events below.
                    if (PackageUtils.isBillRequired(mPackage))
                        mPackage.setAvailableCode("");
                    finish();
                    EventBus.postEvent("event_nd_payment_successful", mPackage);
                    EventBus.postEvent("com.nd.social.emotion.download.available", mPackage);
                } else {
                    // Example message: the failure text followed by the not-paid text in
                    // parentheses; the order id is logged only when an order object came back.
                    String msg = getString(R.string.emotionmall_buy_emotion_failure) + " (" + getString(R.string.emotionmall_buy_emotion_order_not_payed) + ")";
                    toastStrShort(msg);
                    if (userOrder != null) {
                        Log.i("表情购买", "订单未支付【" + userOrder.getOrder_id() + "】");
                    }
                }
            }
        };

        EmotionMallHttpComRx.patchSingleEmotionOrder(mPkgId)
                .compose(RxUtil.<UserOrder>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                .subscribe(subscriber);
    }

    /**
     * Both toast helpers use mContext, which onCreate sets to this activity.
     */
    private void toastShort(int strID) {
        toastStrShort(getString(strID));
    }

    private void toastStrShort(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }
}
