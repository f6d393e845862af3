/*
 * Shows one row per album owned by a group member, with the album title, cover, the owner's avatar
 * and the owner's name. getItemViewType marks the last row, and onCreateViewHolder gives it a
 * bottom margin. onBindViewHolder fills the row, then starts an Rx lookup that loads the user on a
 * new thread and sets the name on the main thread. Each holder keeps its current Subscriber, and
 * the owner-name view is tagged with the uid. Together these stop a recycled row from showing a
 * stale name.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.DimenUtils;
import com.nd.module_cloudalbum.ui.util.ImageUtils;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 群成员相簿列表Adapter
 */
public class GroupMemberAlbumListAdapter extends RecyclerView.Adapter {
    /**
     * The last row of the list. It is inflated with a 65dp bottom margin.
     */
    public static final int TYPE_SET_MARGIN = 1;
    /**
     * RecyclerView ItemView单击事件
     */
    private OnItemClickLitener mOnItemClickLitener;

    public static final int TYPE_ITEM = 0;
    private Context mContext;
    private List<Album> data;

    public GroupMemberAlbumListAdapter(Context mContext, List data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * 群相簿ItemView ViewHolder
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {
        /**
         * 联系人名称TextView
         */
        TextView ownerName;

        /**
         * 联系人相簿名称TextView
         */
        TextView albumTitle;
        /**
         * 群成员头像
         */
        ImageView avatar;

        /**
         * 群成员相簿封面图
         */
        ImageView photo;

        /**
         * 隐藏的重命名和删除按钮
         */
        LinearLayout operateLayout;
        /**
         * 删除按钮
         */
        TextView deleteText;
        /**
         * 重命名按钮
         */
        TextView renameText;

        /**
         * The name lookup in progress for this holder. It is unsubscribed before the next lookup
         * starts.
         */
        Subscriber subscription;

        public MemberViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * 绑定控件
         */
        private void bindViews(View itemView) {

            if (itemView != null) {
                ownerName = (TextView) itemView.findViewById(R.id.tv_owner_name);
                albumTitle = (TextView) itemView.findViewById(R.id.tv_album_title);
                avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
                photo = (ImageView) itemView.findViewById(R.id.iv_photo);
                operateLayout = (LinearLayout) itemView.findViewById(R.id.rl_operate_album);
                deleteText = (TextView) itemView.findViewById(R.id.tv_delete_album);
                renameText = (TextView) itemView.findViewById(R.id.tv_rename_album);
            }
        }
    }

    /**
     * 创建ItemView的ViewHolder，最后一项设置底部间距
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so only the margin row gets explicit MarginLayoutParams.
        View view = View.inflate(mContext, R.layout.cloudalbum_item_group_member_albumlist, null);

        MemberViewHolder holder = new MemberViewHolder(view);

        if (viewType == TYPE_SET_MARGIN) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int bottom = DimenUtils.dip2px(parent.getContext(), 65);
            params.setMargins(0, 0, 0, bottom);
            view.setLayoutParams(params);
        }
        return holder;
    }


    /**
     * 绑定相簿数据
     */
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Both view types bind the same way. The type only affects layout params at creation.
        MemberViewHolder viewHolder = (MemberViewHolder) holder;

        int viewType = getItemViewType(position);

        if(viewType == TYPE_ITEM || viewType == TYPE_SET_MARGIN) {
            Album album = data.get(position);

            if (album != null) {
                if (album.getCategory() == 1) {
                    viewHolder.albumTitle.setText(R.string.cloudalbum_default_album);
                } else if (album.getCategory() == 3) {
                    viewHolder.albumTitle.setText(R.string.cloudalbum_portrait_my_portrait);
                } else {
                    int totalWidth = DimenUtils.getWindowWidth(mContext);
                    int textWidth = totalWidth / 2 - mContext.getResources().getDimensionPixelSize(R.dimen.cloudalbum_main_album_name_item_decoration) * 2 -
                            mContext.getResources().getDimensionPixelSize(R.dimen.cloudalbum_staggered_grid_spacing_item_decoration);
                    String text = (String) TextUtils.ellipsize(album.getTitle(), viewHolder.albumTitle.getPaint(), textWidth, TextUtils.TruncateAt.END);
                    CommonUtils.setTextWithEmotion(viewHolder.albumTitle, text);
                }

                //如果是我的头像相簿
                if (album.getCategory()== 3) {
                    if ((album.getImage() == null) || TextUtils.isEmpty(album.getImage().getSrc())) {
                        viewHolder.photo.setImageResource(R.drawable.cloudalbum_portrait_mine_picture_default);
                    } else {
                        String coverImageUrl = CommonUtils.getImageNormalUrl(album.getImage().getSrc(), CommonUtils.DEFAULT_THUMB_SIZE);
                        ImageUtils.display8888dImage(viewHolder.photo, coverImageUrl);
                    }
                } else {
                    if ((album.getImage() == null) || TextUtils.isEmpty(album.getImage().getSrc())) {
                        // Clearing the drawable stops a recycled view from still showing the
                        // previous album's cover.
                        viewHolder.photo.setImageDrawable(null);
                    } else {
                        String coverImageUrl = CommonUtils.getImageNormalUrl(album.getImage().getSrc(), CommonUtils.DEFAULT_THUMB_SIZE);
                        ImageUtils.display8888dImage(viewHolder.photo, coverImageUrl);
                    }
                }

                // userId must be a decimal long string, or parseLong throws before the avatar and
                // name are set.
                long uid = Long.parseLong(album.getUserId());

                ContentServiceAvatarManager.displayAvatar(uid, viewHolder.avatar, true, CsManager.CS_FILE_SIZE.SIZE_320);

                //设置姓名
                dispatchViewFromUC(uid, viewHolder);
            }

            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click handler captures the position from bind time, which is the
                        // data index because there is no header here.
                        mOnItemClickLitener.onItemClick(holder.itemView, position);
                    }
                });

            }
        }
    }

    /**
     * 设置相簿成员姓名
     */
    private void dispatchViewFromUC(final long uid, final MemberViewHolder viewHolder) {
        // Cancels the lookup left on this holder by a previous bind, so a late result cannot
        // overwrite the new row.
        if (viewHolder.subscription != null) {
            viewHolder.subscription.unsubscribe();
            viewHolder.subscription = null;
        }

        // The uid tag lets bindUser check that the view still belongs to this uid. The uid text
        // stays until a name arrives.
        viewHolder.ownerName.setTag(uid);
        viewHolder.ownerName.setText(String.valueOf(uid));
        viewHolder.subscription = new Subscriber<User>() {
            @Override
            public void onNext(User user) {
                bindUser(user);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("Robin", "GroupAlbumDisplayAdapter :: dispatchViewFromUC", e);
                viewHolder.ownerName.setText(String.valueOf(viewHolder.ownerName.getTag()));
            }

            public void bindUser(User user) {
                // Falls back to the tagged uid if the user is null, the tag is no longer a Long,
                // or the uids differ.
                if (user == null || !(viewHolder.ownerName.getTag() instanceof Long)
                        || user.getUid() != (long) viewHolder.ownerName.getTag()) {
                    viewHolder.ownerName.setText(String.valueOf(viewHolder.ownerName.getTag()));
                    return;
                }
                String name = user.getNickName();
                // An empty nickname is replaced by the uid, so the following empty check only
                // passes a non-empty name.
                if (TextUtils.isEmpty(name)) {
                    name = String.valueOf(user.getUid());
                }
                if (!TextUtils.isEmpty(name)) {
                    viewHolder.ownerName.setText(name);
                } else {
                    viewHolder.ownerName.setText(String.valueOf(viewHolder.ownerName.getTag()));
                }
            }
        };

        // getUserById runs on a new thread through RxUtil, and the subscriber's callbacks arrive
        // on the Android main thread.
        Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                loadUser(subscriber);
            }

            public void loadUser(Subscriber<? super User> subscriber) {
                try {
                    User user;
                    user = UCManager.getInstance().getUserById(uid, null);
                    subscriber.onNext(user);
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // Runs after onNext or onError. A failed lookup therefore calls onError and
                    // then onCompleted.
                    subscriber.onCompleted();
                }
            }
        })
                .compose(RxUtil.<User>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                .subscribe(viewHolder.subscription);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 albums, positions 0 and 1 are TYPE_ITEM and position 2 is TYPE_SET_MARGIN, so
        // only the final row gets the margin.
        if (getItemCount() != 0 && position < (data.size() - 1)) {
            return TYPE_ITEM;
        } else {
            return TYPE_SET_MARGIN;
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener litener) {
        this.mOnItemClickLitener = litener;
    }

    public List<Album> getData() {
        return data;
    }

    /**
     * RecyclerView ItemView 的单击事件监听器
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
