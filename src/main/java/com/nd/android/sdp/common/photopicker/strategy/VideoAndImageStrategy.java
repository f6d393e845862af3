/*
 * Extends the images-only strategy to list images and videos together. It keeps the parent's
 * camera rule and top id -1, widens the selection with an OR on media_type, and changes the label.
 * getVideoDir builds the extra all-videos directory lazily from a MediaStore query.
 */
package com.nd.android.sdp.common.photopicker.strategy;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoDirectory;

import java.util.concurrent.Callable;

import rx.Observable;

public class VideoAndImageStrategy extends OnlyImageStrategy {

    public VideoAndImageStrategy(boolean showCamera) {
        super(showCamera);
    }

    @Override
    public String getSelection() {
        // The brackets keep the OR together as one condition if this selection is later joined
        // with other terms by AND.
        return "(" + super.getSelection() + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
    }

    @Override
    public String getBtnText(Context context) {
        return context.getString(R.string.picker_video_image);
    }

    /**
     * All videos, newest as cover; null when there are none.
     */
    @Override
    public Observable<PhotoDirectory> getVideoDir(final Context context) {
        // fromCallable runs the query only on subscription, and on the subscriber's scheduler, not
        // when getVideoDir is called.
        return Observable.fromCallable(new Callable<PhotoDirectory>() {
            @Override
            public PhotoDirectory call() {
                // _size>0 leaves out empty files. Sorting by date_added DESC puts the newest video
                // first, so row 0 becomes the cover.
                Cursor data = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                        new String[]{"_id"}, "_size>0 AND " + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, null, "date_added DESC");
                if (data == null) {
                    return null;
                }
                try {
                    // With no videos, the callable emits null, which matches the "no video
                    // directory" value of the other strategies.
                    if (!data.moveToFirst()) {
                        return null;
                    }
                    // Count is the total number of matching rows, not just the rows read.
                    return new PhotoDirectory(-2, data.getLong(0), context.getString(R.string.picker_all_video),
                            data.getCount(), true);
                } finally {
                    data.close();
                }
            }
        });
    }
}
