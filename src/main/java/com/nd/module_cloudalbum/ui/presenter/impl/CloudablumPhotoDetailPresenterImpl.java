/*
 * Runs the server work for the photo detail screen. Each public method wraps one blocking call in
 * a Callable and hands it to request, which runs it on an io thread and gives the outcome to the
 * View on the main thread. Every subscription goes into one CompositeSubscription made in the
 * constructor, and onDestroy passes that composite to RxUtil.unsubscribeIfNotNull. The ERP status
 * query reuses the static helper of CloudalbumMainPresenterImpl instead of request.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.sdk.util.CloudalbumGlobalParam;
import com.nd.module_cloudalbum.sdk.util.CloudalbumOperator;
import com.nd.module_cloudalbum.sdk.util.PhotoOperator;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.presenter.CloudablumPhotoDetailPresenter;
import com.nd.module_cloudalbum.ui.util.ExceptionUtils;
import com.nd.module_cloudalbum.ui.util.RxUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 照片详情：按相册或照片 id 取照片，下载计数、设为封面、删除，刷新当前用户的头像
 */
public class CloudablumPhotoDetailPresenterImpl implements CloudablumPhotoDetailPresenter {
    private final View mView;
    private CompositeSubscription mCompositeSubscription;

    public CloudablumPhotoDetailPresenterImpl(View view) {
        mView = view;
        // The field is still null at this point, so the helper receives null and must return the
        // composite that every later add relies on.
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    /**
     * 在 io 线程上执行 call，在主线程上把结果交给 onNext；失败时以 errRes 为默认提示
     */
    private <T> void request(Callable<T> call, final Action1<T> onNext, final int errRes) {
        // cleanPending runs on both paths, even for calls that never showed pending, such as
        // setCoverPhoto and refreshPortraitPhoto, so the view must accept it when nothing is
        // pending.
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
                        mView.errorToast(ExceptionUtils.getExceptionMessage(e, errRes));
                    }

                    @Override
                    public void onNext(T t) {
                        mView.cleanPending();
                        onNext.call(t);
                    }
                }));
    }

    @Override
    public void getPhotoExtList(final String albumId, final String photoId, final OrderTypePhotos.PhotosType photosType,
                                final OrderTypePhotos.OrderType orderType) {
        // Shows no loading indicator, unlike the photo-list version, and reports a failure only
        // through errorToast.
        request(new Callable<List<PhotoExt>>() {
            @Override
            public List<PhotoExt> call() throws Exception {
                return PhotoOperator.getPhotoExtList(albumId, photoId, photosType, orderType, mView.getAlbumOwner());
            }
        }, new Action1<List<PhotoExt>>() {
            @Override
            public void call(List<PhotoExt> photoExts) {
                mView.setPhotoExtList(photoExts);
            }
        }, R.string.cloudalbum_get_album_list_failure);
    }

    /**
     * 服务端记一次下载，成功后由视图保存到图库
     */
    @Override
    public void downloadPhoto(final String photoId, boolean isFromPortrait, String albumId) {
        mView.pending(R.string.cloudalbum_downloading);
        request(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The operator's return value is discarded; the Boolean is true whenever the call
                // does not throw, so photoDownloaded fires on any finish without an exception.
                CloudalbumOperator.getDownloadPhoto(photoId, mView.getAlbumOwner());
                return true;
            }
        }, new Action1<Boolean>() {
            @Override
            public void call(Boolean downloaded) {
                mView.photoDownloaded();
            }
        }, R.string.cloudalbum_download_photo_failed);
    }

    @Override
    public void setCoverPhoto(final Album album, final Image image) {
        request(new Callable<Album>() {
            @Override
            public Album call() throws Exception {
                // Passes null for the name argument together with the chosen image; because this
                // reuses the album edit call, a failure falls back to the rename-failure string.
                return CloudalbumOperator.editAlbum(album, null, image, mView.getAlbumOwner());
            }
        }, new Action1<Album>() {
            @Override
            public void call(Album edited) {
                mView.coverSuccess(edited);
            }
        }, R.string.cloudalbum_rename_album_failure);
    }

    @Override
    public void deletePhoto(final String photoId) {
        mView.pending(R.string.cloudalbum_deleting);
        request(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Wraps the single id in a one-element list for the batch delete; the returned
                // Boolean is not inspected, so setDeletPhoto runs on any result that arrives
                // without an exception.
                return CloudalbumOperator.patchDeletePhotos(Collections.singletonList(photoId), mView.getAlbumOwner());
            }
        }, new Action1<Boolean>() {
            @Override
            public void call(Boolean deleted) {
                mView.setDeletPhoto();
            }
        }, R.string.cloudalbum_delete_photo_failed);
    }

    @Override
    public void getErpSelfiesStatus() {
        // Goes through the shared static query rather than request: no cleanPending runs and
        // errors are ignored, so the view only ever hears about success.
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

    @Override
    public void refreshPortraitPhoto() {
        request(new Callable<PhotoExt>() {
            @Override
            public PhotoExt call() throws Exception {
                // Builds a user owner from the current uid instead of using mView.getAlbumOwner,
                // so it fetches the signed-in user's portrait even while another owner's album is
                // open.
                AlbumOwner me = AlbumOwner.build(CloudalbumGlobalParam.getCurrentUid(), AlbumOwner.OWNER_TYPE_USER);
                return CloudalbumHttpCom.getInstance().getPortrait(me);
            }
        }, new Action1<PhotoExt>() {
            @Override
            public void call(PhotoExt portrait) {
                mView.setPortraitData(portrait);
            }
        }, R.string.cloudalbum_portrait_failed);
    }

    @Override
    public void onDestroy() {
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }
}
