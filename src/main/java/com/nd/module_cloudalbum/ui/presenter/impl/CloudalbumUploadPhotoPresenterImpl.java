/*
 * Runs the upload screen's remote work: creating albums, fetching an upload session, uploading
 * photos by two different paths, and loading the system and regular album lists. Each operation
 * makes a blocking SDK call on an io thread and delivers the result or an error tip to the view on
 * the main thread. Most operations show a pending state first. Which callback clears that state
 * differs from one operation to the next. All subscriptions are kept in one CompositeSubscription,
 * which onDestroy cancels. The albumList field collects the lists loaded by getCloudalbumList
 * before they are handed to the view.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import android.content.Context;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.util.CloudalbumOperator;
import com.nd.module_cloudalbum.sdk.util.PhotoOperator;
import com.nd.module_cloudalbum.sdk.util.SessionManager;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumUploadPhotoPresenter;
import com.nd.module_cloudalbum.ui.util.ExceptionUtils;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CloudalbumUploadPhotoPresenterImpl implements CloudalbumUploadPhotoPresenter {

    /**
     * Filled only by getCloudalbumList and never cleared in this class, so each call appends to
     * what earlier calls loaded.
     */
    private ArrayList<Album> albumList = new ArrayList<>();
    private CloudalbumUploadPhotoPresenter.View pView;
    /**
     * Collects every subscription started here so onDestroy can cancel them together.
     */
    private CompositeSubscription mCompositeSubscription;

    public CloudalbumUploadPhotoPresenterImpl(CloudalbumUploadPhotoPresenter.View pView) {
        this.pView = pView;
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    @Override
    public void addAlbum(final String title) {
        // Cleared in onNext or onError, not in onCompleted.
        pView.pending(R.string.cloudalbum_loading);
        Subscription addAlbumSubscription = Observable.create(new Observable.OnSubscribe<Album>() {

            @Override
            public void call(Subscriber<? super Album> subscriber) {
                Album addAlbum = null;

                try {
                    addAlbum = CloudalbumOperator.addAlbum(title, 0, pView.getAlbumOwner());

                    subscriber.onNext(addAlbum);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Album>() {
                    // Left empty because onNext has already cleared pending.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        pView.cleanPending();
                        String strErrorTip = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_add_album_failure);
                        // The failure goes to the view's add-album error tip rather than to a
                        // toast.
                        pView.setAddAlbumErrTip(strErrorTip);
                    }

                    @Override
                    public void onNext(Album album) {
                        pView.cleanPending();
                        pView.addAlbum(album);
                    }
                });
        mCompositeSubscription.add(addAlbumSubscription);
    }

    @Override
    public void getSession() {
        // Only onError clears this. After a successful fetch the busy state stays shown when
        // gotSession runs.
        pView.pending(R.string.cloudalbum_uploading);
        Subscription getSessionSubscription = Observable.create(new Observable.OnSubscribe<Session>() {
            @Override
            public void call(Subscriber<? super Session> subscriber) {
                try {
                    // Fetched from the SessionManager singleton. A DaoException from it takes the
                    // error path.
                    Session session = SessionManager.getInstance().getSession();
                    subscriber.onNext(session);
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Session>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        pView.cleanPending();
                        // Reuses the add-album failure string and the add-album error tip for
                        // session failures.
                        String strErrorTip = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_add_album_failure);
                        pView.setAddAlbumErrTip(strErrorTip);
                    }

                    @Override
                    public void onNext(Session session) {
                        pView.gotSession(session);
                    }
                });
        mCompositeSubscription.add(getSessionSubscription);
    }

    @Override
    public void uploadPhoto(final Dentry dentry, final String albumId, final String imagePath, final String title, final String description) {
        pView.pending(R.string.cloudalbum_uploading);
        Subscription uploadPhotoSubscription = Observable.create(new Observable.OnSubscribe<Photo>() {
            @Override
            public void call(Subscriber<? super Photo> subscriber) {
                Photo uploadPhoto = null;

                try {
                    // Both a ResourceException and a DaoException go to onError. A null photo is
                    // emitted as it is, and the view's closeView receives it.
                    uploadPhoto = PhotoOperator.normalUploadPhoto(dentry, albumId, imagePath, title, description, pView.getAlbumOwner());

                    subscriber.onNext(uploadPhoto);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Photo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        pView.cleanPending();
                        String strErrorTip = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_upload_photo_failure);
                        pView.errorToast(strErrorTip);
                    }

                    @Override
                    public void onNext(Photo photo) {
                        // Clears pending before closing the view with the uploaded photo.
                        pView.cleanPending();
                        pView.closeView(photo);
                    }
                });
        mCompositeSubscription.add(uploadPhotoSubscription);
    }

    @Override
    public void addAlbumForPilot(final String title, final String pilotAlbumId) {
        // No pending state is shown here, yet both outcomes call cleanPending.
        Subscription addAlbumSubscription = Observable.create(new Observable.OnSubscribe<Album>() {

            @Override
            public void call(Subscriber<? super Album> subscriber) {
                Album addAlbum = null;

                try {
                    // Uses the addAlbum overload that also takes the pilot album id.
                    addAlbum = CloudalbumOperator.addAlbum(title, pilotAlbumId, 4, pView.getAlbumOwner());

                    subscriber.onNext(addAlbum);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);

                }
                subscriber.onCompleted();
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Album>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        pView.cleanPending();
                        // Every failure reaches the view as a null album with no message, so null
                        // is how the view tells failure from success.
                        pView.addAlbumForPilot(null);
                    }

                    @Override
                    public void onNext(Album album) {
                        pView.cleanPending();
                        pView.addAlbumForPilot(album);
                    }
                });
        mCompositeSubscription.add(addAlbumSubscription);
    }

    public void getCloudalbumList() {
        // Cleared in onCompleted or onError.
        pView.pending(R.string.cloudalbum_loading);
        Subscription getCloudalbumListSubscription = Observable.create(new Observable.OnSubscribe<List<Album>>() {

            @Override
            public void call(Subscriber<? super List<Album>> subscriber) {
                try {
                    // Read once and used for both list requests.
                    AlbumOwner albumOwner = pView.getAlbumOwner();
                    //获取系统相册列表
                    List<Album> defaultAlbumList = CloudalbumOperator.getAlbumList("1", albumOwner);
                    //获取普通相册集合
                    List<Album> albumList = CloudalbumOperator.getAlbumList("0", albumOwner);

                    // Both requests finish before anything is emitted. If the second request
                    // throws, neither list reaches albumList. The system list is emitted first, so
                    // those albums come before the regular ones.
                    subscriber.onNext(defaultAlbumList);
                    subscriber.onNext(albumList);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Album>>() {
                    @Override
                    public void onCompleted() {
                        // The combined list goes to the view only once both emissions have been
                        // appended. For example, one system album and three regular albums give
                        // setAlbumList four entries. On error setAlbumList is not called.
                        pView.cleanPending();
                        pView.setAlbumList(albumList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        pView.cleanPending();
                        String strErrorTip = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_get_album_list_failure);
                        pView.toast(strErrorTip);
                    }

                    @Override
                    public void onNext(List<Album> list) {
                        // Null or empty lists are skipped, so an empty system list adds nothing.
                        if (list != null && list.size() > 0) {
                            albumList.addAll(list);
                        }
                    }
                });
        mCompositeSubscription.add(getCloudalbumListSubscription);
    }

    public void upLoadPhoto(final Context context, final String albumId, final String imagePath, final String photoTitle, final String photoComment) {
        pView.pending(R.string.cloudalbum_uploading);
        Subscription uploadPhoto_Subscription = Observable.create(new Observable.OnSubscribe<Photo>() {
            @Override
            public void call(Subscriber<? super Photo> subscriber) {

                try {
                    // A null upload result is emitted as null, which leads onNext to call
                    // firstUpload.
                    Photo photo = PhotoOperator.uploadPhoto(albumId, imagePath, photoTitle, photoComment, pView.getAlbumOwner());
                    if (photo != null) {
                        subscriber.onNext(photo);
                    } else {
                        subscriber.onNext(null);
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (DaoException e) {
                    e.printStackTrace();

                    // A DaoException with status code 400 is treated like a null result and
                    // emitted through onNext. Any other code goes to onError.
                    if (e.getStatus().getCode() == 400) {
                        subscriber.onNext(null);
                    } else {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Photo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error toast is shown first, then pending is cleared.
                        String strErrorTip = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_upload_photo_failure);
                        pView.errorToast(strErrorTip);
                        pView.cleanPending();
                    }

                    @Override
                    public void onNext(Photo photo) {
                        // A non-null photo clears pending and closes the view. A null photo calls
                        // firstUpload without clearing pending.
                        if (photo != null) {
                            pView.cleanPending();
                            pView.closeView(photo);
                        } else {
                            pView.firstUpload();
                        }
                    }
                });
        mCompositeSubscription.add(uploadPhoto_Subscription);
    }


    @Override
    public void onDestroy() {
        // Cancels all outstanding operations so their callbacks no longer reach the view.
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }
}
