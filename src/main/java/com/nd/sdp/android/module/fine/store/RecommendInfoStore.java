/*
 * Reads recommendation groups from the local table or fetches up to DEFAULT_SIZE of them from the
 * network. A fetch unwraps the items envelope, replaces the table with the result, and only then
 * emits the list. Neither Observable does anything until it is subscribed.
 */
package com.nd.sdp.android.module.fine.store;

import com.nd.sdp.android.module.fine.data.api.BizProtocol;
import com.nd.sdp.android.module.fine.data.manager.BaseManager;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 推荐分组: 本地数据库与网络
 */
public class RecommendInfoStore extends BaseManager {

    public static RecommendInfoStore get() {
        return new RecommendInfoStore();
    }

    /** 本地数据 */
    public Observable<List<RecommendInfo>> query() {
        // Deferred so the query runs on the subscribing thread, or on the scheduler given by
        // subscribeOn, rather than on the caller's.
        return Observable.defer(new Func0<Observable<List<RecommendInfo>>>() {
            @Override
            public Observable<List<RecommendInfo>> call() {
                return Observable.just(SQLite.select().from(RecommendInfo.class).queryList());
            }
        });
    }

    /** 网络数据, 取到后存入本地 */
    public Observable<List<RecommendInfo>> network() {
        return getBizApi().getRecommends(DEFAULT_SIZE)
                .map(new Func1<BizProtocol.Items<RecommendInfo>, List<RecommendInfo>>() {
                    @Override
                    public List<RecommendInfo> call(BizProtocol.Items<RecommendInfo> result) {
                        // An absent items field becomes an empty list, so saving never iterates
                        // null and an empty response still clears the table.
                        return result.items != null ? result.items : new ArrayList<RecommendInfo>();
                    }
                })
                .doOnNext(new Action1<List<RecommendInfo>>() {
                    @Override
                    public void call(List<RecommendInfo> data) {
                        // Runs before subscribers get the list, so the table is already updated
                        // when they react.
                        saveToDisk(data);
                    }
                });
    }

    private void saveToDisk(List<RecommendInfo> data) {
        SQLite.delete(RecommendInfo.class).execute();
        for (RecommendInfo item : data) {
            item.save();
        }
    }
}
