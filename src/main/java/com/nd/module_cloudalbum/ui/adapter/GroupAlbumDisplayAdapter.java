/*
 * Shows a group's albums in a RecyclerView. The list can have an optional header view, then one
 * row per album, then an "add album" footer. Row types come from getItemViewType, which reads
 * mHeadView and the data size. onCreateViewHolder and onBindViewHolder both branch on that type,
 * so the header offset has to match across getItemCount, getItemViewType and the index used to
 * read data. Listeners, the long-click row and the header must be set before rows bind, because
 * binding reads them at that moment. Binding also keeps the first default-album title view for the
 * new-user guide.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.DimenUtils;
import com.nd.module_cloudalbum.ui.util.ImageUtils;
import com.nd.module_cloudalbum.ui.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 群相簿Adapter
 */
public class GroupAlbumDisplayAdapter extends RecyclerView.Adapter {
    /**
     * Title view of the first default album (category 1) bound while the guide preference is true.
     * It is set only once and handed out by getDefaultAlbumTitleTv.
     */
    private TextView tvDefaultAlbumTitle;
    //点击接口
    private GroupAlbumDisplayAdapter.OnItemClickLitener mOnItemClickLitener;
    //重命名接口
    private onItemRenameAlbumLintener mOnItemRenameLitener;
    //删除接口
    private onItemDeleteAlbumLintener mOnItemDeleteAlbumLintener;
    //长按的位置
    private int mLongClickPosition = -1;
    /**
     * When non-null, this view is adapter position 0, and every album row moves down one position.
     */
    private View mHeadView;

    private Context mContext;
    /**
     * The caller's list, kept by reference. Adapter positions map onto its indexes, adjusted by
     * the header offset.
     */
    private List<Album> data;
    /**
     * Holds the album most recently bound. Every item bind overwrites it.
     */
    private Album album;
    //是否显示脚布局
    private boolean isShowFooterView = false;
    //脚布局点击事件接口
    private onFooterViewClickInterface mOnFooterViewClickInterface;

    /**
     * Stays false until setLongClickable(true). Until then, long presses are consumed but not
     * passed to the listener.
     */
    private boolean isLongClickAble = false;
    //脚布局View类型
    public static final int TYPE_FOOT = 3;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_HEAD = 1;
    /**
     * Marks the last album row when the album count is odd. That row gets the same bottom margin
     * as the footer.
     */
    public static final int TYPE_SET_MARGIN = 4;

    /**
     * The list must be an ArrayList, or getData's cast fails.
     */
    public GroupAlbumDisplayAdapter (Context context, List list) {
        mContext = context;
        data = list;
    }


