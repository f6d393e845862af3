/*
 * Shows an ordered list of picked photos and videos in a RecyclerView, each item with its
 * thumbnail and the number held in its PhotoWithPosition. onCreateViewHolder inflates one item
 * layout and ViewHolder caches its views. onBindViewHolder reads the entry at the bound position,
 * writes the number, and asks the shared PhotoPickerImageLoader to load a MediaStore content URI
 * built from the photo id. The thumbnail view's tag remembers which photo was last requested, so
 * rebinding the same photo skips a reload. The loader callbacks show or clear a placeholder image
 * under the thumbnail.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerImageLoader;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.entity.PhotoWithPosition;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class DragImageListAdapter extends RecyclerView.Adapter<DragImageListAdapter.ViewHolder> {

    private Context mContext = null;

    /**
     * Held by reference, not copied, so whoever changes this list must notify the adapter
     * afterwards.
     */
    private List<PhotoWithPosition> mPhotoList = null;

    /**
     * Clears the view before each load and decodes to RGB_565, which uses 2 bytes per pixel and no
     * alpha, half of ARGB_8888. It also keeps decoded bitmaps in the memory cache, honours EXIF
     * rotation and fades the image in over 200 ms.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(200)).build();

    public DragImageListAdapter(Context mContext, List<PhotoWithPosition> mPhotoList) {
        this.mContext = mContext;
        this.mPhotoList = mPhotoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.picker_item_drag_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // A null entry binds nothing, so the holder keeps whatever it showed last.
        final PhotoWithPosition photoWithPosition = mPhotoList.get(position);

        if (photoWithPosition != null) {
            final Photo photo = photoWithPosition.photo;
            holder.sortSequence.setText(String.valueOf(photoWithPosition.position));

            // The tag holds the file-scheme form of the path last requested for this view. When it
            // matches the current photo, the thumbnail is already loading or shown, so the video
            // badge and the load are left as they are.
            if (holder.ivPhoto.getTag() == null || !holder.ivPhoto.getTag().equals(ImageDownloader.Scheme.FILE.wrap(photo.getPath()))) {
                String uri;

                if (photo.isVideo()) {
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    uri = "content://media/external/video/media/" + photo.getId();
                } else {
                    holder.videoIcon.setVisibility(View.GONE);
                    uri = "content://media/external/images/media/" + photo.getId();
                }

                PhotoPickerImageLoader.getInstance().displayImage(uri, holder.ivPhoto,
                        options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The placeholder stays under the thumbnail until a load completes; a
                        // failed or cancelled load leaves it showing.
                        holder.ivPlaceholder.setImageResource(R.drawable.general_picture_normal);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        holder.ivPlaceholder.setImageBitmap(null);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingProgress(long progress, long total) {

                    }
                });

                // Set after starting the load so the next bind of this holder can tell whether it
                // already shows this photo.
                holder.ivPhoto.setTag(ImageDownloader.Scheme.FILE.wrap(photo.getPath()));
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the slot rather than the photo when items
        // move.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mPhotoList == null ? 0 : mPhotoList.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        ImageView ivPlaceholder;
        ImageView videoIcon;
        public TextView sortSequence;

        public ViewHolder(View itemView) {
            super(itemView);

            ivPhoto = (ImageView) itemView.findViewById(R.id.item_drag_photo);
            ivPlaceholder = (ImageView) itemView.findViewById(R.id.ivPlaceholder);
            videoIcon = (ImageView) itemView.findViewById(R.id.item_photo_video_icon);
            sortSequence = (TextView) itemView.findViewById(R.id.item_sort_sequence);

        }
    }

}
