/*
 * Backs the album chooser list. Adapter positions 0 and 1 are fixed rows and the albums follow, so
 * an album's index equals its position minus two. The head row reuses the view passed to the
 * constructor, and the add row calls onItemAddAlbum. Album rows show a radio button that is
 * checked when their index equals mSelectedPosition, and they report clicks to the listener by
 * index.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.CommonUtils;

import java.util.List;

/**
 * 上传时选相册：第 0 行是页头（照片与标题），第 1 行是"新建相册"，之后是相册（类型 3），点击的是相册的下标
 */
public class AlbumSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_LABEL = 2;
    private static final int TYPE_ALBUM = 3;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onItemAddAlbum();
    }

    private final Context mContext;
    private final List<Album> mAlbums;
    private final View mHeadView;
    /**
     * This is an album index, not an adapter position; it starts at 0, so the first album is
     * checked until it is changed.
     */
    private int mSelectedPosition;
    private OnItemClickLitener mListener;

    public AlbumSelectAdapter(Context context, List<Album> albums, View headView) {
        mContext = context;
        mAlbums = albums;
        mHeadView = headView;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        mListener = listener;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the value; the radio buttons change when rows are next bound.
        mSelectedPosition = selectedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : position == 1 ? TYPE_LABEL : TYPE_ALBUM;
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus the albums: three albums give five items, and a null list still
        // gives two.
        return 2 + (mAlbums == null ? 0 : mAlbums.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The head row uses the caller's single view instead of inflating one.
        View view = viewType == TYPE_HEAD ? mHeadView
                : LayoutInflater.from(mContext).inflate(viewType == TYPE_LABEL ? R.layout.cloudalbum_item_album_add
                : R.layout.cloudalbum_item_album_select, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_LABEL) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemAddAlbum();
                    }
                }
            });
        }
        // The head and add rows have no album data to bind.
        if (getItemViewType(position) != TYPE_ALBUM) {
            return;
        }
        // Example: position 4 maps to album index 2.
        final int index = position - 2;
        Album album = mAlbums.get(index);
        // An album of the default category shows a fixed localized name in place of its title.
        CommonUtils.setTextWithEmotion((TextView) holder.itemView.findViewById(R.id.tv_album_name),
                album.getCategory() == Album.CATEGORY_DEFAULT ? mContext.getString(R.string.cloudalbum_default_album) : album.getTitle());
        ((RadioButton) holder.itemView.findViewById(R.id.rb_album_select)).setChecked(index == mSelectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, index);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClick(v, index);
                }
                // Returning true consumes the long press even without a listener, so no click
                // follows it.
                return true;
            }
        });
    }
}
