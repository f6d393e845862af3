/*
 * Queries the ERP selfie task status for the album home page. getErpSelfiesStatus subscribes
 * through the package-level static erpSelfiesStatus, which the photo detail and photo-list
 * presenters also call. It adds the returned Subscription to this presenter's composite, which
 * onDestroy passes to RxUtil. Only successful results reach the view, because the subscriber's
 * onError does nothing.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.sdk.util.PhotoOperator;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumMainPresenter;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 相册主页：查询 ERP 自拍任务状态
 */
public class CloudalbumMainPresenterImpl implements CloudalbumMainPresenter {
    private final View mView;
    private CompositeSubscription mCompositeSubscription;

    public CloudalbumMainPresenterImpl(View view) {
        mView = view;
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    @Override
    public void getErpSelfiesStatus() {
        mCompositeSubscription.add(erpSelfiesStatus(new Subscriber<ResultGetTaskStatus>() {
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
     * 查询失败只记日志，视图收不到结果
     */
    static Subscription erpSelfiesStatus(Subscriber<ResultGetTaskStatus> subscriber) {
        // Runs the blocking status call on an io thread and delivers on the main thread: on
        // success it emits one value and then completes, and a ResourceException becomes onError.
        // Subscription starts at once, so callers only need to keep the returned handle.
        return Observable.create(new Observable.OnSubscribe<ResultGetTaskStatus>() {
            @Override
            public void call(Subscriber<? super ResultGetTaskStatus> subscriber) {
                try {
                    subscriber.onNext(PhotoOperator.getErpSelfiseTaskStatus());
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void onDestroy() {
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }
}
