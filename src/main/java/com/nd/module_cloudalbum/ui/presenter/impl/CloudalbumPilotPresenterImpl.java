/*
 * Loads template albums for an owner. getPilotAlbums syncs them through PilotAlbumManager on an io
 * thread, can keep only those whose template title matches albumName, and hands the resulting list
 * to the view on the main thread. A ResourceException is logged and shown through errorToast. The
 * subscription joins the presenter's composite, which onDestroy passes to RxUtil.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.db.PilotAlbumManager;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumPilotPresenter;
import com.nd.module_cloudalbum.ui.util.ExceptionUtils;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 模板相册：从服务端取，并入本地记录后交给视图
 */
public class CloudalbumPilotPresenterImpl implements CloudalbumPilotPresenter {
    private final View mView;
    private CompositeSubscription mCompositeSubscription;

    public CloudalbumPilotPresenterImpl(View view) {
        mView = view;
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    /**
     * @param albumName 不为空时只取这个名字的模板相册
     * @param albums    主人已有的模板型相册（封面由调用方取）
     */
    @Override
    public void getPilotAlbums(final AlbumOwner albumOwner, final String albumName, ArrayList<Album> albums) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<PilotAlbumExt>>() {
            @Override
            public void call(Subscriber<? super ArrayList<PilotAlbumExt>> subscriber) {
                try {
                    // A ResourceException from the sync is caught below and turned into onError.
                    ArrayList<PilotAlbumExt> list = PilotAlbumManager.getInstance().syncPilotAlbums(albumOwner);
                    // A null albumName keeps the whole synced list. Otherwise matching is exact
                    // and case-sensitive, so a template titled Travel is dropped when albumName is
                    // travel, and no match gives an empty list.
                    if (albumName != null) {
                        ArrayList<PilotAlbumExt> named = new ArrayList<>();
                        for (PilotAlbumExt ext : list) {
                            if (albumName.equals(ext.getPilotAlbum().getTitle())) {
                                named.add(ext);
                            }
                        }
                        list = named;
                    }
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<PilotAlbumExt>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Neither path touches pending or loading state, so the view only has to
                    // handle the toast or the delivered list.
                    @Override
                    public void onError(Throwable e) {
                        mView.errorToast(ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_get_album_list_failure));
                    }

                    @Override
                    public void onNext(ArrayList<PilotAlbumExt> pilotAlbumExts) {
                        mView.gotPilotAlbums(pilotAlbumExts);
                    }
                });
        // Subscribing happens before this add, so the io work has already started when the handle
        // joins the composite.
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }
}
