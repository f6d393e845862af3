/*
 * Reads banners from the local table or fetches them from the network. network() unwraps the items
 * envelope, replaces the table with the result and then passes the list on, so a later subscriber
 * to query() sees that fetch. Both methods return Observables that do their work only when
 * subscribed.
 */
package com.nd.sdp.android.module.fine.store;

import com.nd.sdp.android.module.fine.data.api.BizProtocol;
import com.nd.sdp.android.module.fine.data.manager.BaseManager;
import com.nd.sdp.android.module.fine.db.model.BannerInfo;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 广告条: 本地数据库与网络 (按 sortNumber 排序)
 */
public class BannerInfoStore extends BaseManager {

    /**
     * Each call makes a new instance; the store is not a singleton.
     */
    public static BannerInfoStore get() {
        return new BannerInfoStore();
    }

    /** 本地数据 */
    public Observable<List<BannerInfo>> query() {
        // defer runs the database read at subscribe time, so subscribeOn, such as
        // applyIoSchedulers, decides the thread.
        return Observable.defer(new Func0<Observable<List<BannerInfo>>>() {
            @Override
            public Observable<List<BannerInfo>> call() {
                return Observable.just(SQLite.select().from(BannerInfo.class).queryList());
            }
        });
    }

    /** 网络数据, 取到后存入本地 */
    public Observable<List<BannerInfo>> network() {
        return getBizApi().getBanners(DEFAULT_STATUS, "sortNumber")
                .map(new Func1<BizProtocol.Items<BannerInfo>, List<BannerInfo>>() {
                    @Override
                    public List<BannerInfo> call(BizProtocol.Items<BannerInfo> result) {
                        // An absent items field becomes an empty list, so saveToDisk never
                        // iterates null.
                        return result.items != null ? result.items : new ArrayList<BannerInfo>();
                    }
                })
                .doOnNext(new Action1<List<BannerInfo>>() {
                    @Override
                    public void call(List<BannerInfo> data) {
                        saveToDisk(data);
                    }
                });
    }

    private void saveToDisk(List<BannerInfo> data) {
        // Deleting every row first drops banners the server no longer returns; an empty list
        // leaves the table empty.
        SQLite.delete(BannerInfo.class).execute();
        for (BannerInfo item : data) {
            item.save();
        }
    }
}
