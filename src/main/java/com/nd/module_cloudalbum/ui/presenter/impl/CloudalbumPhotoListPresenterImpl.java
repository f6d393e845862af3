/*
 * Drives the album photo list: loading photos and album interactions, downloading or deleting one
 * photo or a batch, and renaming or deleting the album. Each operation wraps a blocking server
 * call in a Callable and passes it to request. request runs it on an io thread, clears pending on
 * the main thread, and then calls either the success action or a caller-chosen error action with
 * the resolved message. Most error paths reuse errorToast. List loading, interactions and album
 * editing supply their own handlers.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.sdk.util.CloudalbumOperator;
import com.nd.module_cloudalbum.sdk.util.PhotoOperator;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumPhotoListPresenter;
import com.nd.module_cloudalbum.ui.util.ExceptionUtils;
import com.nd.module_cloudalbum.ui.util.LocalFileUtil;
import com.nd.module_cloudalbum.ui.util.RxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 相册照片列表：取照片、相册互动数据，下载、删除照片，改名、删除相册
 */
public class CloudalbumPhotoListPresenterImpl implements CloudalbumPhotoListPresenter {
    private final View mView;
    private CompositeSubscription mCompositeSubscription;

    public CloudalbumPhotoListPresenterImpl(View view) {
        mView = view;
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    /**
     * 在 io 线程上执行 call，在主线程上把结果交给 onNext；失败时结束等待并以 errRes 为默认提示交给 onError
     */
    private <T> void request(Callable<T> call, final Action1<T> onNext, final int errRes, final Action1<String> onError) {
        // Unlike the detail presenter's helper, this one takes the error action per call, so a
        // screen can show an error view, stay silent or restore state instead of showing a toast.
        mCompositeSubscription.add(Observable.fromCallable(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cleanPending();
                        onError.call(ExceptionUtils.getExceptionMessage(e, errRes));
                    }

                    @Override
                    public void onNext(T t) {
                        mView.cleanPending();
                        onNext.call(t);
                    }
                }));
    }

    /**
     * Builds a new action on each call; the action only forwards the resolved message to
     * mView.errorToast.
     */
    private Action1<String> errorToast() {
        return new Action1<String>() {
            @Override
            public void call(String message) {
                mView.errorToast(message);
            }
        };
    }

    @Override
    public void getPhotoExtList(final String id, final String photoId, final OrderTypePhotos.PhotosType photosType,
                                final OrderTypePhotos.OrderType orderType) {
        // loading(true) is undone on both paths, and a failure shows an error view through
        // setErrorView rather than a toast.
        mView.loading(true);
        request(new Callable<List<PhotoExt>>() {
            @Override
            public List<PhotoExt> call() throws Exception {
                return PhotoOperator.getPhotoExtList(id, photoId, photosType, orderType, mView.getAlbumOwner());
            }
        }, new Action1<List<PhotoExt>>() {
            @Override
            public void call(List<PhotoExt> photoExts) {
                mView.loading(false);
                mView.setPhotoExtList(photoExts);
            }
        }, R.string.cloudalbum_get_album_list_failure, new Action1<String>() {
            @Override
            public void call(String message) {
                mView.loading(false);
                mView.setErrorView(message);
            }
        });
    }

    @Override
    public void downloadPhoto(final PhotoExt photoExt) {
        mView.pending(R.string.cloudalbum_downloading);
        request(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The server download record comes first, so if it throws nothing is saved. Saving
                // with overwrite false drops the title and names the file by time, for example
                // cloudalbum_<millis>.jpg.
                CloudalbumOperator.getDownloadPhoto(photoExt.getPhoto().getPhotoId(), mView.getAlbumOwner());
                return LocalFileUtil.saveImageToGallery(photoExt.getPhoto().getTitle(), photoExt.getPhoto().getImage().getSrc(), false);
            }
        }, new Action1<Boolean>() {
            @Override
            public void call(Boolean saved) {
                // A false save result, such as an HTTP status of 400 or above during the fetch,
                // gives a plain failure toast instead of going through the error path.
                if (saved) {
                    mView.setDownloadDone(photoExt);
                } else {
                    mView.toast(R.string.cloudalbum_download_photo_failed);
                }
            }
        }, R.string.cloudalbum_download_photo_failed, errorToast());
    }

    @Override
    public void patchAlbumInteractions(final String albumId) {
        // A failure here is swallowed by the empty error action, though cleanPending still runs.
        request(new Callable<AlbumInteraction>() {
            @Override
            public AlbumInteraction call() throws Exception {
                return CloudalbumHttpCom.getInstance().getAlbumInteraction(albumId, mView.getAlbumOwner());
            }
        }, new Action1<AlbumInteraction>() {
            @Override
            public void call(AlbumInteraction albumInteraction) {
                mView.setAlbumInteractions(albumInteraction);
            }
        }, R.string.cloudalbum_get_album_list_failure, new Action1<String>() {
            @Override
            public void call(String message) {
            }
        });
    }

    @Override
    public void getErpSelfiesStatus() {
        // Same shared status query as the other presenters; failures leave the view unchanged.
        mCompositeSubscription.add(CloudalbumMainPresenterImpl.erpSelfiesStatus(new Subscriber<ResultGetTaskStatus>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResultGetTaskStatus resultGetTaskStatus) {
                mView.getErpSelfiesSuccess(resultGetTaskStatus);
            }
        }));
    }

    /**
     * 逐张下载，遇到第一张失败的就停
     */
    @Override
    public void multiDownloadPhoto(final List<PhotoExt> photoExtList) {
        mView.pending(R.string.cloudalbum_downloading);
        request(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Each photo is recorded on the server before it is saved. With three photos where
                // the second save fails, the first stays in the gallery, the second is counted but
                // not saved, the third is untouched, and the view receives false.
                for (PhotoExt photoExt : photoExtList) {
                    CloudalbumOperator.getDownloadPhoto(photoExt.getPhoto().getPhotoId(), mView.getAlbumOwner());
                    if (!LocalFileUtil.saveImageToGallery(photoExt.getPhoto().getTitle(), photoExt.getPhoto().getImage().getSrc(), false)) {
                        return false;
                    }
                }
                // An empty list returns false, so the view reports failure when nothing was
                // selected.
                return !photoExtList.isEmpty();
            }
        }, new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                mView.setMultDownloadDone(result);
            }
        }, R.string.cloudalbum_download_photo_failed, errorToast());
    }

    @Override
    public void multiDeletePhoto(final List<PhotoExt> photoExtList) {
        mView.pending(R.string.cloudalbum_deleting);
        request(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Ids are collected in list order and deleted in one batch call; the server's
                // Boolean goes to setMultDeleteDone unchanged.
                List<String> ids = new ArrayList<>();
                for (PhotoExt photoExt : photoExtList) {
                    ids.add(photoExt.getPhoto().getPhotoId());
                }
                return CloudalbumOperator.patchDeletePhotos(ids, mView.getAlbumOwner());
            }
        }, new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                mView.setMultDeleteDone(result);
            }
        }, R.string.cloudalbum_delete_photo_failed, errorToast());
    }

    @Override
    public void deleteAlbum(final String albumId) {
        request(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A false result produces no callback at all: no view update and no toast.
                return CloudalbumOperator.deleteFavorite(albumId, mView.getAlbumOwner());
            }
        }, new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                if (success) {
                    mView.setDeleteAlbum();
                    mView.toast(R.string.cloudalbum_delete_success);
                }
            }
        }, R.string.cloudalbum_menu_delete_album_failed, errorToast());
    }

    /**
     * 改名失败时相册保留原名
     */
    @Override
    public void editAlbum(final Album album, final String name, final Image image) {
        // Captured on the calling thread before the request starts, so the error action puts back
        // the title as it was when editAlbum was called.
        final String oldTitle = album.getTitle();
        request(new Callable<Album>() {
            @Override
            public Album call() throws Exception {
                return CloudalbumOperator.editAlbum(album, name, image, mView.getAlbumOwner());
            }
        }, new Action1<Album>() {
            @Override
            public void call(Album edited) {
                mView.toast(R.string.cloudalbum_rename_album_success);
                mView.updateAlbum(edited);
            }
        }, R.string.cloudalbum_rename_album_failure, new Action1<String>() {
            @Override
            public void call(String message) {
                album.setTitle(oldTitle);
                mView.setEditAlbumErrTip(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }
}
