/*
 * Holds three lists for a post's detail page, and the current type picks the one that getCount,
 * getItem and getView show. Before a type is set, and for any value outside 0 to 2, nothing is
 * shown. An empty selected list shows one placeholder row whose text depends on the progress flag.
 * The methods that change lists match local comments by PostParam.getLocalCreateAt, forwards by id
 * and praises by uid. Only modifyPraiseUser and stopProgress notify the list, so the other changes
 * need a call to notifyDataSetChanged from the caller.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.contentService.ContentServiceAvatarManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The three lists of a post's detail page: its forwards (type 0), comments (1) and praises (2).
 * An empty list shows one row: "loading" until its first page came, then "no data".
 */
public class ThreeTypeAdapter extends BaseAdapter {
    /**
     * Public and mutable, so callers may change the lists directly; the view sees it after the
     * next notify.
     */
    public List<MicroblogInfoExt> mRetweetList = new ArrayList<>();
    public List<MicroblogCommentExt> mReplyList = new ArrayList<>();
    public List<MicroblogInterActionExt> mUserList = new ArrayList<>();
    private final Context mContext;
    /**
     * Starts at -1, so currentList is null and getCount is 0 until setCurrentType runs.
     */
    private int mCurrentType = -1;
    /**
     * One flag for all three lists: after stopProgress, an empty list of any type shows "no data",
     * not "loading".
     */
    private boolean mIsProgress = true;

    public ThreeTypeAdapter(Context context) {
        mContext = context;
    }

    public int getCurrentType() {
        return mCurrentType;
    }

    /**
     * Does not notify; the caller must refresh the list to show the new type.
     */
    public void setCurrentType(int type) {
        mCurrentType = type;
    }

    public boolean isForwardShow() {
        return mCurrentType == 0;
    }

    public boolean isCommentShow() {
        return mCurrentType == 1;
    }

    public boolean isPraiseShow() {
        return mCurrentType == 2;
    }

    public void stopProgress() {
        mIsProgress = false;
        notifyDataSetChanged();
    }

    /**
     * Null for a type outside 0 to 2, which getCount, getItem and isAdapterContentEmpty each treat
     * as empty.
     */
    private List<?> currentList() {
        if (isForwardShow()) {
            return mRetweetList;
        } else if (isCommentShow()) {
            return mReplyList;
        } else if (isPraiseShow()) {
            return mUserList;
        }
        return null;
    }

    /**
     * Also true when no type is selected.
     */
    public boolean isAdapterContentEmpty() {
        List<?> list = currentList();
        return list == null || list.isEmpty();
    }

    public void addRetweetList(List<MicroblogInfoExt> list) {
        mRetweetList.addAll(list);
    }

    public void addCommentList(List<MicroblogCommentExt> list) {
        mReplyList.addAll(list);
    }

    public void addPraiseUserList(List<MicroblogInterActionExt> list) {
        mUserList.addAll(list);
    }

    /** A comment being sent, at the top. */
    public void addComment(MicroblogCommentExt comment) {
        // Put at index 0 so the newest local comment shows first; setSendCommentFail and
        // setSendCommentSuccess later find it by its local creation time.
        mReplyList.add(0, comment);
    }

    public void setSendCommentFail(long localCreateAt) {
        // Marks every comment with this time, not only the first; getView then adds the repost
        // hint to its text.
        for (MicroblogCommentExt comment : mReplyList) {
            if (comment.getPostParam() != null && comment.getPostParam().getLocalCreateAt() == localCreateAt) {
                comment.getPostParam().setIsFailToSend(true);
            }
        }
    }

    /** The server's comment takes the place of the one being sent. */
    public void setSendCommentSuccess(MicroblogCommentExt comment, long localCreateAt) {
        // An index loop, so the matched comment can be replaced at the same index; only the first
        // match is replaced, and if none matches the list stays as it was.
        for (int i = 0; i < mReplyList.size(); i++) {
            MicroblogCommentExt local = mReplyList.get(i);
            if (local.getPostParam() != null && local.getPostParam().getLocalCreateAt() == localCreateAt) {
                mReplyList.set(i, comment);
                return;
            }
        }
    }

