/*
 * Keeps the user's collected emotion codes, with the server as the source of truth and a local
 * copy per user and environment in SmileyManager's collector service. Each network call runs
 * first, and the local list changes only after that call returns without throwing. Reads from the
 * server replace the local copy wholesale.
 */
package com.nd.module_emotionmall.cs.emotion;

import android.content.Context;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.sdk.EmotionMallHttpCom;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotion;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil;
import com.nd.module_emotionmall.utils.ImUtil;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 收藏的表情：服务端为准，本地（SmileyManager）保存一份供离线读取
 */
public final class EmotionCollector {
    private EmotionCollector() {
    }

    /** 收藏表情，返回收藏后的表情编码（失败时为 null） */
    public static String collectEmotionByEmotCode(Context context, String code) throws ResourceException, JSONException {
        ResultPostEmotion result = EmotionMallHttpCom.postEmotionCodeFav(code, null);
        // A null result or code means nothing is stored locally, and null is returned.
        String newCode = result == null ? null : result.getCode();
        if (newCode != null) {
            List<String> codes = local(context);
            // Duplicates are not added, so collecting a code already held leaves the local list
            // unchanged.
            if (!codes.contains(newCode)) {
                codes.add(newCode);
                save(context, codes);
            }
        }
        return newCode;
    }

    /** 从服务端读取全部收藏，并保存到本地 */
    public static List<String> getFavourEmotionCodes(Context context) throws ResourceException {
        List<String> codes = EmotionMallHttpCom.getEmotionFavListRecursion();
        // The server list overwrites the local one and drops any codes held only locally.
        save(context, codes);
        return codes;
    }

    /** 在后台线程上读取全部收藏 */
    public static Observable<List<String>> initFavourEmotionCodes(final Context context) {
        // No observeOn is applied, so onNext and onError arrive on the IO thread unless the caller
        // adds one. Exceptions from the network call go to onError instead of escaping.
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                try {
                    subscriber.onNext(getFavourEmotionCodes(context));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public static void removeCollectedEmotionsByEmotCodes(Context context, List<String> emotCodes) throws ResourceException {
        // If the server delete throws, the local list is left unchanged.
        EmotionMallHttpCom.deleteEmotionFav(emotCodes);
        List<String> codes = local(context);
        codes.removeAll(emotCodes);
        save(context, codes);
    }

    private static List<String> local(Context context) {
        // Copied into a new ArrayList so callers can add and remove freely. The key is the current
        // user id and environment, read anew on every call.
        return new ArrayList<>(SmileyManager.getInstance().getCollectorSerivce()
                .resumeAllCollectedEmotCodes(context, ImUtil.getCurrentUid(), LocalPathUtil.getInstance().getEnv()));
    }

    private static void save(Context context, List<String> codes) {
        SmileyManager.getInstance().getCollectorSerivce()
                .saveAllCollectedEmotCodes(context, ImUtil.getCurrentUid(), LocalPathUtil.getInstance().getEnv(), codes);
    }
}
