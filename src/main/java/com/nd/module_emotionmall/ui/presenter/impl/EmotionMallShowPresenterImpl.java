/*
 * Drives the emotion package screen. getEmotionPackageInfo and postCollectEmotion run their work
 * on the io scheduler and deliver results to the view on the main thread; forwardEmotion gets its
 * scheduling from an RxUtil transformer. getEmotionPackageInfo loads a package and then asks the
 * server whether it can be used. postCollectEmotion adds one emotion to the user's collection, and
 * forwardEmotion checks a package before handing one emotion to EmotionForwardHelper. Every
 * request is added to one shared CompositeSubscription, which onDestroy releases, so call
 * onDestroy once the view is gone.
 */
package com.nd.module_emotionmall.ui.presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.cs.emotion.EmotionCollector;
import com.nd.module_emotionmall.sdk.EmotionMallHttpCom;
import com.nd.module_emotionmall.sdk.EmotionMallHttpComRx;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.mall.EmotionMallOperator;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.util.EmotionForwardHelper;
import com.nd.module_emotionmall.ui.presenter.EmotionMallShowPresenter;
import com.nd.module_emotionmall.utils.ExceptionUtils;
import com.nd.module_emotionmall.utils.RxUtil;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EmotionMallShowPresenterImpl implements EmotionMallShowPresenter{

    /**
     * Receives every result and error from the requests below; it is set once, in the constructor.
     */
    private View pView;
    /**
     * Holds the subscription of each request so that onDestroy can end them all together.
     */
    private CompositeSubscription mCompositeSubscription;

    public EmotionMallShowPresenterImpl(View pView){
        this.pView = pView;
        // The field is still null at this point, so the helper is given null, and what it returns
        // serves as the composite for this presenter's whole lifetime.
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    @Override
    public void getEmotionPackageInfo(final String pkg_id) {

        // On the io scheduler, fetches the package and emits it; if the fetch throws, the
        // exception goes to onError instead.
        Subscription getEmotionSubscription = Observable.create(new Observable.OnSubscribe<Package>() {
            @Override
            public void call(Subscriber<? super Package> subscriber) {
                try {
                    Package packageInfo = EmotionMallHttpCom.getEmotionPackageInfo(pkg_id);
                    subscriber.onNext(packageInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                // Reached on both paths, after onNext or after onError.
                subscriber.onCompleted();
            }
        }).map(new Func1<Package, Package>() {
            @Override
            public Package call(Package pkg) {
                // A null package, or one with an empty id, skips the check and passes through
                // unchanged, so onNext may receive null.
                if(pkg != null && !TextUtils.isEmpty(pkg.getPkgId())){
                    try {
                        // This second request runs on the same background thread, and only after
                        // the package has arrived. A ResourceException here is only printed, and
                        // the package is still emitted without an availability code, so a failed
                        // check never fails the load.
                        ResultPostCheckEmotionAvailable result = EmotionMallHttpCom.postCheckEmotion(pkg.getPkgId());
                        // The code is stored only when EmotionMallOperator accepts the returned
                        // error value; otherwise availableCode keeps whatever value the package
                        // already had.
                        if(result != null && EmotionMallOperator.checkEmotionErrorCode(result.getError())) {
                            pkg.setAvailableCode(result.getError());
                        }
                    } catch (ResourceException e) {
                        e.printStackTrace();
                    }
                }
                return pkg;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Package>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed load shows the error text, as the detail page does.
                    @Override
                    public void onError(Throwable e) {
                        pView.errorToast(ExceptionUtils.getExceptionMessage(e, R.string.emotionmall_packages_get_failure));
                    }

                    @Override
                    public void onNext(Package packageInfo) {
                        setEmotionPackageInfo(packageInfo);
                    }

                    public void setEmotionPackageInfo(Package packageInfo){
                        pView.setEmotionPackageInfo(packageInfo);

                    }
                });
        // Tracked so that onDestroy can cut this request off if the screen closes first.
        mCompositeSubscription.add(getEmotionSubscription);

    }

    @Override
    public void postCollectEmotion(final String code) {

        // Read once on the calling thread, then reused both by the background call and by the
        // error handler.
        final Context context = pView.getContext();
        Subscription postCollectSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Its content is only ever tested for emptiness, in showCollectResult.
                    String result = EmotionCollector.collectEmotionByEmotCode(context,code);
                    subscriber.onNext(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Starts from the generic text taken from the exception, then replaces it
                        // when the server sent a known error code.
                        String message = ExceptionUtils.getExceptionMessage(e, R.string.emotionmall_collect_failed);
                        if (e != null && e instanceof ResourceException) {
                            ResourceException resourceException = (ResourceException) e;
                            if (resourceException.getExtraErrorInfo() != null) {
                                String errorCode = resourceException.getExtraErrorInfo().getCode();
                                if (!TextUtils.isEmpty(errorCode)) {
                                    // Codes not listed here keep the generic message; for example,
                                    // an unrecognised code still shows the exception's text or the
                                    // collect-failed string.
                                    switch (errorCode) {
                                        case "IME/FAV_EMOT_DUPLICATE":
                                            message = context.getString(R.string.emotionmall_collect_emot_duplicate);
                                            break;
                                        case "IME/PACKAGE_NOT_FOUND":
                                            message = context.getString(R.string.emotionmall_collect_pack_not_found);
                                            break;
                                        case "IME/BILL_REQUIRED":
                                            message = context.getString(R.string.emotionmall_collect_bill_required);
                                            break;
                                        case "IME/VIP_REQUIRED":
                                            message = context.getString(R.string.emotionmall_collect_vip_required);
                                            break;
                                        case "IME/VIP_RANK_REQUIRED":
                                            message = context.getString(R.string.emotionmall_collect_vip_rank_required);
                                            break;
                                        case "IME/RANK_REQUIRED":
                                            message = context.getString(R.string.emotionmall_collect_rank_required);
                                            break;
                                        case "IME/FAV_EMOT_EXCEED":
                                            message = context.getString(R.string.emotionmall_collect_emot_exceed);
                                            break;
                                    }
                                }
                            }
                        }
                        pView.errorToast(message);
                    }

                    @Override
                    public void onNext(String result) {
                        showCollectResult(result);
                    }

                    public void showCollectResult(String result){
                        // A null or empty result counts as a failure even though no exception was
                        // raised.
                        if (!TextUtils.isEmpty(result))
                            pView.toast(R.string.emotionmall_collect_success);
                        else
                            pView.toast(R.string.emotionmall_collect_failed);

                    }
                });
        mCompositeSubscription.add(postCollectSubscription);

    }

    @Override
    public void forwardEmotion(String pkgId, final String codeId) {
        final Context context = pView.getContext();
        // Shown before the request starts; onError and onNext both dismiss it.
        pView.showLoadingDialog();
        Subscriber<ResultPostCheckEmotionAvailable> subscriber = new Subscriber<ResultPostCheckEmotionAvailable>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                pView.dismissLoadingDialog();
                // Uses a platform Toast with the fixed failure text rather than the view's
                // errorToast.
                Toast.makeText(context,R.string.emotionmall_emotion_transpond_failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ResultPostCheckEmotionAvailable pResult) {
                handleCheckResult(pResult);
            }

            private void handleCheckResult(ResultPostCheckEmotionAvailable pResult) {
                pView.dismissLoadingDialog();

                if (pResult != null && pResult.available) {
                    // Only codeId is forwarded; pkgId served only for the availability check.
                    EmotionForwardHelper.INSTANCE.forwardEmotion(context, codeId);
                } else {
                    String errMsg = context.getString(R.string.emotionmall_emotion_transpond_failure);
                    String reason = "";
                    // A reason is looked up only for a result that is not available and carries a
                    // non-empty error code.
                    if (pResult != null && !pResult.available && !TextUtils.isEmpty(pResult.error)) {
                        reason = EmotionMallOperator.getUseEmotionErrorReason(context, pResult.error);
                    }
                    if (!TextUtils.isEmpty(reason)) {
                        // For example, failure text "Forward failed" with reason "VIP only" gives
                        // "Forward failed(VIP only)"; an empty reason leaves the base text as it
                        // is.
                        errMsg += "(" + reason + ")";
                    }
                    Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The availability check runs against the package id; its threads come from the RxUtil
        // transformer.
        EmotionMallHttpComRx.postCheckEmotion(pkgId)
                .compose(RxUtil.subscribeOnNewThreadAndObserveOnAndroidMainThread())
                .subscribe(subscriber);
        // The Subscriber itself is the Subscription added here, so onDestroy can unsubscribe it.
        mCompositeSubscription.add(subscriber);
    }

    @Override
    public void onDestroy() {
        // Passes the shared composite to RxUtil so that every request started above is released
        // together; call this when the view is destroyed.
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }

}
