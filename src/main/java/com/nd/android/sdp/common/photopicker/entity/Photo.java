/*
 * Describes one MediaStore image or video by row id, file path and video flag, and can be
 * parcelled between components. fromPath looks a path up in the external Files table by its _data
 * column to fill in the id and media type. Equality and hashing use only the path, so copies with
 * different ids or flags still match in sets and lists.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * A picture or video of the MediaStore; two photos with the same path are the same photo.
 */
public class Photo implements Parcelable {

    private int id;
    private String path;
    private boolean isVideo;

    public Photo(int id, String path, boolean isVideo) {
        this.id = id;
        this.path = path;
        this.isVideo = isVideo;
    }

    /**
     * The MediaStore entry of a file, or null while the file is not in it (yet).
     */
    public static Photo fromPath(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        // Matches the exact stored path, so a path spelled differently from MediaStore's _data
        // value finds no row.
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{"_id", MediaStore.Files.FileColumns.MEDIA_TYPE}, "_data = ?", new String[]{path}, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Column 0 is _id and column 1 is media_type, in projection order; any type other than
            // video, images included, gives isVideo false.
            return new Photo(cursor.getInt(0), path, cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        } finally {
            // Closes the cursor on every exit after the query succeeded, including the early
            // return for an empty result.
            cursor.close();
        }
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return isVideo;
    }

    @Override
    public boolean equals(Object o) {
        // A null path never equals anything, not even the same object, while hashCode gives it 0.
        return o instanceof Photo && path != null && path.equals(((Photo) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order id, path, flag must match the read order in CREATOR.createFromParcel.
        dest.writeInt(id);
        dest.writeString(path);
        dest.writeByte((byte) (isVideo ? 1 : 0));
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in.readInt(), in.readString(), in.readByte() != 0);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