    /**
     * Used for both album rows and the footer row. The child views are looked up once per holder.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView coverImage;
        LinearLayout operateLayout;
        TextView deleteText;
        TextView renameText;

        public AlbumViewHolder(final View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(final View itemView) {
            titleText = (TextView) itemView.findViewById(R.id.tv);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_photo);
            operateLayout = (LinearLayout) itemView.findViewById(R.id.rl_operate_album);
            deleteText = (TextView) itemView.findViewById(R.id.tv_delete_album);
            renameText = (TextView) itemView.findViewById(R.id.tv_rename_album);

        }
    }
    //头部对象
    class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The header reuses the single mHeadView instance. The footer inflates the add-album layout,
     * and every other type inflates the album item layout.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEAD) {
            holder = new HeadViewHolder(mHeadView);
        } else {
            if (viewType == TYPE_FOOT) {
                view = LayoutInflater.from(mContext).inflate(R.layout.cloudalbum_item_main_add_album, parent, false);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.cloudalbum_item_main, parent, false);
            }
            holder = new AlbumViewHolder(view);
            // Replaces the inflated layout params with full-width, wrap-content params that carry
            // a 65dp bottom margin.
            if (viewType == TYPE_FOOT || viewType == TYPE_SET_MARGIN) {
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int bottom = DimenUtils.dip2px(parent.getContext(), 65);
                int metrics = DimenUtils.dip2px(parent.getContext(), 10);
                params.setMargins(0, 0, 0, bottom);
                view.setLayoutParams(params);
            }
        }
        return holder;
    }


    /**
     * The header binds nothing. The footer gets a click handler that checks its listener at click
     * time. Album rows fill in title, cover, the edit controls and click handlers from data at the
     * header-adjusted index.
     */
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {

        } else {
            final AlbumViewHolder viewHolder = (AlbumViewHolder) holder;

            if (getItemViewType(position) == TYPE_FOOT) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnFooterViewClickInterface != null)
                            mOnFooterViewClickInterface.onFootViewClickLintener();
                    }
                });
            } else if (getItemViewType(position) == TYPE_ITEM || getItemViewType(position) == TYPE_SET_MARGIN) {
                // With a header, adapter position 3 reads data index 2. The listeners below also
                // receive this data index, not the adapter position.
                int tempPos = position;
                if (mHeadView != null)    //有头部的情况下实际position值要减去1，防止角标越界
                    tempPos -= 1;
                final int pos = tempPos;

                album = data.get(pos);
                // mLongClickPosition is compared as a data index, and -1 shows the controls on no
                // row. This must run on every bind, because a recycled holder keeps the visibility
                // it had last time.
                if (mLongClickPosition == pos) {
                    viewHolder.operateLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.operateLayout.setVisibility(View.GONE);
                }

                // The delete handler is attached only if a listener exists at bind time. If it is
                // set later, rows already on screen do not get it until they rebind.
                if (mOnItemDeleteAlbumLintener != null) {
                    viewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnItemDeleteAlbumLintener.onItemDeleteAlbum(holder.itemView, pos);
                        }
                    });
                }

                if (mOnItemRenameLitener != null) {
                    viewHolder.renameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnItemRenameLitener.onItemRename(holder.itemView, pos);
                        }
                    });
                }

                if (album != null) {
                    // Category 1 and category 3 use fixed string resources. Any other category
                    // shows its own title, cut to fit.
                    if (album.getCategory() == 1) {
                        viewHolder.titleText.setText(R.string.cloudalbum_default_album);
                    } else if (album.getCategory() == 3) {
                        viewHolder.titleText.setText(R.string.cloudalbum_portrait_my_portrait);
                    } else {
                        int totalWidth = DimenUtils.getWindowWidth(mContext);
                        // The available width is half the window minus the item and grid spacing
                        // dimensions. For example, with a 1080px window, two 24px decorations and
                        // a 16px spacing, the title gets 540 - 48 - 16 = 476px before it is
                        // ellipsized.
                        int textWidth = totalWidth / 2 - mContext.getResources().getDimensionPixelSize(R.dimen.cloudalbum_main_album_name_item_decoration) * 2 -
                                mContext.getResources().getDimensionPixelSize(R.dimen.cloudalbum_staggered_grid_spacing_item_decoration);
                        String text = (String) TextUtils.ellipsize(album.getTitle(), viewHolder.titleText.getPaint(), textWidth, TextUtils.TruncateAt.END);
                        CommonUtils.setTextWithEmotion(viewHolder.titleText, text);
                    }

                    //我的头像相簿
                    if (album.getCategory() == 3) {
                        // A missing image or empty src falls back to a bundled drawable, a
                        // different one for the portrait album than for others. Otherwise the
                        // thumbnail URL is built at DEFAULT_THUMB_SIZE.
                        if ((album.getImage() == null) || TextUtils.isEmpty(album.getImage().getSrc())) {
                            viewHolder.coverImage.setImageResource(R.drawable.cloudalbum_portrait_mine_picture_default);
                        } else {
                            String coverImageUrl = CommonUtils.getImageNormalUrl(album.getImage().getSrc(), CommonUtils.DEFAULT_THUMB_SIZE);
                            ImageUtils.display8888dImage(viewHolder.coverImage, coverImageUrl);
                        }
                    } else {
                        if ((album.getImage() == null) || TextUtils.isEmpty(album.getImage().getSrc())) {
                            viewHolder.coverImage.setImageResource(R.drawable.cloudalbum_home_icon_default);
                        } else {
                            String coverImageUrl = CommonUtils.getImageNormalUrl(album.getImage().getSrc(), CommonUtils.DEFAULT_THUMB_SIZE);
                            ImageUtils.display8888dImage(viewHolder.coverImage, coverImageUrl);
                        }
                    }
                }

                if (mOnItemClickLitener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnItemClickLitener.onItemClick(holder.itemView, pos);
                        }
                    });

                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Returns true even when long-click is disabled, so the press is
                            // always consumed and never reaches a parent handler.
                            if (isLongClickAble == true)
                                mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                            return true;

                        }
                    });
                }


                if (album != null && album.getCategory() == 1) {


                    // The preference defaults to true. This keeps the first qualifying title view
                    // and ignores later default albums.
                    if (isShowDefaultAlbumGuide(mContext) && tvDefaultAlbumTitle == null) {

                        tvDefaultAlbumTitle = viewHolder.titleText;

                    }
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing unless the footer flag is set. Otherwise the footer always
        // takes one slot, whatever the flag says. For example, 5 albums with a header gives 7:
        // head at 0, albums at 1–5, footer at 6.
        if (data.size() == 0 && !isShowFooterView)
            return 0;
        else if (mHeadView != null)
            return data.size() + 2;   //有头部，角标容量加2
        else
            return data.size() + 1;
    }
    /**
     * Without a header, positions below data.size() are albums and the rest is the footer. With a
     * header, 0 is the head, 1 through data.size() are albums, and anything higher is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeadView == null)  //没有头部的情况
        {
            if (position < data.size()) {
                if(isSetMarginItem(position))
                return TYPE_SET_MARGIN;
                return TYPE_ITEM;
            } else {
                return TYPE_FOOT;
            }
        } else {    //有头部的情况
            if (position == 0) {
                return TYPE_HEAD;
            } else if (position <= data.size()) {
                if(isSetMarginItem(position))
                    return TYPE_SET_MARGIN;
                return TYPE_ITEM;
            } else {
                return TYPE_FOOT;
            }
        }
    }

    /**
     * Takes an adapter position. With 5 albums it matches position 4 without a header, or position
     * 5 with one. With an even count it never matches.
     */
    public boolean isSetMarginItem(int position){
        if(mHeadView == null){
            if(data.size()%2 == 1 && (position) == data.size()-1){
                return true;
            }
        }else {
            if(data.size()%2 == 1 && (position) == (data.size())){
                return true;
            }
        }
        return false;
    }

    /**
     * RecyclerView ItemView 的单击事件监听器
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * RecyclerView ItemView中Rename文字的事件监听器
     */
    public interface onItemRenameAlbumLintener {
        void onItemRename(View view, int pisition);
    }

    /**
     * RecyclerView ItemView中Delete文字的事件监听器
     */
    public interface onItemDeleteAlbumLintener {
        void onItemDeleteAlbum(View view, int position);
    }

    /**
     * 设置RecyclerView ItemView 的单击事件监听器
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * 设置RecyclerView ItemView中Rename文字点击事件监听
     */
    public void setmOnItemRenameLitener(onItemRenameAlbumLintener mOnItemRenameLitener) {
        this.mOnItemRenameLitener = mOnItemRenameLitener;
    }

    /**
     * 设置RecyclerView ItemView中Delete文字的点击事件监听器
     */
    public void setOnItemDeleteLitener(onItemDeleteAlbumLintener litener) {
        this.mOnItemDeleteAlbumLintener = litener;
    }

    /**
     * 设置RecyclerView ItemView中删除和重命名控件可见的位置
     */
    public void setLongClickPosition(int position) {
        this.mLongClickPosition = position;
    }

    /**
     * 获取ItemView中删除，重命名控件可见的位置
     */
    public int getLongClickPosition() {
        return mLongClickPosition;
    }

    /**
     * 设置脚布局点击事件监听
     */
    public void setOnFooterViewClickInterface(onFooterViewClickInterface l) {
        this.mOnFooterViewClickInterface = l;
    }

    /**
     * 脚布局点击事件接口
     */
    public interface onFooterViewClickInterface {
        void onFootViewClickLintener();
    }

    /**
     * 添加头部布局
     */
    public void addHeaderView(View view) {
        mHeadView = view;
    }

    /**
     * 获取头部布局
     */
    public View getHeaderView() {
        return mHeadView;
    }

    /**
     * 是否显示脚布局
     */
    public void setIsShowFooterView(Boolean bool) {
        this.isShowFooterView = bool;
    }

    /**
     * Controls only whether long presses reach onItemLongClick. The press is consumed either way.
     */
    public void setLongClickable(boolean canLongClick) {
        isLongClickAble = canLongClick;
    }

    /**
     * 获取默认相簿Title，默认相簿新手引导用
     *
     * @return 默认相簿控件
     */
    public TextView getDefaultAlbumTitleTv() {
        return tvDefaultAlbumTitle;
    }


    /**
     * 是否显示默认相簿新手引导
     *
     * @return boolean
     */
    public boolean isShowDefaultAlbumGuide(Context mContext) {
        // Reads the guide flag from shared preferences and returns true when nothing is stored
        // yet.
        return SharedPreferenceUtil.getBooleanPreference(mContext,
                SharedPreferenceUtil.GUIDE_INFO,
                SharedPreferenceUtil.IS_SHOW_DEFALT_ALBUM_GUDIE, true);

    }

    /**
     * 是否有HeadView
     */
    public boolean hasHeadView() {
        return mHeadView == null ? false : true;
    }

    /**
     * 获取数据
     */
    public ArrayList<Album> getData() {
        // Returns the same list the adapter reads, so changes to it show up only after a notify
        // call.
        return (ArrayList<Album>) data;
    }



}
