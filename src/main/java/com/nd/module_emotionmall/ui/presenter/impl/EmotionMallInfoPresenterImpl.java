/*
 * Loads one emotion package's details and its emotion list from the mall HTTP service on an io
 * thread, and posts the results to the View on the main thread. The package details pass through a
 * second request that checks availability and may stamp an availability code on the package before
 * the View sees it. Both loads share one CompositeSubscription, which the constructor creates and
 * onDestroy unsubscribes to stop pending callbacks.
 */
package com.nd.module_emotionmall.ui.presenter.impl;

import android.text.TextUtils;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.EmotionMallHttpCom;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.mall.EmotionMallOperator;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.ui.presenter.EmotionMallInfoPresenter;
import com.nd.module_emotionmall.utils.ExceptionUtils;
import com.nd.module_emotionmall.utils.RxUtil;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EmotionMallInfoPresenterImpl implements EmotionMallInfoPresenter{

    private View pView;
    private CompositeSubscription mCompositeSubscription;

    public EmotionMallInfoPresenterImpl(View pView) {
        this.pView = pView;
        // The field is null here, and the helper's result is the composite that both loads add
        // their Subscriptions to.
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    @Override
    public void getEmotionPackageInfo(final String pkg_id) {
        Subscription getEmotionSubscription = Observable.create(new Observable.OnSubscribe<Package>() {
            @Override
            public void call(Subscriber<? super Package> subscriber) {
                try {
                    // A ResourceException here skips both onNext and the map step, so the View
                    // gets errorToast and errorNetWord instead of a package.
                    Package pkg = EmotionMallHttpCom.getEmotionPackageInfo(pkg_id);
                    subscriber.onNext(pkg);

                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .map(new Func1<Package, Package>() {
                    @Override
                    public Package call(Package pkg) {
                        // A null package, or one without an id, cannot be checked, so it passes
                        // through unchanged and reaches the View as is.
                        if (pkg == null || TextUtils.isEmpty(pkg.getPkgId())) {
                            return pkg;
                        }

                        try {
                            // The availability check is a second request on the same io thread,
                            // and it runs only after the info request has produced a package.
                            ResultPostCheckEmotionAvailable result = EmotionMallHttpCom.postCheckEmotion(pkg.getPkgId());

                            // The code is set only when EmotionMallOperator accepts the returned
                            // error value; otherwise the package keeps whatever availableCode it
                            // already had.
                            if (result != null && EmotionMallOperator.checkEmotionErrorCode(result.getError())) {
                                pkg.setAvailableCode(result.getError());
                            }

                        } catch (ResourceException e) {
                            // A failed availability check is swallowed, and the package is still
                            // delivered, just without an availability code from this call.
                            e.printStackTrace();
                        }
                        return pkg;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Package>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = ExceptionUtils.getExceptionMessage(e, R.string.emotionmall_packages_get_failure);
                        // Both View error callbacks get the same message, toast first and then
                        // errorNetWord.
                        pView.errorToast(message);
                        pView.errorNetWord(message);
                    }
                    @Override
                    public void onNext(Package pkg) {
                        pView.setEmotionPackageInfo(pkg);
                    }
                });
        mCompositeSubscription.add(getEmotionSubscription);
    }

    @Override
    public void getEmotionPackageEmotions(final String pkg_id) {
        Subscription getEmotionSubscription = Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                try {
                    // Fetches the package's item list; on a ResourceException the View gets the
                    // two error callbacks and no list.
                    List<String> pkg = EmotionMallHttpCom.getEmotionPackageEmotionsItems(pkg_id);
                    subscriber.onNext(pkg);

                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = ExceptionUtils.getExceptionMessage(e, R.string.emotionmall_packages_get_failure);
                        pView.errorToast(message);
                        pView.errorNetWord(message);
                    }

                    @Override
                    public void onNext(List<String> pkg) {
                        // The list is handed to the View before loadingSuc, so the loaded state is
                        // signalled only after the items are set.
                        pView.setEmotionPackageEmotions(pkg);
                        pView.loadingSuc();
                    }
                });
        mCompositeSubscription.add(getEmotionSubscription);
    }

    @Override
    public void download(final String localUri,
                         final UUID dentryId,
                         final String path,
                         final IDataProcessListener listener){
    }

    @Override
    public void onDestroy() {
        // Cancels both kinds of load if they are still pending, so no result reaches the View
        // after this call.
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }
}
