/*
 * Loads either all of the user's groups or only the recent ones. Both public methods pass a
 * Callable to load, which runs it on an io thread and delivers the list to the view on the main
 * thread. A failure is turned into an empty list, so each load calls setMyGroupsData once either
 * way.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter.IMyGroupsPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 读取我的群组（全部或最近的），在主线程交给界面；失败时给空列表
 */
public class MyGroupsPresenterImpl implements IMyGroupsPresenter {
    private final IMyGroupsView mView;

    public MyGroupsPresenterImpl(IMyGroupsView view) {
        mView = view;
    }

    @Override
    public void getMyGroupsList() {
        load(new Callable<List<Group>>() {
            @Override
            public List<Group> call() throws Exception {
                return _IMManager.instance.getMyGroups().getAllGroups();
            }
        });
    }

    @Override
    public void getRecentGroupList() {
        load(new Callable<List<Group>>() {
            @Override
            public List<Group> call() throws Exception {
                return _IMManager.instance.getMyGroups().getRecentGroups();
            }
        });
    }

    private void load(final Callable<List<Group>> groups) {
        // The subscription is not stored; each load runs to its end and then calls the view.
        Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                try {
                    // Any exception from the Callable, checked or unchecked, reaches onError here.
                    subscriber.onNext(groups.call());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Group>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Passes a fresh empty list, so the view treats a failure the same as having no
                // groups.
                mView.setMyGroupsData(new ArrayList<Group>());
            }

            @Override
            public void onNext(List<Group> list) {
                mView.setMyGroupsData(list);
            }
        });
    }
}
