/*
 * Supplies the photo-directory rows of a ListView popup, each showing a cover thumbnail, the
 * directory name, its item count and a video badge. The adapter starts empty and only grows
 * through addDirs, which appends and refreshes the list. getView follows the convertView pattern:
 * a new row gets a ViewHolder stored as its tag, and a recycled row reuses that holder.
 * ViewHolder.bindData fills the views and starts the cover load through PhotoPickerImageLoader.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerImageLoader;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoDirectory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class PopupDirectoryListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter; addDirs copies entries into it, so later adds or removals on the
     * caller's list are not seen.
     */
    private final List<PhotoDirectory> mPhotoDirectories = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public PopupDirectoryListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mPhotoDirectories.size();
    }

    @Override
    public PhotoDirectory getItem(int position) {
        return mPhotoDirectories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from PhotoDirectory.hashCode(), so two directories with equal hash codes share
        // an id.
        return mPhotoDirectories.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A fresh row keeps its ViewHolder in its tag; a recycled row gets it back from there
        // instead of looking up its views again.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.picker_item_directory, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bindData(mPhotoDirectories.get(position));

        return convertView;
    }

    public void addDirs(List<PhotoDirectory> photoDirectories) {

        // Appends without removing duplicates: calling addDirs twice with the same list shows each
        // directory twice.
        mPhotoDirectories.addAll(photoDirectories);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public ImageView ivCover;
        public TextView tvName;
        public TextView tvCount;
        public ImageView ivVideoIcon;

        /**
         * Each holder builds its own options: RGB_565 decoding, memory cache, EXIF rotation and a
         * 200 ms fade-in.
         */
        private final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(200)).build();

        public ViewHolder(View rootView) {
            this.ivCover = (ImageView) rootView.findViewById(R.id.iv_dir_cover);
            this.tvName = (TextView) rootView.findViewById(R.id.tv_dir_name);
            this.tvCount = (TextView) rootView.findViewById(R.id.tv_dir_count);
            this.ivVideoIcon = (ImageView) rootView.findViewById(R.id.iv_video_icon);
        }

        public void bindData(PhotoDirectory photoDirectory) {

            // Stops once the hosting activity is finishing, so no string lookup or image load
            // starts for a closing screen.
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                return;
            }

            // A null directory leaves the row's previous content in place.
            if (photoDirectory == null) {
                return;
            }
            tvName.setText(photoDirectory.getName());
            // The directory count is formatted into the picker_image_count string.
            tvCount.setText(mContext.getString(R.string.picker_image_count, photoDirectory.getCount()));

            // the video directory has id -2
            ivVideoIcon.setVisibility(photoDirectory.getId() == -2 ? View.VISIBLE : View.GONE);

            String uri;
            // isCoverVideo, not the directory id, decides which MediaStore table the cover id is
            // looked up in.
            if (photoDirectory.isCoverVideo()) {
                uri = "content://media/external/video/media/" + photoDirectory.getCoverId();
            } else {
                uri = "content://media/external/images/media/" + photoDirectory.getCoverId();
            }
            // Loaded without a listener; resetViewBeforeLoading clears a recycled row's old cover
            // before the new one arrives.
            PhotoPickerImageLoader.getInstance().displayImage(uri, ivCover, options);
        }
    }
}
