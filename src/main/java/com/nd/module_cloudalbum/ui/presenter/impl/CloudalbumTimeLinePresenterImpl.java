/*
 * Runs the timeline album screen's remote work. Each operation shows a busy state on the view,
 * makes a blocking CloudalbumOperator call on an io thread, and hands the result or an error tip
 * back to the view on the main thread. The album owner is read from the view inside each
 * background call, so the view must answer getAlbumOwner from a worker thread. Every subscription
 * goes into one CompositeSubscription, and onDestroy cancels them all at once so no later callback
 * reaches the view.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import android.text.TextUtils;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.sdk.util.CloudalbumOperator;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumTimeLinePresenter;
import com.nd.module_cloudalbum.ui.util.ExceptionUtils;
import com.nd.module_cloudalbum.ui.util.LocalFileUtil;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CloudalbumTimeLinePresenterImpl implements CloudalbumTimeLinePresenter {
    private final CloudalbumTimeLinePresenter.View mView;
    /**
     * Holds every subscription this presenter starts, so onDestroy can cancel them together.
     */
    private CompositeSubscription mCompositeSubscription;

    public CloudalbumTimeLinePresenterImpl(CloudalbumTimeLinePresenter.View view) {
        mView = view;
        // Must be set before any operation runs, because each operation adds its subscription to
        // it.
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    @Override
    /**
     * 获取时间线相册列表并更新到相册列表中
     * @param existItems 已存在的项目
     * @param offset_id 开始ID
     * @param limit 获取数量
     */
    public void getTimeLine(final TimeLineItems existItems, final String offset_id, final String limit) {
        // Turned on before subscribing; it is turned off in onCompleted on success or in onError
        // on failure.
        mView.loading(true);
        Subscription getTimeLineSubscription = Observable.create(new Observable.OnSubscribe<TimeLineItems>() {
            @Override
            public void call(Subscriber<? super TimeLineItems> subscriber) {
                try {
                    // Runs on the io thread, so both the timeline request and the getAlbumOwner
                    // call happen off the main thread.
                    TimeLineItems timeLineItems = CloudalbumOperator.getTimeLine(existItems, offset_id, limit, mView.getAlbumOwner());
                    subscriber.onNext(timeLineItems);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

                // Also reached after onError. observeOn and the subscribing Subscriber drop any
                // terminal event after the first one, so the view sees only one of them.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TimeLineItems>() {
                    @Override
                    public void onCompleted() {
                        // On success onNext has already delivered the items by this point, so
                        // loading is cleared after the view updates.
                        mView.loading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.loading(false);
                        // Builds the tip from the exception together with the timeline failure
                        // string resource.
                        String strErrorTip = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_gettimeline_failed);
                        mView.errorToast(strErrorTip);
                    }

                    @Override
                    public void onNext(TimeLineItems timeLineItems) {
                        mView.gotTimeLine(timeLineItems);
                    }
                });
        mCompositeSubscription.add(getTimeLineSubscription);
    }


    @Override
    /**
     * 批量下载图片
     * @param photoExts 待下载图片
     */
    public void multiDownloadPhotos(final ArrayList<PhotoExt> photoExts) {
        // Cleared by cleanPending in either onCompleted or onError.
        mView.pending(R.string.cloudalbum_downloading);
        Subscription multiDownloadPhotosSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean saveSuccess = false;
                try {
                    // Photos are handled in list order, and the loop stops at the first failed
                    // gallery save. For example, with three photos where the second save fails,
                    // the third is never requested and false is emitted. An empty list leaves
                    // saveSuccess false, so the view gets false.
                    for (int i = 0; i < photoExts.size(); i++) {
                        Photo photo = photoExts.get(i).getPhoto();
                        // Each photo is requested from the operator by its id before its image is
                        // written to the gallery.
                        CloudalbumOperator.getDownloadPhoto(photo.getPhotoId(), mView.getAlbumOwner());
                        saveSuccess = LocalFileUtil.saveImageToGallery(photo.getTitle(), photo.getImage().getSrc(), false);
                        if (!saveSuccess) {
                            break;
                        }
                    }
                    // Emits the result of the last save attempted, which is true only if every
                    // photo saved.
                    subscriber.onNext(saveSuccess);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        mView.cleanPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cleanPending();
                        String strErrorTip = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_download_photo_failed);
                        mView.errorToast(strErrorTip);
                    }

                    @Override
                    public void onNext(Boolean bSuccess) {
                        // Runs before onCompleted, so the view gets the overall outcome while the
                        // pending state is still shown.
                        mView.multiPhotosDownloaded(bSuccess);
                    }
                });

        mCompositeSubscription.add(multiDownloadPhotosSubscription);
    }


    @Override
    /**
     * 批量删除图片
     * @param photoExts 待删除图片
     */
    public void multiDeletePhotos(final ArrayList<PhotoExt> photoExts) {
        // Returns before pending is shown, so a null or empty selection produces no busy state and
        // no callback.
        if (photoExts == null || photoExts.size() <= 0) {
            return;
        }

        mView.pending(R.string.cloudalbum_deleting);
        Subscription multiDeletePhotosSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<String> listPhotoIds = new ArrayList<String>();
                // Skips null entries, entries with no photo and photos with an empty id. If every
                // entry is skipped, the empty id list is still sent.
                for (int i = 0; i < photoExts.size(); i++) {
                    if (photoExts.get(i) != null && photoExts.get(i).getPhoto() != null &&
                            !TextUtils.isEmpty(photoExts.get(i).getPhoto().getPhotoId())) {
                        listPhotoIds.add(photoExts.get(i).getPhoto().getPhotoId());
                    }
                }

                try {
                    // All remaining ids are deleted in one batch request, and its boolean result
                    // goes to the view unchanged.
                    boolean patchRet = CloudalbumOperator.patchDeletePhotos(listPhotoIds, mView.getAlbumOwner());
                    subscriber.onNext(patchRet);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        mView.cleanPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cleanPending();
                        String strErrorTip = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_delete_photo_failed);
                        mView.errorToast(strErrorTip);
                    }

                    @Override
                    public void onNext(Boolean patchRet) {
                        mView.multiPhotosDeleted(patchRet);
                    }
                });

        mCompositeSubscription.add(multiDeletePhotosSubscription);
    }

    @Override
    public void getPersonalUseAlbum() {
        // Shows no busy state. Failures reach the view through no callback at all.
        Subscription getPersonalUseAlbumSubscription = Observable.create(new Observable.OnSubscribe<ArrayList<String>>() {
            @Override
            public void call(Subscriber<? super ArrayList<String>> subscriber) {
                ArrayList<String> personalUseAlbumIds = new ArrayList<>();
                try {
                    // Only the albums returned for the "2" argument are collected.
                    List<Album> albumList = CloudalbumOperator.getAlbumList("2", mView.getAlbumOwner());
                    // Null albums are skipped, so the id list can be shorter than the album list.
                    for (Album album : albumList) {
                        if (album != null) {
                            personalUseAlbumIds.add(album.getAlbumId());
                        }
                    }

                    subscriber.onNext(personalUseAlbumIds);
                } catch (ResourceException e) {
                    // On failure only the stack trace is printed, and neither onNext nor onError
                    // is called.
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<String> ids) {
                        mView.gotPersonalUseAlbumIds(ids);
                    }
                });
        mCompositeSubscription.add(getPersonalUseAlbumSubscription);
    }

    @Override
    public void onDestroy() {
        // Cancels every running operation, so their callbacks no longer reach the view. An
        // unsubscribed CompositeSubscription unsubscribes anything added to it later, so
        // operations started after this are cancelled as soon as they are added.
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }
}
