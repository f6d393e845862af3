/*
 * Serves the number of installed emotion packages for a user and environment through the key-value
 * provider interface. getInt parses the JSON key, fills in the current uid and env when they are
 * absent, then starts an asynchronous count from InstalledEmotionDao and returns 0 at once. The
 * real count reaches listeners later through notifyChange under the same key. The other getters
 * return null and the update methods do nothing.
 */
package com.nd.module_emotionmall.kv_provider;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_emotionmall.cs.emotion.db.installed.InstalledEmotionDao;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil;
import com.nd.module_emotionmall.utils.ImUtil;
import com.nd.module_emotionmall.utils.RxUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取下载过的数量
 */

public class InstalledEmotionCountProvide extends EmotionKvDataProviderBase {

    public static final String KEY_ENV = "env";
    public static final String KEY_UID = "uid";
    private static final String PROVIDER_NAME = ":get_package_count";

    private Context mContext;
    private String mName;

    public InstalledEmotionCountProvide(Context context, String appName) {
        mContext = context;
        // The provider name is the app name plus the suffix, so an app name "im" gives
        // "im:get_package_count".
        mName = appName + PROVIDER_NAME;
    }

    @Override
    public void upDate(Map<String, String> params) {

    }

    @Override
    public void upDate(String s, String s1) {

    }

    @Override
    public List<String> getProviderFilter() {
        return null;
    }

    @Override
    public String getProviderName() {
        return mName;
    }

    @Override
    public Float getFloat(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String s) {
        return null;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        // Stays null for an empty key or when parsing fails, for example with a non-JSON key or a
        // non-numeric uid that makes Long.parseLong throw.
        Integer count = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                JSONObject json = new JSONObject(key);
                String componentId = "";
                if (json.has(KEY_SOURCE_COMPONENT_ID)) {
                    componentId = String.valueOf(KEY_SOURCE_COMPONENT_ID);
                }

                long uid = 0;
                if (json.has(KEY_UID)) {
                    // Going through String.valueOf lets both {"uid":12} and {"uid":"12"} parse to
                    // 12.
                    uid = Long.parseLong(String.valueOf(json.get(KEY_UID)));
                }

                String env = "";
                if (json.has(KEY_ENV)) {
                    env = String.valueOf(json.get(KEY_ENV));
                }

                // A missing or zero uid falls back to the current IM user, and a missing or empty
                // env falls back to LocalPathUtil's env.
                if (uid == 0) {
                    uid = ImUtil.getCurrentUid();
                }

                if (TextUtils.isEmpty(env)) {
                    env = LocalPathUtil.getInstance().getEnv();
                }

                // When parsing succeeds, this is always 0, because the helper returns a literal 0
                // whatever the emitted count.
                count = getInstalledEmotionCountAndNotify(key, uid, env);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    @Override
    public Long getLong(String s) throws NumberFormatException {
        return null;
    }

    /**
     * Builds an Observable whose subscription runs the DAO count, and a Subscriber that forwards
     * each emitted count, as a string, through notifyChange under the caller's key.
     */
    private int getInstalledEmotionCountAndNotify(final String key, final long uid, final String env) {
        Subscriber<Integer> subscriber = new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            // Errors are dropped; the DAO count method already turns its own failures into 0.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                notifyCount(integer);
            }

            public void notifyCount(Integer integer) {
                notifyChange(key, String.valueOf(integer));
            }
        };

        Observable.OnSubscribe<Integer> onSubscribe = new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                emitCount(subscriber);
            }


            public void emitCount(Subscriber<? super Integer> subscriber) {
                // The query runs only when the Observable is subscribed, on the thread chosen by
                // the RxUtil transformer.
                int count = InstalledEmotionDao.getAllInstalledEmotionCount(mContext, uid, env);
                subscriber.onNext(count);
                subscriber.onCompleted();
            }
        };

        Observable.create(onSubscribe)
                .compose(RxUtil.<Integer>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                .subscribe(subscriber);
        // Returns without waiting for the emission; callers must take the real value from the
        // change notification.
        return 0;
    }

    /**
     * This provider holds nothing to release.
     */
    @Override
    public void free() {

    }
}
