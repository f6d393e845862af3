/*
 * Runs two background requests for an upload view and reports the outcome on the main thread. One
 * uploads a batch of image paths into an existing album. The other creates a category-4 album tied
 * to a pilot album. Both call startMultiUploading with the image count before the work starts, and
 * each clears that state on its own path. All subscriptions go into one CompositeSubscription that
 * onDestroy cancels.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.util.CloudalbumOperator;
import com.nd.module_cloudalbum.sdk.util.PhotoOperator;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumMultiUploadPresenter;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CloudalbumMultiUploadPresenterImpl implements CloudalbumMultiUploadPresenter{

    private View mView;
    private CompositeSubscription mCompositeSubscription;

    public CloudalbumMultiUploadPresenterImpl(View view){
        mView = view;
        // The field is still null here, so a new composite is always created.
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    @Override
    public void multiUpload(final Context context, final String albumId, final ArrayList<String> imgPaths) {
        // A null or empty path list does nothing, so the view gets no start or end callback.
        if (imgPaths != null && imgPaths.size() > 0) {
            mView.startMultiUploading(imgPaths.size());

            Subscription multiUploadSubscription = Observable.create(new Observable.OnSubscribe<ArrayList<String>>() {
                        @Override
                        public void call(Subscriber<? super ArrayList<String>> subscriber) {
                            // Returns the paths that failed to upload. This body has no try, so a
                            // thrown exception reaches onError, which only clears the uploading
                            // state.
                            ArrayList<String> failedList = PhotoOperator.multiUploadPhotos(albumId, imgPaths, mView.getAlbumOwner());
                            subscriber.onNext(failedList);
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ArrayList<String>>() {
                        @Override
                        public void onNext(ArrayList<String> failedList) {
                            // Reports the total count with the failures, so the view can work out
                            // how many succeeded: for example, 5 paths with 2 failed gives 3.
                            mView.multiUploadDone(imgPaths.size(), failedList);

                        }

                        @Override
                        public void onCompleted() {
                            mView.cleanMultiUploading();

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mView.cleanMultiUploading();
                        }
                    });
            mCompositeSubscription.add(multiUploadSubscription);
        }
    }

    @Override
    public void addAlbumForPilot(final String title, final String pilotAlbumId, final ArrayList<String> imgPaths) {
        // imgPaths must be non-null here, since there is no check before size().
        mView.startMultiUploading(imgPaths.size());

        Subscription addAlbumSubscription = Observable.create(new Observable.OnSubscribe<Album>() {
                    @Override
                    public void call(Subscriber<? super Album> subscriber) {
                        try {
                            // Category 4 matches the pilot-derived albums built in
                            // CloudalbumListPresenterImpl.
                            Album album = CloudalbumOperator.addAlbum(title,
                                    pilotAlbumId, 4, mView.getAlbumOwner());
                            subscriber.onNext(album);
                        } catch (ResourceException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Album>() {
                    @Override
                    public void onNext(Album album) {
                        // On success the uploading state stays active and the album is handed back
                        // with the paths to the view.
                        mView.addAlbumForPilot(album, imgPaths);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cleanMultiUploading();
                        // A null album and null paths are how failure reaches the view's
                        // addAlbumForPilot.
                        mView.addAlbumForPilot(null, null);
                    }
                });

        mCompositeSubscription.add(addAlbumSubscription);
    }

    @Override
    public void onDestroy() {
        // Cancels any request still running, so no callback reaches the view after this.
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }

}
