/*
 * Keeps tags in a static in-memory list shared by every instance in the process instead of a
 * table. network() fetches up to DEFAULT_SIZE tags and replaces that list before emitting them;
 * query() emits a copy of it, which is empty until a fetch succeeds.
 */
package com.nd.sdp.android.module.fine.store;

import com.nd.sdp.android.module.fine.data.api.BizProtocol;
import com.nd.sdp.android.module.fine.data.manager.BaseManager;
import com.nd.sdp.android.module.fine.db.model.TagInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 标签: 本进程内保存的上次结果与网络 (标签没有表)
 */
public class TagInfoStore extends BaseManager {

    /**
     * Every read and write locks on this list, since fetches and reads may run on different
     * threads.
     */
    private static final List<TagInfo> sCache = new ArrayList<>();

    public static TagInfoStore get() {
        return new TagInfoStore();
    }

    /** 本地数据 */
    public Observable<List<TagInfo>> query() {
        return Observable.defer(new Func0<Observable<List<TagInfo>>>() {
            @Override
            public Observable<List<TagInfo>> call() {
                synchronized (sCache) {
                    // A copy is emitted so a later fetch cannot change a list a subscriber already
                    // holds.
                    return Observable.<List<TagInfo>>just(new ArrayList<>(sCache));
                }
            }
        });
    }

    /** 网络数据, 取到后存入本地 */
    public Observable<List<TagInfo>> network() {
        return getBizApi().getTags(DEFAULT_SIZE)
                .map(new Func1<BizProtocol.Items<TagInfo>, List<TagInfo>>() {
                    @Override
                    public List<TagInfo> call(BizProtocol.Items<TagInfo> result) {
                        return result.items != null ? result.items : new ArrayList<TagInfo>();
                    }
                })
                .doOnNext(new Action1<List<TagInfo>>() {
                    @Override
                    public void call(List<TagInfo> data) {
                        saveToDisk(data);
                    }
                });
    }

    private void saveToDisk(List<TagInfo> data) {
        synchronized (sCache) {
            // Clear and add happen under one lock, so a concurrent query never sees a
            // half-replaced list.
            sCache.clear();
            sCache.addAll(data);
        }
    }
}
