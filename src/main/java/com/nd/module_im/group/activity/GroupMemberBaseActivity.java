/*
 * Base screen for a group's member list. onCreate reads the group id from the KEY_GID extra,
 * builds the toolbar with the subclass title, creates the adapter and then starts load. load
 * checks that the group exists, updates its members and reads them all from the local database on
 * an io thread. It then hands a copy to getDataSuccess on the main thread, which subclasses
 * override to fill mAdapter. The pending load is unsubscribed in onDestroy so no result reaches a
 * destroyed activity.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.adapter.GroupMemberAdapter;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群成员列表的基类：群号取自 extra KEY_GID，成员从服务端读取后交给 getDataSuccess
 */
public abstract class GroupMemberBaseActivity extends BaseIMCompatActivity {
    protected ListView mListView;
    protected GroupMemberAdapter mAdapter;
    private long mGroupId;
    private Subscription mLoadSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_member);
        // The id is read before the adapter and load because both depend on it, through
        // getIsDepartmentGroup and the background lookup.
        mGroupId = getIntent().getLongExtra("KEY_GID", 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getToolbarTitle());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mListView = (ListView) findViewById(R.id.lv_group_member);
        // The department flag is decided once here from the local cache, and the adapter keeps it
        // for its whole life.
        mAdapter = new GroupMemberAdapter(this, getIsDepartmentGroup());
        mListView.setAdapter(mAdapter);
        load();
    }

    private void load() {
        mLoadSub = Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
            @Override
            public void call(Subscriber<? super List<GroupMember>> subscriber) {
                try {
                    // A missing group is turned into an error, so the user sees the failure toast
                    // instead of an empty list.
                    if (_IMManager.instance.getMyGroups().getGroup(mGroupId) == null) {
                        throw new Exception("no group " + mGroupId);
                    }
                    // Members are updated first so the database read below reflects them; any
                    // exception from these calls goes to onError.
                    _IMManager.instance.getMyGroups().updateGroupMember(mGroupId);
                    // Copied into a new list, so the list handed to subclasses is separate from
                    // the collection the SDK returned.
                    subscriber.onNext(new ArrayList<>(_IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId).getMembersAllFromDb()));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<GroupMember>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.display(GroupMemberBaseActivity.this, R.string.im_chat_failed);
            }

            @Override
            public void onNext(List<GroupMember> members) {
                getDataSuccess(members);
            }
        });
    }

    public long getGroupId() {
        return mGroupId;
    }

    /** 部门群 */
    public boolean getIsDepartmentGroup() {
        // True only when the group is cached locally and its tag equals the department tag value;
        // an uncached group counts as ordinary.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
        return group != null && group.getTag() == GroupTag.DEPARTMENT.getValue();
    }

    protected abstract String getToolbarTitle();

    /** 成员读取完成 */
    public void getDataSuccess(List<GroupMember> groupMembers) {
    }

    /** 成员搜索结果 */
    public void getSearchResult(List<GroupMember> groupMembers) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Makes the toolbar's up arrow act like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if load never ran; unsubscribing drops a load that is still running.
        if (mLoadSub != null) {
            mLoadSub.unsubscribe();
        }
    }
}
