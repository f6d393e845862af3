/*
 * Connects the emotion mall to separately installed payment and wallet components through the app
 * platform. It checks whether those components exist, reads the virtual currency's display name
 * from configuration, starts certificate or consume-order payments by triggering platform events,
 * and queries payment channels and balances through key-value data providers. Payment results
 * travel on the EventBus under EVENT_ND_PAYMENT_RESULT: notifyWhenPayed and the fake methods post
 * there, and registerPayNotify subscribes. The singleton carries the component id, which
 * setComponentId must fill before the payment and channel calls because it is sent as
 * source_component_id and used to match channel responses.
 */
package com.nd.module_emotionmall.sdk.payment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannelInfo;
import com.nd.module_emotionmall.sdk.payment.bean.ResultGetPaymentChannel;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public final class PaymentHelper {


    /**
     * Platform component ids, passed to AppFactory.getComponent for availability checks and used
     * as prefixes of key-value provider names.
     */
    public static final String COMPONENT_ID_PAYMENT = "com.nd.sdp.component.payment";
    public static final String COMPONENT_ID_WALLET = "com.nd.sdp.component.wallet";

    public static final String EVENT_ND_PAYMENT_RESULT = "event_nd_payment_result";
    public static final String EVENT_ND_PAYMENT_SUCCESSFUL = "event_nd_payment_successful";

    private static final String PROPERTY_WALLET_EMONEY_NAME = "wallet_emoney_name";

    private static final boolean DEBUG = false;
    public static final String LOG_TAG = "PaymentHelper";
    /**
     * Created lazily by INSTANCE(); the static payment methods read the component id through this
     * reference.
     */
    private static PaymentHelper sInstance = null;
    private String mComponentId;
    /**
     * Default display name, kept unless initEmoneyName finds a non-empty configured value.
     */
    private String mEmoneyName = "示例币";

    public PaymentHelper() {};

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static PaymentHelper INSTANCE() {
        if (sInstance == null) {
            sInstance = new PaymentHelper();
        }
        return sInstance;
    }

    public void setComponentId(String componentid) {
        this.mComponentId = componentid;
    }

    /**
     * 是否有钱包组件
     *
     * @return true 有
     * */
    public static boolean isWalletComponentAvailable() {
        Object payment =  AppFactory.instance().getComponent(COMPONENT_ID_WALLET);
        return payment != null;
    }

    public static boolean isNdPaymentComponentAvailable() {
        Object payment = AppFactory.instance().getComponent(COMPONENT_ID_PAYMENT);
        return payment != null;
    }

    /**
     * 初始化调用此方法
     * 从钱包组件配置更新虚拟币名称
     */
    public void initEmoneyName() {
        // Reads wallet_emoney_name from the wallet component's configuration with a null default,
        // so a missing or empty value leaves the current name unchanged.
        String nd_emoney_name = AppFactory.instance ().getConfigManager ().getComponentConfigBean(
                PaymentHelper.COMPONENT_ID_WALLET).getProperty(PROPERTY_WALLET_EMONEY_NAME, null);

        if (!TextUtils.isEmpty(nd_emoney_name)) {
            this.mEmoneyName = nd_emoney_name;
        }

    }


    public String getEmoneyName() {
        return mEmoneyName;
    }


    public void notifyWhenPayed(MapScriptable param) {
        // A null map is dropped; otherwise it is broadcast to the receivers registered through
        // registerPayNotify.
        if (param == null) {
            return;
        }

        EventBus.postEvent(EVENT_ND_PAYMENT_RESULT, param);
    }


    /**
     * 从平台注册监听
     *
     * @param receiver 注册监听者
     * */
    public void registerPayNotify(EventReceiver receiver) {
        if (receiver == null) {
            return;
        }

        // Receivers get both real results from notifyWhenPayed and simulated ones from the fake
        // methods, since all of them post under the same event name.
        EventBus.registerReceiver(receiver, EVENT_ND_PAYMENT_RESULT);
    }

    public void unRegisterPayNotify(EventReceiver receiver) {
        if (receiver == null) {
            return;
        }

        // Pass the same receiver object that was given to registerPayNotify.
        EventBus.unregisterReceiver(receiver);
    }

    public void fakePaymentSuccess() {
        fakePayment("PAYMENT/PAY_SUCCESS");
    }

    public void fakePaymentFailure() {
        fakePayment("PAYMENT/FAILURE");
    }

    /**
     * Simulates a payment result by posting a map with a single "code" entry, for example
     * "PAYMENT/PAY_SUCCESS", on the event that real results use.
     */
    private void fakePayment(String resultCode) {
        MapScriptable mapScriptable = new MapScriptable ();
        mapScriptable.put ("code", resultCode);
        EventBus.postEvent(EVENT_ND_PAYMENT_RESULT, mapScriptable);
    }

    /**
     * 证书支付
     *
     * @param context   当前Activity
     * @param payParams 证书支付参数
     */
    public static void certificatePay(Context context, String payParams) {
        // Null or empty pay params return silently without triggering any event.
        if (TextUtils.isEmpty(payParams)) {
            return;
        }

        MapScriptable map = new MapScriptable ();
        // Reads sInstance directly, so INSTANCE() must have been called and setComponentId set
        // before this method runs.
        map.put("source_component_id", sInstance.mComponentId);
        map.put("pay_params", payParams);
        AppFactory.instance ().triggerEvent(context, "payment_event_pay_certificate",
                map);
    }

    /**
     * 消耗券支付
     *
     * @param context   当前Activity
     * @param payParams 消耗券支付参数
     */
    public static void consumeOrderPay(Context context, String payParams) {
        // Follows the same steps as certificatePay, but the params go out under a different
        // platform event name.
        if (TextUtils.isEmpty(payParams)) {
            return;
        }

        MapScriptable map = new MapScriptable ();
        map.put("source_component_id", sInstance.mComponentId);
        map.put("pay_params", payParams);
        AppFactory.instance ()
                .triggerEvent(context, "payment_event_consume_pay_order", map);

    }

    /**
     * 获取当前支持的支付渠道
     *
     * @param coinType 支付渠道类型
     * @return 支付渠道信息
     * @see #getChannelInfos(String)
     */
    public Observable<PaymentChannelInfo[]> getPaymentChannel(final PaymentChannel coinType) {
        // Returns null instead of an Observable for a null channel type, so callers must check
        // before subscribing.
        if (coinType == null) {
            return null;
        }

        return Observable.create(new Observable.OnSubscribe<PaymentChannelInfo[]>() {
            @Override
            public void call(final Subscriber<? super PaymentChannelInfo[]> subscriber) {

                // The lookup runs anew on each subscription, on the thread that subscribes.
                IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:support_payment_channel");

                if (provider != null) {
                    // The request key is this JSON text holding the source id and channel value,
                    // and the same string is used as both observer key and query key so the reply
                    // reaches this observer.
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("source_component_id", mComponentId);
                        jsonObj.put("payment_channel", coinType.value);
                    } catch (Exception e) {
                        // A failed put ends the stream with an error before anything is registered
                        // on the provider.
                        subscriber.onError(e);
                        subscriber.onCompleted();
                        return;
                    }

                    IKvDataObserver observer = new IKvDataObserver() {
                        @Override
                        public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
                            Log.i(LOG_TAG, "getPaymentChannel :: onChange  key : " + key + "  value : " + value);
                            // The observer removes itself on its first callback, so each
                            // subscription receives at most one response.
                            kvDataProviderBase.removeObserver(this);

                            // 只接受本组件发起的请求的响应
                            try {
                                // The response key is parsed back as JSON, and only a
                                // source_component_id equal to this helper's id yields channels;
                                // an empty key, a parse failure or another component's id all fall
                                // through to the error below.
                                if (!TextUtils.isEmpty(key)) {
                                    JSONObject keyObj = new JSONObject(key);
                                    String respComId = keyObj.getString("source_component_id");
                                    if (respComId.equals(mComponentId)) {
                                        // The emitted array can be null when the value is empty or
                                        // cannot be parsed.
                                        subscriber.onNext(getChannelInfos(value));
                                        subscriber.onCompleted();
                                        return;
                                    }
                                }
                            } catch (Exception e) {}


                            subscriber.onError(new Exception("getPaymentChannel error !!"));
                            subscriber.onCompleted();

                        }
                    };
                    // Registering before requesting means a reply delivered during the getString
                    // call still finds the observer.
                    provider.addObserver(jsonObj.toString(), observer);
                    provider.getString(jsonObj.toString());
                } else {
                    subscriber.onError(new Exception("getPaymentChannel error, provider is null !!"));
                    subscriber.onCompleted();

                }
            }
        });
    }

    /**
     * 获取支持的具体的支付渠道
     *
     * @param paychannels 该支付渠道下的支付方式集合
     * @return 支付渠道信息，解析失败时为 null
     */
    private PaymentChannelInfo[] getChannelInfos(String paychannels) {
        // Returns null for an empty string, for a parse failure, or when stringToObj yields null;
        // otherwise it returns the data array of the parsed ResultGetPaymentChannel.
        PaymentChannelInfo[] payChannelInfos = null;

        if (!TextUtils.isEmpty(paychannels)) {

            try {
                ResultGetPaymentChannel channel = ClientResourceUtils.stringToObj
                        (paychannels, ResultGetPaymentChannel.class);

                if (channel != null) {
                    payChannelInfos = channel.getData();
                }
            } catch (Exception e) {
                // Parse errors are printed and swallowed, so callers see only a null result.
                e.printStackTrace();
            }

        }
        return payChannelInfos;
    }


    /**
     * 虚拟币余额查询
     *
     * @return 余额
     */
    public static Observable<Integer> getWalletEmoneyBalance() {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                // The provider name is the wallet id plus ":coin", giving
                // "com.nd.sdp.component.wallet:coin".
                IKvDataProvider provider = AppFactory.instance().getDataCenter()
                        .getKvProvider(COMPONENT_ID_WALLET + ":" + "coin");

                if (provider != null) {

                    IKvDataObserver observer = new IKvDataObserver() {
                        @Override
                        public void onChange(KvDataProviderBase kvDataProviderBase, String
                                key, String value) {
                            Log.i(LOG_TAG, "getWalletEmoneyBalance :: onChange  key : " + key + "  value : " + value);
                            kvDataProviderBase.removeObserver(this);

                            // Only a change under "emoneybalance" emits a value, parsed as a
                            // decimal int (for example "120" becomes 120); any other key completes
                            // the stream with no value.
                            if ("emoneybalance".equals(key)) {
                                subscriber.onNext(Integer.parseInt(value));
                            }

                            subscriber.onCompleted();
                        }
                    };

                    provider.addObserver("emoneybalance", observer);
                    // The return value of getInt is ignored; the balance arrives only through the
                    // observer callback.
                    provider.getInt("emoneybalance");
                } else {
                    subscriber.onError(new Exception("getWalletEmoneyBalance error, provider is null !!"));
                    subscriber.onCompleted();
                }
            }
        });

    }

    /**
     * 金币余额查询
     *
     * @return 余额
     */
    public static Observable<String> getPaymentGoldBalance() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // The payment component's ":coin" provider also serves the guardcoin query, and
                // each observer filters for its own key.
                IKvDataProvider provider = AppFactory.instance().getDataCenter()
                        .getKvProvider(COMPONENT_ID_PAYMENT + ":" + "coin");

                if (provider != null) {

                    IKvDataObserver observer = new IKvDataObserver() {
                        @Override
                        public void onChange(KvDataProviderBase kvDataProviderBase, String
                                key, String value) {
                            Log.i(LOG_TAG, "getPaymentGoldBalance :: onChange  key : " + key + "  value : " + value);
                            kvDataProviderBase.removeObserver(this);

                            // The balance is passed through as the raw string, unparsed, and any
                            // other key completes with no value.
                            if ("CHANNEL_GOLD".equals(key)) {
                                subscriber.onNext(value);
                            }

                            subscriber.onCompleted();
                        }
                    };

                    provider.addObserver("CHANNEL_GOLD", observer);
                    // Same one-shot pattern: the observer is added for the key, then the value is
                    // requested, and the result comes back through onChange.
                    provider.getString("CHANNEL_GOLD");
                } else {
                    subscriber.onError(new Exception("getWalletGoldBalance error, provider is null !!"));
                    subscriber.onCompleted();
                }
            }
        });

    }

    /**
     * 守护币余额查询
     *
     * @return 余额
     */
    public static Observable<String> getPaymentGuardcoinBalance() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                IKvDataProvider provider = AppFactory.instance().getDataCenter()
                        .getKvProvider(COMPONENT_ID_PAYMENT + ":" + "coin");

                if (provider != null) {

                    IKvDataObserver observer = new IKvDataObserver() {
                        @Override
                        public void onChange(KvDataProviderBase kvDataProviderBase, String
                                key, String value) {
                            Log.i(LOG_TAG, "getPaymentGuardcoinBalance :: onChange  key : " + key + "  value : " + value);
                            kvDataProviderBase.removeObserver(this);

                            // Emits the raw string only for the CHANNEL_GUARDCOIN key; any other
                            // key completes the stream empty.
                            if ("CHANNEL_GUARDCOIN".equals(key)) {
                                subscriber.onNext(value);
                            }

                            subscriber.onCompleted();
                        }
                    };

                    provider.addObserver("CHANNEL_GUARDCOIN", observer);
                    provider.getString("CHANNEL_GUARDCOIN");
                } else {
                    subscriber.onError(new Exception("getPaymentGuardcoinBalance error, provider is null !!"));
                    subscriber.onCompleted();
                }
            }
        });

    }


    /**
     * Logs each key and value of the map between separator lines; a null map logs nothing, and
     * exceptions while iterating are printed and swallowed.
     */
    public static void debugMapScriptable(MapScriptable map) {
        if (map != null) {

            try {
                Log.i(LOG_TAG, "*******************************");
                for (Object id : map.getIds()) {
                    Log.i(LOG_TAG, "|   " + id + " : " + map.get(id));
                }

                Log.i(LOG_TAG, "*******************************");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
