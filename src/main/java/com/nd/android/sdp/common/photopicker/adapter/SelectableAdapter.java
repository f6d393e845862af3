/*
 * Keeps a RecyclerView adapter's list of shown photos beside a separate list of selected ones, and
 * applies the selection rules to them. selectPhoto checks file size and the mMaxCount limit before
 * adding. Each change to the selection made through selectPhoto or removePhoto refreshes the
 * affected row through notifyItem and tells the OnItemCheckListener. When the camera flag is on,
 * adapter positions run one ahead of mPhotos indexes.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.event.OnItemCheckListener;
import com.nd.android.sdp.common.photopicker.event.Selectable;
import com.nd.android.sdp.common.photopicker.utils.FileTooBigException;
import com.nd.android.sdp.common.photopicker.utils.OverRangeException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements
		Selectable {
	private static final String TAG = SelectableAdapter.class.getSimpleName();
	/**
	 * When true, adapter positions run one ahead of mPhotos indexes; see notifyItem.
	 */
	private boolean mHasCamera = true;
	private OnItemCheckListener mOnItemCheckListener = null;
	protected final List<Photo> mPhotos = new ArrayList<>();
	/**
	 * 选中的图片
	 */
	private final List<Photo> mSelectedPhotoList = new ArrayList<>();
	/**
	 * Upper bound on selections; zero until setmMaxCount is called.
	 */
	private int mMaxCount;
	private boolean isOriginal;

	public boolean isOriginal() {
		return isOriginal;
	}

	public void setIsOriginal(boolean isOriginal) {
		this.isOriginal = isOriginal;
	}

	public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
		this.mOnItemCheckListener = onItemCheckListener;
	}

	@Override
	public boolean isSelected(Photo photo) {
		return mSelectedPhotoList.contains(photo);
	}

	public List<Photo> getCurrentPhotos() {
		return mPhotos;
	}

	public int photoSize() {
		return getCurrentPhotos().size();
	}

	@Override
	public List<Photo> getSelectedPhotos() {
		return mSelectedPhotoList;
	}

	public void setSelectedPhotos(List<Photo> photos) {

		// Replaces the whole selection and skips null entries; the listener is told once for each
		// photo added.
		mSelectedPhotoList.clear();
		for (Photo photo : photos) {
			if (null != photo) {
				mSelectedPhotoList.add(photo);
				mOnItemCheckListener.OnItemCheck();
			}
		}
	}

	public void selectPhoto(Photo photo) throws OverRangeException, FileTooBigException {
		File file = new File(photo.getPath());
		// A photo whose file does not exist is ignored, with no change and no error.
		if (file.exists()) {
			if (!photo.isVideo()) {
				// Images over 10 MiB (10,485,760 bytes) and videos over 500 MiB are refused before
				// the selection is touched.
				if (file.length() > 10 * 1024 * 1024) {
					throw new FileTooBigException("file is too big");
				}
			} else {
				if (file.length() > 500 * 1024 * 1024) {
					throw new FileTooBigException("file is too big");
				}
			}

			// With a limit of one, selecting another photo replaces the current one: the old row
			// is refreshed and dropped so the new photo can be added below.
			if (1 == mMaxCount && mSelectedPhotoList.size() == 1) {
				notifyItem(mSelectedPhotoList.get(0));
				mSelectedPhotoList.remove(0);
			} else if (mSelectedPhotoList.contains(photo)) {
				mSelectedPhotoList.remove(photo);
			} else if (isMax()) {
				throw new OverRangeException("Over Maximum Range ");

			}

			mSelectedPhotoList.add(photo);
			notifyItem(photo);
			mOnItemCheckListener.OnItemCheck();
		}
	}

	private void notifyItem(Photo photo) {
		// A photo that is not in mPhotos has no row, so nothing is refreshed; with the camera on,
		// list index 3 refreshes adapter position 4.
		int position = getCurrentPhotos().indexOf(photo);
		if (position < 0)
			return;
		if (mHasCamera)
			++position;
		notifyItemChanged(position);
	}

	public void removePhoto(Photo photo) {
		mSelectedPhotoList.remove(photo);
		notifyItem(photo);
		mOnItemCheckListener.OnItemCheck();
	}

	public List<Photo> getList() {
		return mSelectedPhotoList;
	}

	public int getChoosePhotoCount() {
		return mSelectedPhotoList.size();
	}

	public void setmMaxCount(int maxCount) {
		this.mMaxCount = maxCount;
	}

	public void clear() {
		// Empties only the shown photos; the selection list is kept.
		mPhotos.clear();
		if (null != mOnItemCheckListener)
			mOnItemCheckListener.OnItemCheck();
		notifyDataSetChanged();
	}

	public int getmMaxCount() {
		return mMaxCount;
	}

	public String getBtnText(Context context,@StringRes int res) {
		String text = context.getResources().getString(res);
		// With 2 of 9 chosen, a label Send becomes Send(2/9); with none chosen the bare label is
		// returned.
		if (0 == getChoosePhotoCount()) {
			return text;
		} else {
			return text + "(" +getChoosePhotoCount() + "/"+ mMaxCount +")";
		}
	}

	public String getPreviewBtnText(Context context) {
		return context.getResources().getString(R.string.picker_preview);
	}

	public boolean isMax() {
		return getChoosePhotoCount() == mMaxCount;
	}

	public boolean isSendEnable(){
		return 0 < getChoosePhotoCount();
	}

	public boolean isContains(Photo photo) {
		return mSelectedPhotoList.contains(photo);
	}

	public void setShowCamera(boolean hasCamera) {
		mHasCamera = hasCamera;
	}

	public boolean showCamera() {
		return mHasCamera;
	}
}