    /** Adds a forward unless the list has it; answers whether it was added. */
    public boolean updateRetweet(MicroblogInfoExt retweet) {
        // Items with an empty id never count as duplicates. Example: with "a" in the list, id "a"
        // returns false and changes nothing, while id "b" is put at the top and returns true.
        for (MicroblogInfoExt item : mRetweetList) {
            if (!TextUtils.isEmpty(item.getId()) && item.getId().equals(retweet.getId())) {
                return false;
            }
        }
        mRetweetList.add(0, retweet);
        return true;
    }

    /** Puts the user's praise at the top, or takes it out. */
    public void modifyPraiseUser(boolean isAdd, long uid, MicroblogInterActionExt praise) {
        // Removes every entry of this user through the iterator, which avoids
        // ConcurrentModificationException; after an add, at most one entry for the user remains.
        Iterator<MicroblogInterActionExt> it = mUserList.iterator();
        while (it.hasNext()) {
            if (it.next().getUid() == uid) {
                it.remove();
            }
        }
        // With isAdd false, or a null praise, the user is only removed.
        if (isAdd && praise != null) {
            mUserList.add(0, praise);
        }
        notifyDataSetChanged();
    }

    /** Takes an item of a type (1: a comment) out by its id. */
    public void deleteItem(String id, int type) {
        // Type 0 selects forwards, 1 comments, and any other value the praise list.
        List<?> list = type == 0 ? mRetweetList : type == 1 ? mReplyList : mUserList;
        Iterator<?> it = list.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            // Forwards give their id as MicroblogInfoExt; other items are read as
            // CmtIrtInterAction, which MicroblogCommentExt extends.
            String itemId = item instanceof MicroblogInfoExt ? ((MicroblogInfoExt) item).getId()
                    : ((com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction) item).getId();
            // A null id removes nothing; every item with an equal id is removed, and the list is
            // not notified.
            if (id != null && id.equals(itemId)) {
                it.remove();
            }
        }
    }

    @Override
    public int getCount() {
        List<?> list = currentList();
        if (list == null) {
            return 0;
        }
        // An empty list still yields 1 for the placeholder row: no comments gives 1 row, three
        // comments give 3.
        return list.isEmpty() ? 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        List<?> list = currentList();
        // Position 0 of an empty list gives null, which getView takes as the placeholder.
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.weibo_item_interaction, parent, false);
        ImageView avatar = (ImageView) view.findViewById(R.id.ivItemAvatar);
        TextView name = (TextView) view.findViewById(R.id.tvItemName);
        TextView time = (TextView) view.findViewById(R.id.tvItemTime);
        TextView content = (TextView) view.findViewById(R.id.tvItemContent);
        Object item = getItem(position);
        // Avatar, name and time are cleared because a recycled row may still show an earlier item.
        if (item == null) {
            avatar.setVisibility(View.GONE);
            name.setText("");
            time.setText("");
            content.setText(mIsProgress ? R.string.weibo_loading : R.string.weibo_no_data_now);
            return view;
        }
        // Shown again, since this row may have been a placeholder before.
        avatar.setVisibility(View.VISIBLE);
        MicroblogUser user;
        long uid;
        long when;
        String text;
        if (item instanceof MicroblogInfoExt) {
            MicroblogInfoExt retweet = (MicroblogInfoExt) item;
            user = retweet.getUser();
            uid = retweet.getUid();
            when = retweet.getLTimestamp();
            text = retweet.getContent();
        } else if (item instanceof MicroblogCommentExt) {
            MicroblogCommentExt comment = (MicroblogCommentExt) item;
            user = comment.getUser();
            uid = comment.getUid();
            when = comment.getOpTime();
            // A failed comment shows the repost hint after its content: content "hi" becomes "hi
            // (" + hint + ")".
            text = comment.getPostParam() != null && comment.getPostParam().isFailToSend()
                    ? comment.getContent() + " (" + mContext.getString(R.string.weibo_click_to_repost) + ")" : comment.getContent();
        } else {
            // Any other item is taken as a praise, which has no content text.
            MicroblogInterActionExt praise = (MicroblogInterActionExt) item;
            user = praise.getUser();
            uid = praise.getUid();
            when = praise.getLTimestamp();
            text = "";
        }
        ContentServiceAvatarManager.displayAvatar(uid, avatar);
        name.setText(user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : String.valueOf(uid));
        // A time of zero or less shows blank rather than a formatted epoch.
        time.setText(when > 0 ? WeiboUtil.format2HumanTime(mContext, when) : "");
        content.setText(text);
        return view;
    }
}
