/*
 * Queries the external MediaStore files table and turns its rows into Photo and PhotoDirectory
 * objects wrapped in RxJava Observables. Queries run only when the Observable is subscribed, and
 * each cursor is closed in a finally block. getMedias and getPhotoDirs drop rows with zero size.
 * Each row must also point to an existing, non-empty file that is not inside a .thumbnails folder.
 * The IStrategy supplies the media-type filter and, for folder lists, the id and name of the
 * combined top entry plus an extra video folder.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.entity.PhotoDirectory;
import com.nd.android.sdp.common.photopicker.strategy.IStrategy;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class MediaStoreHelper {

	/**
	 * Columns read by cursorToPhoto for each media row.
	 */
	private static final String[] IMAGE_PROJECTION = { "_id", "_data", "date_added",
			MediaStore.Files.FileColumns.MEDIA_TYPE };

	/**
	 * Per-folder columns; count(_id) becomes the folder's item count once rows are grouped by
	 * parent.
	 */
	private static final String[] DIR_PROJECTION = {
			"_id",
			"_data",
			MediaStore.Files.FileColumns.PARENT,
			"date_added",
			MediaStore.Files.FileColumns.MEDIA_TYPE,
			"count(_id)"};

	/**
	 * Any negative parentId other than -2 leaves getMedias without a folder filter.
	 */
	public static final int ID_ALL_PHOTO_PARENT = -1;

	public static Observable<Photo> getMedias(final Context context, final int parentId, final IStrategy strategy, final int offset, final int limit) {
		return Observable.create(new Observable.OnSubscribe<Photo>() {
			@Override
			public void call(Subscriber<? super Photo> subscriber) {
				Cursor data = null;
				try {
					Uri contentUri = MediaStore.Files.getContentUri("external");
					ContentResolver contentResolver = context.getContentResolver();
					String selection = "";
					selection += "_size>0 AND ";
					// -2 表示只取视频
					if (parentId == -2) {
						selection += MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
					} else {
						selection += strategy.getSelection();
						// A non-negative parentId limits results to that folder, e.g. parentId 12
						// adds AND parent=12.
						if (parentId >= 0) {
							selection += " AND " + MediaStore.Files.FileColumns.PARENT + "=" + parentId;
						}
					}

					String order = "date_added" + " DESC";
					// Paging is appended to the sort order, so offset 40 and limit 20 give
					// date_added DESC limit 40,20; a limit of 0 or less returns every match.
					if (limit > 0 && offset >= 0) {
						order += " limit " + offset + "," + limit;
					}

					data = contentResolver.query(contentUri, IMAGE_PROJECTION, selection, null, order);
					// A null cursor yields an empty, completed stream.
					if (null == data) {
						subscriber.onCompleted();
						return;
					}
					while (data.moveToNext()) {
						Photo photo = cursorToPhoto(data);
						if (null != photo) {
							subscriber.onNext(photo);
						}
					}
					subscriber.onCompleted();
				} finally {
					if (null != data) {
						data.close();
					}
				}
			}
		});
	}

	@Nullable
	private static Photo cursorToPhoto(Cursor data) {
		Photo photo = null;
		// Returns null for an empty path, a missing or empty file, or a file inside a .thumbnails
		// folder, so callers skip such rows.
		String path = data.getString(data.getColumnIndexOrThrow("_data"));
		if (!TextUtils.isEmpty(path)) {
			int columnIndexOrThrow_id = data.getColumnIndexOrThrow("_id");
			if (columnIndexOrThrow_id != -1) {
				int id = data.getInt(columnIndexOrThrow_id);
				File file = new File(path);
				String parentName = file.getParentFile().getName();
				if (file.exists() && file.length() > 0 && !parentName.equalsIgnoreCase(".thumbnails")) {
					boolean isVideo = data.getInt(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
					photo = new Photo(id, path, isVideo);
				}
			}
		}
		return photo;
	}

	public static Observable<List<PhotoDirectory>> getPhotoDirs(final Context context, final IStrategy strategy) {
		return Observable.create(new Observable.OnSubscribe<PhotoDirectory>() {
			@Override
			public void call(Subscriber<? super PhotoDirectory> subscriber) {
				Cursor data = null;
				try {
					Uri contentUri = MediaStore.Files.getContentUri("external");
					ContentResolver contentResolver = context.getContentResolver();
					String selection = "";
					selection += "_size>0 AND ";
					// 类型
					selection += strategy.getSelection();
					// Relies on the provider wrapping the selection in parentheses: this text
					// closes that group and appends GROUP BY parent, giving one row per folder
					// with its count.
					selection += " and 1=1) group by (parent ";
					String order = "date_added" + " DESC";
					data = contentResolver.query(contentUri, DIR_PROJECTION, selection, null, order);

					if (null == data) {
						subscriber.onCompleted();
						return;
					}

					while (data.moveToNext()) {
						int parentId = data.getInt(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.PARENT));
						long coverId = data.getLong(data.getColumnIndexOrThrow("_id"));
						String path = data.getString(data.getColumnIndexOrThrow("_data"));
						int count = data.getInt(data.getColumnIndexOrThrow("count(_id)"));

						if (!TextUtils.isEmpty(path)){
							File file = new File(path);
							String parentName = file.getParentFile().getName();

							// The row's file gives the folder name, and the row's id becomes the
							// cover id.
							if (file.exists() && file.length() > 0 && !parentName.equalsIgnoreCase(".thumbnails")) {
								int mediaType = data.getInt(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
								boolean isVideo = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

								subscriber.onNext(new PhotoDirectory(parentId, coverId, parentName, count, isVideo));
							}
						}
					}
					subscriber.onCompleted();
				} finally {
					if (null != data) {
						data.close();
					}
				}
			}
		}).toList().map(new Func1<List<PhotoDirectory>, List<PhotoDirectory>>() {
			@Override
			public List<PhotoDirectory> call(List<PhotoDirectory> photoDirectories) {
				// Prepends a combined entry whose count is the sum over all folders, e.g. 5 and 7
				// give 12, and whose cover is the first folder's; an empty list is returned
				// unchanged.
				if (!photoDirectories.isEmpty()){
					int count = 0;
					// 可以用 fold 取代
					for (PhotoDirectory photoDirectory : photoDirectories){
						count += photoDirectory.getCount();
					}
					final PhotoDirectory firstDir = photoDirectories.get(0);
					final PhotoDirectory photoDirectory = new PhotoDirectory(strategy.getTopParentId(), firstDir.getCoverId(), strategy.getBtnText(context), count, firstDir
							.isCoverVideo());
					photoDirectories.add(0, photoDirectory);
				}
				return photoDirectories;
			}
		}).zipWith(strategy.getVideoDir(context), new Func2<List<PhotoDirectory>, PhotoDirectory, List<PhotoDirectory>>() {
			@Override
			public List<PhotoDirectory> call(List<PhotoDirectory> photoDirectories, PhotoDirectory photoDirectory) {
				if (null != photoDirectory) {
					// The strategy's video folder goes right after the combined entry, or first
					// when the list is empty; a null folder is not added.
					photoDirectories.add(Math.min(1, photoDirectories.size()), photoDirectory);
				}
				return photoDirectories;
			}
		});
	}

	/**
	 * Looks up each path with its own parameterised query and emits the results as one list in
	 * input order. Paths with no store row, or that fail the file checks, are dropped. Null or
	 * empty input yields a single null list.
	 */
	public static Observable<List<Photo>> toPhotos(@NonNull final Context context, @Nullable final List<String> paths) {
		if (null != paths && !paths.isEmpty()) {
			return Observable.create(new Observable.OnSubscribe<Photo>() {
				@Override
				public void call(Subscriber<? super Photo> subscriber) {
					for (int i = 0; i < paths.size(); i++){
						Cursor data = null;
						String path = paths.get(i);
						try {
							Uri contentUri = MediaStore.Files.getContentUri("external");
							ContentResolver contentResolver = context.getContentResolver();
							String selection = "_data" + " = ?";
							data = contentResolver.query(contentUri, IMAGE_PROJECTION, selection, new String[]{path}, null);
							Log.d("SQL", "call: " + selection);
							if (null == data) {
								subscriber.onCompleted();
								break;
							}
							Photo photo = null;
							if (data.moveToFirst()){
								photo = cursorToPhoto(data);
							}
							if (null != photo){
								subscriber.onNext(photo);
							}
						} finally {
							if (null != data) {
								data.close();
							}
						}
					}
					subscriber.onCompleted();
				}
			}).toList();
		} else {
			return Observable.just(null);
		}
	}
}
