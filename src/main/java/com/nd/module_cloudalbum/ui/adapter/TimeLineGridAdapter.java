/*
 * Shows the photos of one time-line group as a grid of thumbnails, with a GIF badge and, in
 * group-owned albums, a badge on the current user's own photos. Selection state is not kept here
 * but in static fields of TimeLineAdapter, so every group's grid reads and writes the same
 * selected-photo set, selected-group set and selecting flag. Checkbox changes go through
 * selectPhoto or unSelectPhoto, which update that shared state and report back through
 * RefreshItemListener. When not selecting, a tap on a thumbnail asks the listener to open the
 * photo viewer for this group.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.emotion.library.view.SquareImageView;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.util.CloudalbumGlobalParam;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.ImageUtils;

import java.util.ArrayList;

public class TimeLineGridAdapter extends BaseAdapter {

    /**
     * Index of this grid's group in the outer time line, used as the key for a fully selected
     * group and passed back on refresh and on opening the viewer.
     */
    private int mCurrentGroupPosition;

    private ArrayList<PhotoExt> mPhotoExts;

    private Context mContext;

    private RefreshItemListener mRefreshItemListener;

    private String mOwnerType;

    public TimeLineGridAdapter(Context context, ArrayList<PhotoExt> photoExts, int currentPosition, RefreshItemListener refreshItemListener, String ownerType) {
        mContext = context;
        mPhotoExts = photoExts;
        mCurrentGroupPosition = currentPosition;
        mRefreshItemListener = refreshItemListener;
        mOwnerType = ownerType;
    }

    /**
     * Adds the photo only if it is absent, so a repeated check event changes nothing and fires no
     * callback; once the shared set holds every photo of this group, the group is marked fully
     * selected and its row is refreshed.
     */
    private void selectPhoto(int position){
        if (!TimeLineAdapter.mSelectedPhotoExts.contains( mPhotoExts.get(position))){
            TimeLineAdapter.mSelectedPhotoExts.add(mPhotoExts.get(position));
            if (TimeLineAdapter.mSelectedPhotoExts.containsAll(mPhotoExts)){
                // Group positions are stored as strings, so group 3 is kept as "3"; unSelectPhoto
                // removes it in the same form.
                TimeLineAdapter.mSelectedPositions.add(mCurrentGroupPosition+"");
                mRefreshItemListener.refreshItem(mCurrentGroupPosition);
            }
            mRefreshItemListener.selectionChanged();
        }
    }

    /**
     * Removing any one photo means the group can no longer be fully selected, so the group mark is
     * dropped, and the row refreshed, only when it was there.
     */
    private void unSelectPhoto(int position){
        if (TimeLineAdapter.mSelectedPhotoExts.contains( mPhotoExts.get(position))) {
            TimeLineAdapter.mSelectedPhotoExts.remove(mPhotoExts.get(position));

            if (TimeLineAdapter.mSelectedPositions.contains(mCurrentGroupPosition+"")){
                TimeLineAdapter.mSelectedPositions.remove(mCurrentGroupPosition+"");
                mRefreshItemListener.refreshItem(mCurrentGroupPosition);
            }

            mRefreshItemListener.selectionChanged();
        }
    }

    @Override
    public int getCount() {
        return mPhotoExts.size();
    }

    @Override
    public PhotoExt getItem(int position) {
        return mPhotoExts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, not ids taken from the photos.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GridViewHolder gridViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cloudalbum_item_timelinegrid, null);
            gridViewHolder = new GridViewHolder();

            gridViewHolder.photoImage = (SquareImageView) convertView.findViewById(R.id.iv_timeline_griditem_photo);
            gridViewHolder.selectBox = (CheckBox) convertView.findViewById(R.id.cb_timeline_griditem_selector);
            gridViewHolder.byMeIcon = (ImageView) convertView.findViewById(R.id.iv_is_byme);
            gridViewHolder.gifIcon = (ImageView) convertView.findViewById(R.id.iv_is_gif);

            convertView.setTag(gridViewHolder);
        } else {
            gridViewHolder = (GridViewHolder) convertView.getTag();
        }

        Photo photo = mPhotoExts.get(position).getPhoto();
        // The thumbnail is loaded from a URL built from the image source at the time-line
        // thumbnail size.
        String url = CommonUtils.getImageNormalUrl(photo.getImage().getSrc(), CommonUtils.TIMELINE_THUMB_SIZE);
        ImageUtils.display8888dImage(gridViewHolder.photoImage, url);

        String mime = photo.getImage().getMime();
        // The literal is the receiver, so a null mime simply hides the badge.
        if ("gif".equals(mime))
        {
            gridViewHolder.gifIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            gridViewHolder.gifIcon.setVisibility(View.GONE);
        }

        // Every branch sets the visibility explicitly, because a recycled cell would otherwise
        // keep the badge state of the photo it showed before.
        if ("OWNER_TYPE_GROUP".equals(mOwnerType))
        {
            if (CloudalbumGlobalParam.isCurrentUser(photo.getUserId()))
            {
                gridViewHolder.byMeIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                gridViewHolder.byMeIcon.setVisibility(View.GONE);
            }
        }
        else
        {
            gridViewHolder.byMeIcon.setVisibility(View.GONE);
        }

        if (TimeLineAdapter.mIsSelecting) {
            gridViewHolder.selectBox.setVisibility(View.VISIBLE);

            // The old listener is detached first, since it captured the previous photo's position;
            // restoring the checked state would otherwise select or unselect that other photo.
            gridViewHolder.selectBox.setOnCheckedChangeListener(null);
            if (TimeLineAdapter.mSelectedPhotoExts.contains( mPhotoExts.get(position))) {
                gridViewHolder.selectBox.setChecked(true);
            }
            else {
                gridViewHolder.selectBox.setChecked(false);
            }
            // The final position captured here ties this checkbox to this photo until the cell is
            // bound again.
            gridViewHolder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectPhoto(position);
                    } else {
                        unSelectPhoto(position);
                    }

                }
            });
        } else {
            gridViewHolder.selectBox.setVisibility(View.GONE);
        }

        final GridViewHolder finalHolder = gridViewHolder;
        // While selecting, a tap flips the checkbox, which runs the checked-change listener above,
        // so taps and checkbox clicks share the same select path.
        gridViewHolder.photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeLineAdapter.mIsSelecting) {
                    finalHolder.selectBox.setChecked(!finalHolder.selectBox.isChecked());
                } else {
                    mRefreshItemListener.onOpenPhotoScanPage(mPhotoExts, position, mCurrentGroupPosition);
                }
            }
        });

        return convertView;
    }


    private class GridViewHolder {
        private SquareImageView photoImage;
        private CheckBox selectBox;
        public ImageView byMeIcon;
        private ImageView gifIcon;

    }

    /**
     * refreshItem receives a group position, not a grid position; selectionChanged follows each
     * real change in the shared selection.
     */
    public interface RefreshItemListener {

        void refreshItem(int position);

        void selectionChanged();

        void onOpenPhotoScanPage(ArrayList<PhotoExt> photos, int position, int groupPosition);

    }

}
