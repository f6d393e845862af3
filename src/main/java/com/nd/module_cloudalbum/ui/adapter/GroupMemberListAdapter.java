/*
 * Shows group members in a RecyclerView, one row per GroupMember with an avatar, a name and a role
 * label. Each bind parses the member's uri as a numeric uid, hands it to
 * ContentServiceAvatarManager for the avatar, and starts a UCManager lookup for the nickname. Each
 * lookup is kept on its ViewHolder, so a rebind cancels the old one, and in a shared
 * CompositeSubscription, so free() cancels all that remain. Row clicks reach the optional
 * OnItemClickListener with the member read back from a view tag.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class GroupMemberListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    protected List<GroupMember> mGroupMembersList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Holds the name-lookup subscriptions of all holders; dispatchViewFromUC adds and removes
     * entries and free() unsubscribes the whole set.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public interface OnItemClickListener {
        /**
         * Receives the clicked holder, the position captured at bind time and the GroupMember
         * stored under the classmate tag key, which may be null.
         */
        void onItemClick(ViewHolder vHolder, int position, Object tag);
    }

    public GroupMemberListAdapter(Context c, List<GroupMember> groupMemberList) {
        this.mContext = c;
        this.mGroupMembersList = groupMemberList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row has no RecyclerView layout params yet;
        // onBindViewHolder supplies them.
        View convertView =
                View.inflate(mContext, R.layout.cloudalbum_item_group_member_list, null);
        final ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (mGroupMembersList != null && position <= mGroupMembersList.size()) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            GroupMember groupMember = getItem(position);
            RecyclerView.LayoutParams layoutParams = null;
            // Reuses the row's RecyclerView params when present; otherwise it creates full-width,
            // content-height params, since rows from onCreateViewHolder start without any.
            if (viewHolder.itemView.getLayoutParams() != null
                    && viewHolder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            } else {
                layoutParams = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
                viewHolder.itemView.setLayoutParams(layoutParams);
            }
            // Only the first row gets the top inset; every other row resets its margin to 0, so a
            // recycled former first row loses the gap.
            int paddingTop = position == 0
                    ? mContext.getResources().getDimensionPixelSize(R.dimen.cloudalbum_tab_inner_padding_top)
                    : 0;
            layoutParams.setMargins(0, paddingTop, 0, 0);

            // 0 is the fallback uid when the member is null or its uri is empty or not a number;
            // for "abc", parseLong throws and uid stays 0.
            long uid = 0;
            if (groupMember != null) {
                String strUid = groupMember.getUri();
                try {
                    if (!TextUtils.isEmpty(strUid)) {
                        uid = Long.parseLong(strUid);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The member travels as a view tag, so a click reports whatever this row was last
            // bound to.
            viewHolder.itemView.setTag(R.id.cloudalbum_view_tag_key_classmate, groupMember);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(viewHolder, position, viewHolder.itemView.getTag(R.id.cloudalbum_view_tag_key_classmate));
                    }
                }
            });

            //头像
            ContentServiceAvatarManager.displayAvatar(uid, viewHolder.mIvGroupMemberHeadImage,
                    true, CsManager.CS_FILE_SIZE.SIZE_320);

            //姓名
            dispatchViewFromUC(uid, viewHolder);

            //以管理员、群主身份高亮显示
            setupGroupMemberNameTag(viewHolder, groupMember);
        }
    }

    @Override
    public int getItemCount() {
        return mGroupMembersList == null ? 0 : mGroupMembersList.size();
    }


    public GroupMember getItem(int position) {
        return getItemCount() != 0 && position < getItemCount() ? mGroupMembersList.get(position) : null;
    }

    /**
     * Cancels the holder's previous lookup before starting a new one, so a late reply for the
     * row's former member is dropped. The uid is stored as the name view's tag and the text is
     * cleared until a reply arrives.
     */
    private void dispatchViewFromUC(final long uid, final ViewHolder viewHolder) {
        if (viewHolder.mGetNameSub != null) {
            mCompositeSubscription.remove(viewHolder.mGetNameSub);
            viewHolder.mGetNameSub.unsubscribe();
            viewHolder.mGetNameSub = null;
        }
        viewHolder.mTvGroupMemberName.setTag(uid);
        viewHolder.mTvGroupMemberName.setText("");
        viewHolder.mGetNameSub = new Subscriber<User>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("David", "ClassAlbumDisplayAdapter :: dispatchViewFromUC", e);
                // On failure the row shows the tagged uid in place of a name.
                viewHolder.mTvGroupMemberName.setText(String.valueOf(viewHolder.mTvGroupMemberName.getTag()));
            }

            @Override
            public void onNext(User user) {
                bindUser(user);
            }

            public void bindUser(User user) {
                // A reply is shown only if its uid matches the tag, which guards against a result
                // from an earlier bind. With uid 1001 and an empty nickname the row shows "1001";
                // a null user or a different uid also shows the tagged uid.
                if (null != user && viewHolder.mTvGroupMemberName.getTag() instanceof Long && user.getUid() == (Long) viewHolder.mTvGroupMemberName.getTag()) {
                    String userName = user.getNickName();
                    if (TextUtils.isEmpty(userName)) {
                        userName = String.valueOf(user.getUid());
                    }
                    if (TextUtils.isEmpty(userName)) {
                        userName = String.valueOf(viewHolder.mTvGroupMemberName.getTag());
                    }
                    viewHolder.mTvGroupMemberName.setText(userName);
                } else {
                    viewHolder.mTvGroupMemberName.setText(String.valueOf(viewHolder.mTvGroupMemberName.getTag()));
                }
            }
        };
        // getUserById runs inside the Observable, with its result going to onNext and any
        // exception to onError. The chain is composed with RxUtil's transformer before the
        // holder's subscriber is attached.
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                fetchUser((Subscriber<? super User>) o);
            }

            public void fetchUser(Subscriber<? super User> subscriber) {
                User user = null;
                try {
                    user = UCManager.getInstance().getUserById(uid, null);
                    subscriber.onNext(user);
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).compose(RxUtil.<User>subscribeOnNewThreadAndObserveOnAndroidMainThread()).subscribe(viewHolder.mGetNameSub);
        // Registered so free() can cancel it; the next bind of this holder removes it again.
        mCompositeSubscription.add(viewHolder.mGetNameSub);
    }

    /**
     * 角色说明
     * 1 普通成员       Member
     * 2 管理员         Admin
     * 3 群主        Master
     */
    private void setupGroupMemberNameTag(ViewHolder holder, GroupMember groupMember) {
        // A null member counts as grade 1, so no role label is shown.
        int grade = 1;//1普通成员 2管理员 3群主
        if (groupMember != null) {
            grade = groupMember.getGrade();
        }

        // Grade 2 shows the admin label and grade 3 the owner label; grade 1 hides the label with
        // GONE.
        switch (grade) {
            case 1:
                holder.mTvGroupMemberNameTag.setVisibility(View.GONE);
                break;
            case 2:
                holder.mTvGroupMemberNameTag.setText(mContext.getString(R.string.cloudalbum_classmate_group_admin));
                holder.mTvGroupMemberNameTag.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.mTvGroupMemberNameTag.setText(mContext.getString(R.string.cloudalbum_classmate_group_owner));
                holder.mTvGroupMemberNameTag.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Cancels every outstanding name lookup. In RxJava 1, a subscription added to a
     * CompositeSubscription after it is unsubscribed is cancelled at once, so names bound
     * afterwards never load.
     */
    public void free() {
        mCompositeSubscription.unsubscribe();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvGroupMemberHeadImage;
        TextView mTvGroupMemberName;
        TextView mTvGroupMemberNameTag;
        /**
         * The holder's current lookup subscriber, or null before the first bind.
         */
        Subscriber mGetNameSub;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View convertView) {
            if (convertView != null) {
                //图片
                mIvGroupMemberHeadImage = (ImageView) convertView.findViewById(R.id.group_member_head_image);
                //姓名
                mTvGroupMemberName = (TextView) convertView.findViewById(R.id.group_member_name);
                //身份
                mTvGroupMemberNameTag = (TextView) convertView.findViewById(R.id.group_member_addtype);
            }

        }
    }

}
