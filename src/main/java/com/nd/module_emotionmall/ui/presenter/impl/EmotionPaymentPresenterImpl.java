/*
 * Fetches a single package on the io scheduler and hands it, or an error message, to the view on
 * the main thread. The subscription is added to a CompositeSubscription that onDestroy releases,
 * so call onDestroy once the view is destroyed.
 */
package com.nd.module_emotionmall.ui.presenter.impl;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.EmotionMallHttpCom;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.ui.presenter.EmotionPaymentPresenter;
import com.nd.module_emotionmall.utils.ExceptionUtils;
import com.nd.module_emotionmall.utils.RxUtil;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads package details for the payment screen. It has no availability check.
 */
public class EmotionPaymentPresenterImpl implements EmotionPaymentPresenter{

    private View pView;
    private CompositeSubscription mCompositeSubscription;

    public EmotionPaymentPresenterImpl(View pView){
        this.pView = pView;
        // The field is still null here, so the helper receives null and its result serves as the
        // composite from then on.
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    @Override
    public void getEmotionPackageInfo(final String pkg_id) {

        Subscription getEmotionSubscription = Observable.create(new Observable.OnSubscribe<Package>() {
            @Override
            public void call(Subscriber<? super Package> subscriber) {
                try {
                    // Only a ResourceException thrown by this fetch is caught and sent to onError.
                    Package packageInfo = EmotionMallHttpCom.getEmotionPackageInfo(pkg_id);
                    subscriber.onNext(packageInfo);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                // Called after either onNext or onError.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Package>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed load shows the error text in the view.
                    @Override
                    public void onError(Throwable e) {
                        // Errors go to errorNetWord, with the package-failure string id passed as
                        // the default text.
                        pView.errorNetWord(ExceptionUtils.getExceptionMessage(e, R.string.emotionmall_packages_get_failure));
                    }

                    @Override
                    public void onNext(Package packageInfo) {
                        setEmotionPackageInfo(packageInfo);
                    }

                    public void setEmotionPackageInfo(Package packageInfo){
                        // The package is passed on exactly as received, including null if the
                        // fetch returned null.
                        pView.setEmotionPackageInfo(packageInfo);

                    }
                });
        // Tracked so that onDestroy can cut this request off if the screen closes first.
        mCompositeSubscription.add(getEmotionSubscription);

    }

    @Override
    public void onDestroy() {
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }
}
