/*
 * Loads the users who liked a photo, either the whole list or one page from an offset. It calls
 * PraiseOperator on an IO thread and delivers the ResultGetPraise to the View on the Android main
 * thread. Both requests share one CompositeSubscription set up in the constructor, and each new
 * subscription is added to it. onDestroy is the only place that cancels them. A failure becomes a
 * message shown as a toast, and both success paths end in the same View.refreshMoreAdmirers
 * callback, so the View cannot tell a first load from a later page by the callback alone.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.UserInfo;
import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.module_cloudalbum.sdk.util.Transmit.PraiseOperator;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumAllAdmirersListPresenter;
import com.nd.module_cloudalbum.ui.util.ExceptionUtils;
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

public class CloudalbumAllAdmirersListPresenterImpl implements CloudalbumAllAdmirersListPresenter {

    /**
     * The page size for offset paging: with offset 40, the request asks for up to 20 admirers
     * starting at that offset.
     */
    public final static int MORE_ITEM_SHOW = 20;

    private View mView;
    /**
     * Holds every in-flight request so that onDestroy can cancel them together.
     */
    private CompositeSubscription mCompositeSubscription;

    public CloudalbumAllAdmirersListPresenterImpl(View view) {
        mView = view;
        // The field is still null when it is passed here, and later methods call add on the result
        // without a null check.
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
    }

    @Override
    public void refreshAdmirersData(final String photoId, final int offset) {

        final Subscription refreshListSubscripiton = Observable
                .create(new Observable.OnSubscribe<ResultGetPraise>() {
                    @Override
                    public void call(Subscriber<? super ResultGetPraise> subscriber) {
                        List<UserInfo> userInfos = new ArrayList<>();
                        ResultGetPraise praistList = null;
                        try {
                            // Runs on the IO thread, so mView.getAlbumOwner() is also called off
                            // the main thread.
                            praistList = PraiseOperator.getPraiseListWithNum(photoId, offset, MORE_ITEM_SHOW, mView.getAlbumOwner());
                            // Only onNext is signalled and never onCompleted. A successful request
                            // therefore stays subscribed in the composite until onDestroy clears
                            // it.
                            subscriber.onNext(praistList);
                        } catch (ResourceException e) {
                            e.printStackTrace();
                            // Only ResourceException is caught here, and it is passed downstream
                            // so that onError shows it.
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultGetPraise>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Turns the throwable into text, passing the portrait-love-failed string
                        // resource, then toasts it on the main thread.
                        String message = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_portrait_love_failed);
                        mView.toast(message);
                    }

                    @Override
                    public void onNext(ResultGetPraise result) {
                        showRefreshedAdmirers(result);
                    }


                    private void showRefreshedAdmirers(ResultGetPraise refreshPraiseList) {
                        mView.refreshMoreAdmirers(refreshPraiseList);
                    }

                });

        // The request has already started by this point, and adding it lets onDestroy cancel a
        // result that has not yet been delivered.
        mCompositeSubscription.add(refreshListSubscripiton);
    }


    @Override
    public void getAllAdmirersData(final String photoId) {
        final Subscription getListSubscription = Observable
                .create(new Observable.OnSubscribe<ResultGetPraise>() {
                    @Override
                    public void call(Subscriber<? super ResultGetPraise> subscriber) {
                        List<UserInfo> userInfos = new ArrayList<>();
                        ResultGetPraise praistList = null;
                        try {
                            // Uses the overload with no offset or page size, asking for the whole
                            // list.
                            praistList = PraiseOperator.getPraiseListWithNum(photoId, mView.getAlbumOwner());
                            subscriber.onNext(praistList);
                        } catch (ResourceException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultGetPraise>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_portrait_love_failed);
                        mView.toast(message);
                    }

                    @Override
                    public void onNext(ResultGetPraise result) {
                        showRefreshedAdmirers(result);
                    }


                    private void showRefreshedAdmirers(ResultGetPraise refreshPraiseList) {
                        mView.refreshMoreAdmirers(refreshPraiseList);
                    }

                });

        mCompositeSubscription.add(getListSubscription);
    }

    /**
     * Does nothing, so detaching the view leaves requests running, and results can still reach
     * mView until onDestroy.
     */
    @Override
    public void onViewDetach() {

    }

    @Override
    public void onDestroy() {
        if (mCompositeSubscription.hasSubscriptions()){
            // clear() unsubscribes and removes every tracked request.
            mCompositeSubscription.clear();
        }
        // Marks the composite itself as unsubscribed. From then on, RxJava unsubscribes anything
        // added to it at once, so calls made after onDestroy deliver nothing.
        mCompositeSubscription.unsubscribe();
    }


}
