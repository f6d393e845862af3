// Stand-in for the payment component (com.nd.sdp.component.payment): no payment can be made here.
// KV providers "<id>:support_payment_channel" (a JSON key {source_component_id, payment_channel}
// answers, through notifyChange, {"data":[that channel, with its icons' drawable names]}) and "<id>:coin" (every coin balance is 0);
// the pay events (payment_event_pay_certificate, payment_event_consume_pay_order) answer the
// requesting component with payment_event_pay_result {source_component_id, code "PAYMENT/FAILURE",
// name}: every order stays unpaid.
package com.nd.sdp.component.payment;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class PaymentComponent extends ComponentBase {

    @Override
    public void afterInit() {
        super.afterInit();
        AppFactory.instance().getDataCenter().addKvDataProvider(new Provider(getId() + ":support_payment_channel") {
            @Override
            public String getString(String key) {
                try {
                    JSONObject channel = new JSONObject();
                    channel.put("payment_channel", new JSONObject(key).getString("payment_channel"));
                    channel.put("channel_name", channel.getString("payment_channel"));
                    channel.put("channel_pic_enable", "general_pay_mall_channel");
                    channel.put("channel_pic_disable", "general_pay_mall_ndintegral_not");
                    notifyChange(key, new JSONObject().put("data", new JSONArray().put(channel)).toString());
                } catch (Exception e) {
                    notifyChange(key, null);
                }
                return null;
            }
        });
        AppFactory.instance().getDataCenter().addKvDataProvider(new Provider(getId() + ":coin") {
            @Override
            public String getString(String key) {
                notifyChange(key, "0");
                return "0";
            }
        });
        AppFactory.instance().registerEvent(getContext(), "payment_event_pay_certificate", getId(), "pay", false);
        AppFactory.instance().registerEvent(getContext(), "payment_event_consume_pay_order", getId(), "pay", false);
    }

    public MapScriptable pay(Context context, MapScriptable param) {
        MapScriptable result = new MapScriptable();
        result.put("source_component_id", param.get("source_component_id"));
        result.put("code", "PAYMENT/FAILURE");
        result.put("name", "支付不可用，订单未支付");
        AppFactory.instance().triggerEvent(context, "payment_event_pay_result", result);
        return null;
    }

    /** A KV provider that answers only what its subclass overrides. */
    public static class Provider extends KvDataProviderBase {
        private final String mName;

        public Provider(String name) {
            mName = name;
        }

        @Override
        public String getProviderName() {
            return mName;
        }

        @Override
        public List<String> getProviderFilter() {
            return null;
        }

        @Override
        public String getString(String key) {
            return null;
        }

        @Override
        public Integer getInt(String key) {
            return null;
        }

        @Override
        public Long getLong(String key) {
            return null;
        }

        @Override
        public Float getFloat(String key) {
            return null;
        }

        @Override
        public void upDate(String key, String value) {
        }

        @Override
        public void upDate(Map<String, String> params) {
        }
    }
}
