/*
 * Reads or changes a group's notice on an io thread and reports to the view on the main thread.
 * get and modify share run. modify saves first; then both fetch the group and read the field back,
 * so modify reports the value read after saving. read and save are the hooks subclasses override
 * to edit another field. All pending work sits in one CompositeSubscription, which cannelAll
 * clears.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群公告：从服务端读取，修改后保存到服务端
 */
public class GroupEditNoticePresenter implements IGroupMessagePresenter {
    private final Context mContext;
    private final View mView;
    /**
     * Protected so a subclass's save can address the same group.
     */
    protected final long mGroupId;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public GroupEditNoticePresenter(Context context, View view, long groupId) {
        mContext = context;
        mView = view;
        mGroupId = groupId;
    }

    protected String read(Group group) {
        return group.getNotice();
    }

    protected void save(String text) throws Exception {
        _IMManager.instance.getMyGroups().setGroupNotice(mGroupId, text);
    }

    @Override
    public void get() {
        run(false, null);
    }

    @Override
    public void modify(String text) {
        run(true, text);
    }

    private void run(final boolean modify, final String text) {
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    if (modify) {
                        // Saving before the fetch means the read below sees the new text; if the
                        // save fails, the fetch is skipped and the error goes to onError.
                        save(text);
                    }
                    Group group = _IMManager.instance.getMyGroups().getGroup(mGroupId);
                    if (group == null) {
                        // The localized failure text becomes the exception message, which onError
                        // then shows unchanged.
                        throw new Exception(mContext.getString(R.string.im_chat_group_operation_failed));
                    }
                    String value = read(group);
                    // A group with no notice yields "", so the view never receives null.
                    subscriber.onNext(value == null ? "" : value);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Shows the exception's own message first, such as a save error's text; the
                // generic failure string is used only when there is none.
                mView.toast(GroupExceptionUtil.getExceptionMessage(e, mContext.getString(R.string.im_chat_group_operation_failed)));
            }

            @Override
            public void onNext(String value) {
                if (modify) {
                    mView.onModifySuccess(value);
                } else {
                    mView.onGetSuccess(value);
                }
            }
        }));
    }

    @Override
    public void cannelAll() {
        // Unsubscribes pending work but keeps the composite usable, so get or modify can still run
        // afterwards.
        mSubscriptions.clear();
    }
}
