/*
 * Loads one video resource by id from three sources. bind keeps a live observation of the local
 * video_resource table. query does a one-shot local read at subscription time. network does a
 * remote fetch through ClientApi and writes its non-null results locally. All three rely on the
 * same id-filtered select built by createQueryObj.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.model.VideoResource_Table;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbFlowHelper;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 查询视频资源
 */
public class VideoQueryStore  extends BaseCourseStore<VideoResource> {

    private String videoId;

    public VideoQueryStore(String videoId) {
        this.videoId = videoId;
    }

    public static VideoQueryStore get(String videoId){
        return new VideoQueryStore(videoId);
    }

    @Override
    public Observable<VideoResource> bind() {
        return DbFlowHelper.briteDb.table("ElePlatformDatabase", "video_resource", VideoResource.class)
                .query(createQueryObj().getQuery()).observe();
    }

    @Override
    public Observable<VideoResource> query() {
        //DbFlow查询放到被订阅时查询，保证每次被订阅都是最新
        return Observable.defer(new Func0<Observable<VideoResource>>() {
            @Override
            public Observable<VideoResource> call() {
                return createResult();
            }

            Observable<VideoResource> createResult() {
                // querySingle yields null when no row has this id, and the RxJava 1 just operator
                // emits that null as an item rather than completing empty.
                return Observable.just(createQueryObj().querySingle());
            }
        });
    }

    @Override
    public Observable<VideoResource> network() {
        // doOnNext saves each item before it reaches downstream subscribers, so a later query sees
        // the fetched row; a null response is still passed on but is not saved.
        return getClientApi().queryVideo(videoId).doOnNext(new Action1<VideoResource>() {
            @Override
            public void call(VideoResource video) {
                saveIfPresent(video);
            }

            void saveIfPresent(VideoResource video) {
                if (video != null) saveToDisk(video);
            }
        });
    }

    private Where<VideoResource> createQueryObj() {
        return new Select().from(VideoResource.class)
                .where(VideoResource_Table._id.eq(videoId));
    }

    @Override
    public void saveToDisk(VideoResource data) {
        DbFlowHelper.save(data, new VideoResource[0]);
    }
}
