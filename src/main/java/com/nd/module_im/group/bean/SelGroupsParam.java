/*
 * Holds the state of a group selection: the required role, a limit and the selected gids, copied
 * from the caller at construction. addGid and remove change that list. They publish Pair(1, gid)
 * or Pair(2, gid) only when the list actually changed, so subscribers can mirror the selection.
 */
package com.nd.module_im.group.bean;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 选择群组的参数：要求的角色、个数上限（0 不限）、已选的群，选择变化时发出 Pair(1 添加 / 2 移除, gid)
 */
public class SelGroupsParam {
    private final GroupMemberRole mSelRole;
    private final List<String> mCurSelGids;
    private final int mLimit;
    /**
     * A PublishSubject, so subscribers receive only changes made after they subscribe.
     */
    private final PublishSubject<Pair<Integer, String>> mSelGroupChagePublish = PublishSubject.create();

    public SelGroupsParam(GroupMemberRole selRole, List<String> selGids, int limit) {
        mSelRole = selRole;
        // Copied so later selections do not alter the caller's list.
        mCurSelGids = new ArrayList<>(selGids);
        mLimit = limit;
    }

    public GroupMemberRole getSelRole() {
        return mSelRole;
    }

    public int getLimit() {
        return mLimit;
    }

    public List<String> getCurSelGids() {
        // Returns the live list; edits made through it publish nothing.
        return mCurSelGids;
    }

    public boolean isContainCurSelGids(String gid) {
        return mCurSelGids.contains(gid);
    }

    public void addGid(String gid) {
        if (!mCurSelGids.contains(gid)) {
            mCurSelGids.add(gid);
            mSelGroupChagePublish.onNext(Pair.create(1, gid));
        }
    }

    public void remove(String gid) {
        if (mCurSelGids.remove(gid)) {
            mSelGroupChagePublish.onNext(Pair.create(2, gid));
        }
    }

    public Observable<Pair<Integer, String>> getSelGroupChagePublish() {
        return mSelGroupChagePublish;
    }
}
