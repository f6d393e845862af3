/*
 * Loads the playback URL list for one video id, either from the local video_url table or from
 * ClientApi, in the same way VideoQueryStore loads a single resource. bind observes the filtered
 * rows, query reads them once per subscription, and network fetches and stores them. saveToDisk
 * replaces the stored set, so the table holds only the latest server answer for that id.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl_Table;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbFlowHelper;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 查询视频播放链接
 */
public class VideoQueryUrlStore extends BaseCourseStore<List<VideoFileUrl>> {

    private String videoId;

    public VideoQueryUrlStore(String videoId) {
        this.videoId = videoId;
    }

    public static VideoQueryUrlStore get(String videoId){
        return new VideoQueryUrlStore(videoId);
    }

    @Override
    public Observable<List<VideoFileUrl>> bind() {
        return DbFlowHelper.briteDb.table("ElePlatformDatabase", "video_url", VideoFileUrl.class)
                .query(createQueryObj().getQuery()).observeList();
    }

    @Override
    public Observable<List<VideoFileUrl>> query() {
        //DbFlow查询放到被订阅时查询，保证每次被订阅都是最新
        return Observable.defer(new Func0<Observable<List<VideoFileUrl>>>() {
            @Override
            public Observable<List<VideoFileUrl>> call() {
                return createResult();
            }

            Observable<List<VideoFileUrl>> createResult() {
                return Observable.just(createQueryObj().queryList());
            }
        });
    }

    @Override
    public Observable<List<VideoFileUrl>> network() {
        return getClientApi().queryVideoUrl(videoId).doOnNext(new Action1<List<VideoFileUrl>>() {
            @Override
            public void call(List<VideoFileUrl> videoUrls) {
                saveIfPresent(videoUrls);
            }

            void saveIfPresent(List<VideoFileUrl> videoUrls) {
                if (videoUrls != null) saveToDisk(videoUrls);
            }
        });
    }

    private Where<VideoFileUrl> createQueryObj() {
        return new Select().from(VideoFileUrl.class)
                .where(VideoFileUrl_Table.video_id.eq(videoId));
    }

    @Override
    public void saveToDisk(List<VideoFileUrl> data) {
        // Existing rows for this id are removed first, so URLs the server no longer returns do not
        // linger; an empty list therefore just clears the id's rows. network calls this only with
        // non-null data, and a null list would fail at the loop below.
        SQLite.delete(VideoFileUrl.class).where(VideoFileUrl_Table.video_id.eq(videoId)).execute();
        for (VideoFileUrl videoFileUrl : data) {
            // Stamps the id onto each entry before saving, so the rows match the video_id filter
            // in createQueryObj whatever the response carried.
            videoFileUrl.setVideoId(videoId);
            videoFileUrl.save();
        }
    }
}
