/*
 * Loads one page of emotion categories for the management screen. getCategoryList fetches on the
 * io scheduler and then hands the result, or an error message, to the view on the main thread.
 * Each request's subscription goes into a CompositeSubscription that onDestroy releases, so call
 * onDestroy once the view is gone.
 */
package com.nd.module_emotionmall.ui.presenter.impl;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.EmotionMallHttpCom;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.ui.presenter.EmotionMangementPresenter;
import com.nd.module_emotionmall.utils.ExceptionUtils;
import com.nd.module_emotionmall.utils.RxUtil;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EmotionMangementPresenterImpl implements EmotionMangementPresenter {

    private EmotionMangementPresenter.View pView;
    private CompositeSubscription mCompositeSubscription;

    public EmotionMangementPresenterImpl(EmotionMangementPresenter.View pView){

        this.pView = pView;
        // The field is still null at this point, so the helper receives null.
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    @Override
    public void getCategoryList(final String category_id, final int offset, final int limit) {

        Subscription getEmotionSubscription = Observable.create(new Observable.OnSubscribe<ResultGetCategories>() {
            @Override
            public void call(Subscriber<? super ResultGetCategories> subscriber) {
                try {
                    // category_id, offset and limit are passed to the server unchanged; no range
                    // check is done here.
                    ResultGetCategories resultGetCategories = EmotionMallHttpCom.getEmotionCategories(category_id, offset, limit);
                    subscriber.onNext(resultGetCategories);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                // Runs after onNext and after onError alike.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultGetCategories>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Passes the category-failure string id as the default for when the
                        // exception gives no usable text.
                        String message = ExceptionUtils.getExceptionMessage(e, R.string.emotionmall_category_get_failure);
                        pView.gotCategoryListError(message);
                    }

                    @Override
                    public void onNext(ResultGetCategories resultGetCategories) {
                        showCategoryList(resultGetCategories);
                    }

                    /**
                     * 分类列表
                     * @param resultGetCategories
                     */
                    public void showCategoryList(ResultGetCategories resultGetCategories){
                        pView.setCategoryList(resultGetCategories);

                    }
                });
        // Kept so that onDestroy can end this request if the screen closes first.
        mCompositeSubscription.add(getEmotionSubscription);

    }
    @Override
    public void onDestroy() {
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }
}
