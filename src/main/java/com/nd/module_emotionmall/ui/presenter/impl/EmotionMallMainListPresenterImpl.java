/*
 * Fetches a page of emotion packages from an offset within a category, then asks the server which
 * of those packages have an availability error and marks them before the View gets the list. The
 * work runs on an io thread and the results arrive on the main thread. The request's Subscription
 * joins a CompositeSubscription that the constructor creates and onDestroy cancels.
 */
package com.nd.module_emotionmall.ui.presenter.impl;

import android.text.TextUtils;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.EmotionMallHttpCom;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.mall.EmotionMallOperator;
import com.nd.module_emotionmall.ui.presenter.EmotionMallMainListPresenter;
import com.nd.module_emotionmall.utils.ExceptionUtils;
import com.nd.module_emotionmall.utils.RxUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EmotionMallMainListPresenterImpl implements EmotionMallMainListPresenter {

    private View pView;
    private CompositeSubscription mCompositeSubscription;

    public EmotionMallMainListPresenterImpl(View pView) {
        this.pView = pView;
        // The field is null here, and the helper's result is the composite that each page request
        // adds its Subscription to.
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    @Override
    public void onDestroy() {
        // Unsubscribes every page request still in flight, so none of them calls back into the
        // View afterwards.
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }

    @Override
    public void getEmotionPackageList(final int offset, final String categoryId) {
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<List<Package>>() {
            @Override
            public void call(Subscriber<? super List<Package>> subscriber) {
                try {
                    // A ResourceException skips the availability step and reaches onError, which
                    // shows a toast and calls getEmotionPackagesError.
                    List<Package> albumList = EmotionMallHttpCom.getEmotionPackagesListItems(offset, categoryId);
                    subscriber.onNext(albumList);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .map(new Func1<List<Package>, List<Package>>() {
                    @Override
                    public List<Package> call(List<Package> packageList) {
                        // A null or empty page has nothing to check, so it goes straight to the
                        // View.
                        if (packageList == null || packageList.isEmpty()) {
                            return packageList;
                        }

                        // The ids are collected in page order so that a single batched request
                        // checks the whole page.
                        List<String> pkgIdList = new ArrayList<>();

                        for (int i = 0; i < packageList.size(); i++) {
                            pkgIdList.add(packageList.get(i).getPkgId());
                        }

                        try {
                            // The reply maps a package id to an error value, and an absent, null
                            // or empty map means no package needs marking.
                            Map<?, ?> resultError = EmotionMallHttpCom.postCheckPackagesAvailable(pkgIdList);

                            if (resultError == null || resultError.keySet() == null || resultError.keySet().isEmpty()) {
                                return packageList;
                            }

                            Iterator<?> iterator = resultError.keySet().iterator();

                            while (iterator.hasNext()) {
                                // Keys and values are both passed through String.valueOf, so a
                                // null value becomes the text "null" before the code check.
                                String key = String.valueOf(iterator.next());
                                String value = String.valueOf(resultError.get(key));

                                if (TextUtils.isEmpty(key)) {
                                    continue;
                                }

                                // Each key is matched against every package on the page; for
                                // example, with packages a and b and a reply of {b: code}, only b
                                // gets setAvailableCode, and only if checkEmotionErrorCode accepts
                                // that code.
                                for (Package pkg : packageList) {
                                    if (pkg != null) {
                                        if (pkg.getPkgId().equals(key)) {
                                            if (EmotionMallOperator.checkEmotionErrorCode(value)) {
                                                pkg.setAvailableCode(value);
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Any failure in the check, including a failed request, is swallowed,
                            // and the page is still delivered, possibly with only some of its
                            // packages marked.
                            e.printStackTrace();
                        }
                        return packageList;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Package>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = ExceptionUtils.getExceptionMessage(e, R.string.emotionmall_packages_get_failure);
                        pView.errorToast(message);
                        // After the toast, getEmotionPackagesError lets the list screen react to
                        // the failed page beyond showing the message.
                        pView.getEmotionPackagesError();
                    }

                    @Override
                    public void onNext(List<Package> list) {
                        pView.setEmotionPackageList(list);
                    }
                });

        mCompositeSubscription.add(subscribe);
    }
}
