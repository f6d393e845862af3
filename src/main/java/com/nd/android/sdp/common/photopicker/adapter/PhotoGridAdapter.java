/*
 * Fills a three-column RecyclerView grid with device photos and videos, optionally led by a camera
 * tile, and lets the user tick photos for selection. The photo list and selection calls come from
 * SelectableAdapter: mPhotos, getCurrentPhotos, isSelected, selectPhoto, removePhoto and
 * showCamera. While showCamera is true, every adapter position is one more than its photo index.
 * onCreateViewHolder wires the camera tile once; onBindViewHolder sizes each tile, loads its
 * thumbnail by MediaStore content URI and syncs the checkbox. A checkbox click calls selectPhoto
 * or removePhoto and turns their exceptions into toasts, and addPhotos and addPhoto shift their
 * change notices by the same camera offset.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.PhotoPickerImageLoader;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.event.OnPhotoClickListener;
import com.nd.android.sdp.common.photopicker.utils.FileTooBigException;
import com.nd.android.sdp.common.photopicker.utils.OverRangeException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class PhotoGridAdapter extends SelectableAdapter<PhotoGridAdapter.PhotoViewHolder> {

    /**
     * View types returned by getItemViewType; only position 0 can be the camera tile.
     */
    public static final int ITEM_TYPE_CAMERA = 100;
    public static final int ITEM_TYPE_PHOTO = 101;

    /**
     * Both listeners are read when a click happens, so they may be set before or after items are
     * bound; a null listener makes the click do nothing.
     */
    private OnPhotoClickListener mOnPhotoClickListener = null;
    private View.OnClickListener mOnCameraClickListener = null;

    private LayoutInflater mInflater;
    private final int mImageSize;
    private Context mContext;

    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(200)).build();

    public PhotoGridAdapter(Context context) {

        mContext = context;
        mInflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        // Tile side is a third of the screen width less one item margin; a 1080 px wide screen
        // with a 6 px margin gives 360 - 6 = 354 px.
        mImageSize = widthPixels / 3 - context.getResources().getDimensionPixelOffset(R.dimen.picker_image_item_margin);

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the camera only while showCamera() is true; otherwise it holds the first
        // photo.
        if (showCamera() && position == 0) {
            return ITEM_TYPE_CAMERA;
        } else {
            return ITEM_TYPE_PHOTO;
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = mInflater.inflate(R.layout.picker_item_photo, parent, false);
        final PhotoViewHolder holder = new PhotoViewHolder(itemView);

        // Camera tiles get their look and click handler once here, because RecyclerView only
        // reuses a holder for the same view type; binding then only sets the icon and background.
        if (viewType == ITEM_TYPE_CAMERA) {
            holder.vSelected.setVisibility(View.GONE);
            holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivPlaceholder.setImageBitmap(null);
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCameraClickListener != null) {
                        mOnCameraClickListener.onClick(v);
                    }
                }
            });
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {

        // The cast requires the thumbnail's parent in picker_item_photo to be a RelativeLayout;
        // any other parent throws ClassCastException here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.ivPhoto.getLayoutParams();
        lp.width = mImageSize;
        lp.height = mImageSize;
        holder.ivPhoto.setLayoutParams(lp);

        // The index comes from the holder rather than the position argument, and the click
        // handlers read the holder's position again, so they act on the item's current place.
        final int index = holder.getAdapterPosition();
        final int viewType = getItemViewType(index);

        if (viewType == ITEM_TYPE_PHOTO) {
            //noinspection deprecation
            holder.ivPhoto.setBackgroundColor(mContext.getResources().getColor(R.color.picker_transparent));
            List<Photo> photos = getCurrentPhotos();
            final Photo photo;

            // Skips the camera slot: with the camera shown, adapter index 3 maps to photos.get(2).
            if (showCamera()) {
                photo = photos.get(index - 1);
            } else {
                photo = photos.get(index);
            }

            // The tag records the file-scheme path last requested for this view; if it matches,
            // the load and video badge are left untouched.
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
                        // The placeholder shows until the load completes; failed or cancelled
                        // loads leave it in place.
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

                // Set after the load starts so a later bind of the same photo is recognised.
                holder.ivPhoto.setTag(ImageDownloader.Scheme.FILE.wrap(photo.getPath()));
            }
            // Selection is captured at bind time, and the checkbox click below chooses between
            // select and remove from this captured value, not from the box's live state.
            final boolean isChecked = isSelected(photo);
            holder.vSelected.setChecked(isChecked);
            holder.checkBoxBg.setSelected(isChecked);

            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPhotoClickListener != null) {
                        // Hands over the adapter position and whether the camera is shown, leaving
                        // the listener to subtract the camera offset to find the photo.
                        mOnPhotoClickListener.onClick(holder.ivPhoto, holder.getAdapterPosition(), showCamera());
                    }
                }
            });

            holder.vSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Flips the box at once; notifyItemChanged then rebinds the item so the box
                    // and its background follow isSelected.
                    holder.vSelected.setChecked(!holder.vSelected.isChecked());

                    try {
                        // selectPhoto may throw FileTooBigException or OverRangeException; either
                        // one skips notifyItemChanged and shows a toast instead.
                        if (!isChecked) {
                            selectPhoto(photo);
                        } else {
                            removePhoto(photo);
                        }
                        notifyItemChanged(holder.getLayoutPosition());
                    } catch (FileTooBigException fe) {
                        Toast.makeText(mContext, mContext.getString(R.string.picker_file_too_big),
                                Toast.LENGTH_LONG).show();
                    } catch (OverRangeException oe) {
                        // The over-count message is formatted with the value returned by
                        // getChoosePhotoCount().
                        Toast.makeText(mContext,
                                mContext.getString(R.string.picker_over_max_count_tips, getChoosePhotoCount()),
                                Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else { //相机按钮
            // Only the camera tile reaches this branch.
            holder.ivPhoto.setImageResource(R.drawable.picker_album_icon_camera);
            //noinspection deprecation
            holder.ivPhoto.setBackgroundColor(mContext.getResources().getColor(R.color.color14));
        }

    }

    @Override
    public int getItemCount() {

        // One extra item for the camera tile: 20 photos with the camera shown give 21 items.
        int photoCount = mPhotos.size();
        if (showCamera()) {
            return photoCount + 1;
        } else {
            return photoCount;
        }
    }

    public void addPhotos(List<Photo> photos) {

        int oldRange = mPhotos.size();
        mPhotos.addAll(photos);
        // The insert notice starts after the old photos, shifted past the camera. With 10 photos
        // and the camera shown, adding 5 reports 5 items inserted at adapter position 11.
        notifyItemRangeInserted(showCamera() ? oldRange + 1 : oldRange, mPhotos.size() - oldRange);
    }

    public void addPhoto(int position, Photo photo) {

        // position indexes the photo list, not the adapter; the notice adds one for the camera, so
        // photo index 0 becomes adapter position 1.
        mPhotos.add(position, photo);
        notifyItemInserted(showCamera() ? position + 1 : position);
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {

        this.mOnPhotoClickListener = listener;
    }

    public void setOnCameraClickListener(View.OnClickListener listener) {

        this.mOnCameraClickListener = listener;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private CheckBox vSelected;
        private View checkBoxBg;
        private ImageView ivPlaceholder;
        private ImageView videoIcon;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            vSelected = (CheckBox) itemView.findViewById(R.id.v_selected);
            checkBoxBg = itemView.findViewById(R.id.checkbox_bg);
            ivPlaceholder = (ImageView) itemView.findViewById(R.id.ivPlaceholder);
            videoIcon = (ImageView) itemView.findViewById(R.id.item_photo_video_icon);
        }
    }

}
