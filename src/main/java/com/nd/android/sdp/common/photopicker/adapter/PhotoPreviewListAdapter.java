/*
 * Lists the currently picked photos and videos as thumbnails in a RecyclerView, each with a close
 * button. Binding loads the thumbnail through the shared PhotoPickerImageLoader from a MediaStore
 * content URI. It uses the view's tag to skip reloading the same photo and shows a placeholder
 * image while the load runs. Tapping close hands the bound Photo to the OnPreviewCloseListener
 * given to setCloseListener; the adapter itself does not remove it from its list.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.sdp.common.photopicker.PhotoPickerImageLoader;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.event.OnPreviewCloseListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class PhotoPreviewListAdapter extends RecyclerView.Adapter<PhotoPreviewListAdapter.PreviewViewHolder> {

    private Context mContext = null;

    /**
     * Held by reference; whoever changes it must notify the adapter.
     */
    private List<Photo> mPhotoList = null;

    /**
     * Read when close is tapped, so it can be set after items are bound; while null, close does
     * nothing.
     */
    private OnPreviewCloseListener mCloseListener = null;

    /**
     * Same loading settings as the other adapters: reset before load, RGB_565 decoding, memory
     * cache, EXIF rotation, 200 ms fade-in.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(200)).build();

    public PhotoPreviewListAdapter(Context context, List<Photo> photoList) {

        this.mContext = context;
        this.mPhotoList = photoList;
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.picker_item_photo_preview, parent, false);
        return new PreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PreviewViewHolder holder, int position) {

        // Any exception while binding, such as a position past the end of the list, is printed and
        // swallowed, leaving the holder with its previous content.
        try {
            final Photo photo = mPhotoList.get(position);

            // A null entry binds nothing, not even the close button.
            if (photo != null) {
                // The tag holds the file-scheme path last requested for this view; a match means
                // the thumbnail and video badge are already set for this photo.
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
                            // The placeholder stays visible until a load completes; a failed or
                            // cancelled load leaves it showing.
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

                    // Set after the load starts so the next bind of this holder can tell whether
                    // it already shows this photo.
                    holder.ivPhoto.setTag(ImageDownloader.Scheme.FILE.wrap(photo.getPath()));

                }

                // Rebound on every bind so the click hands over the photo now bound to this
                // holder, not one from an earlier bind.
                holder.ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mCloseListener != null) {
                            mCloseListener.onClose(photo);
                        }
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCloseListener(OnPreviewCloseListener listener) {
        mCloseListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mPhotoList == null ? 0 : mPhotoList.size();
    }

    public static class PreviewViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private ImageView ivClose;
        public ImageView ivPlaceholder;
        public ImageView videoIcon;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.item_preview_photo);
            ivClose = (ImageView) itemView.findViewById(R.id.item_preview_close);
            ivPlaceholder = (ImageView) itemView.findViewById(R.id.ivPlaceholder);
            videoIcon = (ImageView) itemView.findViewById(R.id.item_photo_video_icon);
        }
    }
}
