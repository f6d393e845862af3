/*
 * Runs a keyword search over the locally stored discussions, groups and department groups on an IO
 * thread and delivers the combined list to the view on the Android main thread. search cancels any
 * search still running before it starts a new one, and keeps the new subscription in mSearchSub,
 * which the callbacks clear when the stream ends; quit cancels the current one. searchGroup does
 * the blocking work and can also be called directly.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter.ISelGroupSearchPresenter;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelGroupSearchPresenter implements ISelGroupSearchPresenter{

    private IView mView;

    private Subscription mSearchSub;

    public SelGroupSearchPresenter(IView view){
        mView = view;
    }

    @Override
    public void search(String key) {
        // Unsubscribing the previous search means only the latest keyword's result reaches the
        // view, even if an earlier query finishes later.
        if(mSearchSub != null)
            mSearchSub.unsubscribe();

        mSearchSub = Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                try {
                    // Any exception from searchGroup, including ResourceException or DbException,
                    // goes to onError, so the view gets onSearchFaild instead of the stream
                    // crashing.
                    subscriber.onNext(searchGroup(key));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Group>>() {
            @Override
            public void onCompleted() {
                // Clearing the field on completion lets the next search skip the unsubscribe step.
                mSearchSub = null;
            }

            @Override
            public void onError(Throwable e) {
                mSearchSub = null;
                mView.onSearchFaild(e);
            }

            @Override
            public void onNext(List<Group> groups) {
                mView.onSearchSuccess(groups);
            }
        });
    }

    @Override
    public void quit() {
        // quit leaves mSearchSub set, so a later search unsubscribes that same subscription again
        // before replacing it.
        if(mSearchSub != null) {
            mSearchSub.unsubscribe();
        }
    }

    public List<Group> searchGroup (String keyword) throws ResourceException, DbException {
        // Results are appended in a fixed order: discussions, then ordinary groups, then
        // department groups. Each query uses offset 0 and Integer.MAX_VALUE as the count, so no
        // paging limit cuts a list short.
        List<Group> result = new ArrayList<Group>();
        List<Group> discusssions = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.DiscussionSearchFromDatabase, keyword, 0, Integer.MAX_VALUE);
        result.addAll(discusssions);
        List<Group> groups = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.GroupSearchFromDatabase, keyword, 0, Integer.MAX_VALUE);
        result.addAll(groups);
        List<Group> departments = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.DepartmentGroupSearchFromDatabase, keyword, 0, Integer.MAX_VALUE);
        result.addAll(departments);
        return result;
    }

}
