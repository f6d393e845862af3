/*
 * Wraps blocking album, user-name, group-name, session and portrait lookups as RxJava Observables
 * built with Observable.fromCallable. Each lookup runs only when subscribed, runs again on every
 * new subscription, and any exception it throws is delivered to onError instead of reaching the
 * caller. getAlbumSingle, getSession and postSetPortrait compose RxUtil's
 * subscribeOnNewThreadAndObserveOnAndroidMainThread transformer. The two name lookups compose
 * nothing, so their thread is whatever the subscriber picks. The methods share no state.
 */
package com.nd.module_cloudalbum.sdk;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Portrait;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.bean.group.GroupBaseInfo;
import com.nd.module_cloudalbum.sdk.util.SessionManager;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.ImGroupUtil;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.smartcan.accountclient.UCManager;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 云相册请求的 Rx 形式：在新线程上请求，在主线程上回调（名字的两个除外，由调用方指定线程）
 */
public class CloudalbumHttpComRx {

    /**
     * Nothing is fetched when this method returns; getAlbum is called once per subscription.
     */
    public static Observable<Album> getAlbumSingle(final String albumId, final AlbumOwner owner) {
        return Observable.fromCallable(new Callable<Album>() {
            @Override
            public Album call() throws Exception {
                return CloudalbumHttpCom.getInstance().getAlbum(albumId, owner);
            }
        }).compose(RxUtil.<Album>subscribeOnNewThreadAndObserveOnAndroidMainThread());
    }

    /**
     * A null or non-numeric uid makes Long.parseLong throw NumberFormatException inside the
     * callable, so it arrives as onError rather than at this call.
     */
    public static Observable<String> getUserNickNameById(final String uid) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return CommonUtils.getDisplayUserName(UCManager.getInstance().getUserById(Long.parseLong(uid), null));
            }
        });
    }

    /**
     * 群名（由 IM 组件查询），查不到时为群 id
     */
    public static Observable<String> getGroupNameByGid(final Context context, final String gid) {
        // For example, gid "123" with no IM record, or a record whose name is null, emits "123".
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                GroupBaseInfo info = ImGroupUtil.getGroupBaseInfoFromIM(context, gid);
                return info == null || info.getGname() == null ? gid : info.getGname();
            }
        });
    }

    /**
     * The session is read each time a subscriber subscribes, not once when getSession() is called.
     */
    public static Observable<Session> getSession() {
        return Observable.fromCallable(new Callable<Session>() {
            @Override
            public Session call() throws Exception {
                return SessionManager.getInstance().getSession();
            }
        }).compose(RxUtil.<Session>subscribeOnNewThreadAndObserveOnAndroidMainThread());
    }

    /**
     * The portrait argument is captured and sent on subscription; the emitted value is what
     * postSetPortrait returns.
     */
    public static Observable<Portrait> postSetPortrait(final Portrait portrait) {
        return Observable.fromCallable(new Callable<Portrait>() {
            @Override
            public Portrait call() throws Exception {
                return CloudalbumHttpCom.getInstance().postSetPortrait(portrait);
            }
        }).compose(RxUtil.<Portrait>subscribeOnNewThreadAndObserveOnAndroidMainThread());
    }
}
