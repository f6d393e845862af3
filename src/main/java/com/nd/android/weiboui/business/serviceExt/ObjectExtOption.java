package com.nd.android.weiboui.business.serviceExt;

import java.util.ArrayList;
import java.util.List;

/**
 * What a list fetch adds to the posts or comments it gets: their counters, their favorites and the
 * users, and the ids it collected for the later (asynchronous) user fetch.
 */
public class ObjectExtOption {
    private boolean mAsyncGetCountInfo;
    private boolean mAsyncGetFavInfo;
    private boolean mSyncGetUser;
    private final List<String> mMicroblogIdList = new ArrayList<>();
    private final List<Long> mUidList = new ArrayList<>();

    /** Lists of the detail page: counters and favorites at once, users afterwards. */
    public static ObjectExtOption buildListInDetailOption() {
        ObjectExtOption option = new ObjectExtOption();
        option.mAsyncGetCountInfo = true;
        option.mAsyncGetFavInfo = true;
        return option;
    }

    /** One post: its counters, favorite and author at once. */
    public static ObjectExtOption buildMicroblogDetailOption() {
        ObjectExtOption option = buildListInDetailOption();
        option.mSyncGetUser = true;
        return option;
    }

    /** The comments to me: their posts' counters, users afterwards. */
    public static ObjectExtOption buildCommentMeListOption() {
        ObjectExtOption option = new ObjectExtOption();
        option.mAsyncGetCountInfo = true;
        return option;
    }

    public boolean isAsyncGetCountInfo() {
        return mAsyncGetCountInfo;
    }

    public boolean isAsyncGetFavInfo() {
        return mAsyncGetFavInfo;
    }

    public boolean isSyncGetUser() {
        return mSyncGetUser;
    }

    public List<String> getMicroblogIdList() {
        return mMicroblogIdList;
    }

    public List<Long> getUidList() {
        return mUidList;
    }

    public void addMicroblogId(String id) {
        if (id != null && !id.isEmpty() && !mMicroblogIdList.contains(id)) {
            mMicroblogIdList.add(id);
        }
    }

    public void addUid(long uid) {
        if (uid > 0 && !mUidList.contains(uid)) {
            mUidList.add(uid);
        }
    }
}
