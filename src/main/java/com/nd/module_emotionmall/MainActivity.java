/*
 * A test screen that adds buttons to its root layout at runtime, one per feature of the emotion
 * module. Some buttons open the module's activities. One logs whether the wallet, payment gateway
 * and VIP components are available. The other three fetch a result in three different ways: a
 * key-value data provider with an observer, a synchronous app event for the package count, and a
 * synchronous app event for an emotion availability check. The two event-based fetches use
 * Observable.create with explicit schedulers or an RxUtil transformer, and each subscriber reports
 * the result in a Toast.
 */
package com.nd.module_emotionmall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.vip.VipHelper;
import com.nd.module_emotionmall.ui.activity.EmotionCollectionActivity;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.module_emotionmall.ui.activity.EmotionShowActivity;
import com.nd.module_emotionmall.utils.RxUtil;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends CommonBaseCompatActivity {

    /**
     * Buttons are added to this layout, so it must be assigned before the first createButton call.
     */
    private ViewGroup mRootLayout;

    /**
     * Used in three places: it prefixes the KV provider name, it fills source_component_id in the
     * request key, and it filters the observer callbacks down to replies meant for this component.
     */
    final String my_componentId = "com.nd.social.emotionmall";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotionmall_activity_main);

        // Must run after setContentView, because rootLayout only exists once the layout is
        // inflated, and before any createButton call, or addView would hit a null parent.
        mRootLayout = (ViewGroup) findViewById(R.id.rootLayout);

        // Captured as a Context so the anonymous listeners and subscribers can reach the activity;
        // the later casts to Activity hold because this object is an activity.
        final Context activity = this;

        //表情商城
        Button mall_btn = createButton(this, "表情商城");
        mall_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent((Activity) activity, EmotionMallListActivity.class));
            }
        });

        //表情管理
        Button mgt_btn = createButton(this, "表情管理");
        mgt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent((Activity) activity, EmotionManagementActivity.class));

            }
        });

        //展示表情
        Button show_btn = createButton(this, "查看表情");
        show_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the show screen with a fixed sample package, "bee", and the sample code
                // "[bee:01]".
                EmotionShowActivity.start((Activity) activity, "bee", "[bee:01]");
            }
        });

        //表情收藏
        Button collect_btn = createButton(this, "表情收藏");
        collect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmotionCollectionActivity.start((Activity) activity);
            }
        });

        //检测依赖
        Button load_btn = createButton(this, "检测依赖组件");
        load_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Results go only to the log, and nothing is shown on screen.
                Log.i("Morgan", "钱包组件 已加载-->" + PaymentHelper.isWalletComponentAvailable());
                Log.i("Morgan", "支付网关组件 已加载-->" + PaymentHelper.isNdPaymentComponentAvailable());
                Log.i("Morgan", "VIP组件 已加载-->" + VipHelper.isVipComponentAvailable());
            }
        });

        //获取购买表情数量
        Button count_btn = createButton(this, "获取购买表情数量");
        count_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onNext shows the count in a Toast, while errors are only logged; the completion
                // callback does nothing.
                Subscriber<Integer> testGetEmotionCountSubscriber = new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("Morgan", "test getInstalledEmotionCount error !!", throwable);
                    }

                    @Override
                    public void onNext(Integer count) {
                        showCount(count);
                    }

                    private void showCount(Integer count) {
                        Toast.makeText((Activity) activity, "已安装表情数量：" + count, Toast.LENGTH_SHORT).show();
                    }
                };

                // The Observable is cold, so the provider lookup and request run only when this
                // subscribe call happens.
                getInstalledEmotionCount()
                        .compose(RxUtil.<Integer>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                        .subscribe(testGetEmotionCountSubscriber);

            }
        });

        //获取购买表情数量 using triggerEventSync
        Button count_btn1 = createButton(this, "获取购买表情数量( triggerEventSync )");
        count_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Subscriber<MapScriptable> testGetEmotionCountSubscriber = new Subscriber<MapScriptable>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("Morgan", "test getInstalledEmotionCount( triggerEventSync ) error !!", throwable);
                    }

                    @Override
                    public void onNext(MapScriptable response) {
                        showResponse(response);
                    }

                    private void showResponse(MapScriptable response) {
                        // A null response or a missing package_count key shows the failure Toast
                        // instead.
                        if (null != response && response.containsKey("package_count")) {
                            int count = 0;
                            try {
                                // The value goes through String.valueOf first, so both a number 3
                                // and a string "3" yield 3; a value that does not parse leaves
                                // count at 0, and the success Toast still shows 0.
                                count = Integer.valueOf(String.valueOf(response.get("package_count")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText((Activity) activity, "已安装表情数量( triggerEventSync )：" + count, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText((Activity) activity, "获取 已安装表情数量( triggerEventSync ) 失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                };

                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable> subscriber) {
                        MapScriptable request = new MapScriptable();
                        // triggerEventSync blocks until it returns, and
                        // subscribeOn(Schedulers.newThread()) below keeps this off the main
                        // thread; only the first element of the returned array is used.
                        MapScriptable[] response = AppFactory.instance().triggerEventSync((Activity) activity, "emotionmall_get_package_count", request);
                        if (null != response && response.length > 0) {
                            subscriber.onNext(response[0]);
                        } else {
                            // With no response, null is emitted rather than an error, so the
                            // subscriber shows the failure Toast.
                            subscriber.onNext(null);
                        }
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(testGetEmotionCountSubscriber);

            }
        });

        //验证表情是否可用
        Button available_btn = createButton(this, "验证表情是否可用");
        available_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Subscriber<MapScriptable> checkEmotionAvailableSubscriber = new Subscriber<MapScriptable>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("Morgan", "test checkEmotionAvailability error !!", throwable);
                    }

                    @Override
                    public void onNext(MapScriptable result) {
                        showResult(result);
                    }

                    private void showResult(MapScriptable result) {
                        // A null result produces no Toast at all.
                        if (null != result) {
                            // Absent keys fall back to "??" for the code, an empty message and
                            // available=false.
                            String code = "??";
                            if (result.containsKey("code")) {
                                code = String.valueOf(result.get("code"));
                            }
                            String msg = "";
                            if (result.containsKey("message")) {
                                msg = String.valueOf(result.get("message"));
                            }

                            boolean available = false;
                            if (result.containsKey("available")) {
                                // Boolean.valueOf(String) is true only for "true" in any letter
                                // case, so "TRUE" gives true while "1" or "yes" give false.
                                available = Boolean.valueOf(String.valueOf(result.get("available")));
                            }
                            Toast.makeText((Activity) activity, "测试表情可用 :: " + code + " :: " + available + " :: msg-->" + msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                };

                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable> subscriber) {
                        MapScriptable paramas = new MapScriptable();
                        paramas.put("code", "[bee:001]");
                        // Sends the sample code "[bee:001]" under the "code" key; as with the
                        // count event, only response[0] is used.
                        MapScriptable[] response = AppFactory.instance().triggerEventSync((Activity) activity, "emotionmall_check_emotion_available_async", paramas);
                        if (null != response && response.length > 0) {
                            subscriber.onNext(response[0]);
                        } else {
                            subscriber.onNext(null);
                        }
                        subscriber.onCompleted();
                    }
                }).compose(RxUtil.<MapScriptable>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                        .subscribe(checkEmotionAvailableSubscriber);
            }
        });

    }

    /**
     * Creates a full-width, wrap-height button, appends it to mRootLayout so buttons stack in
     * creation order, and returns it so the caller can attach a listener.
     */
    private Button createButton(Context context, String text) {
        Button btn = new Button(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(btn, lp);
        btn.setText(text);
        return btn;
    }


    //获取购买表情数量
    private Observable<Integer> getInstalledEmotionCount() {
        // Each subscription looks up the provider named my_componentId + ":get_package_count" and
        // sends a JSON key {"source_component_id": my_componentId}; the count comes back
        // asynchronously through onChange, not from the request call.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {

                final IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider(my_componentId + ":get_package_count");

                if (null != provider) {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("source_component_id", my_componentId);
                    } catch (Exception e) {
                        subscriber.onError(e);
                        subscriber.onCompleted();
                        return;
                    }

                    // onChange receives the key string s and the value s1; a key whose
                    // source_component_id matches ours has its value parsed as the count, which is
                    // emitted before completing and removing this observer.
                    final IKvDataObserver observer = new IKvDataObserver() {
                        @Override
                        public void onChange(KvDataProviderBase kvDataProviderBase, String s, String s1) {
                            try {
                                if (!TextUtils.isEmpty(s) && new JSONObject(s).getString("source_component_id").equals(my_componentId)) {
                                    Integer count = Integer.valueOf(s1);
                                    subscriber.onNext(count);
                                    subscriber.onCompleted();
                                    provider.removeObserver(this);
                                    return;
                                }
                            } catch (Exception e) {
                            }
                            // Reached when the key is empty, names another source, or the value is
                            // not an integer; for example, a value "abc" makes Integer.valueOf
                            // throw and ends up here.
                            subscriber.onError(new Exception("getInstalledEmotionCount error !!"));
                            subscriber.onCompleted();
                        }
                    };

                    // The observer is registered with the same key string before getInt is called,
                    // so a change raised by that request can be received; getInt's return value is
                    // ignored.
                    provider.addObserver(jsonObj.toString(), observer);
                    provider.getInt(jsonObj.toString());
                }
            }
        });
    }

}
