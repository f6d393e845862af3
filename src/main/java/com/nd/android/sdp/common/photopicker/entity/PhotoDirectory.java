/*
 * A plain holder for one entry of the directory list: its id, display name, item count and cover
 * item. Only the cover can change after construction, through setCoverId.
 */
package com.nd.android.sdp.common.photopicker.entity;

/**
 * A folder of the directory popup: its MediaStore parent id (-1 all, -2 all videos), cover and count.
 */
public class PhotoDirectory {

    private int id;
    /**
     * The MediaStore _id of the cover item; VideoAndImageStrategy fills it with the newest video's
     * id.
     */
    private long coverId;
    private String name;
    /**
     * Number of items in the directory; for the all-videos entry it is the row count of the video
     * query.
     */
    private int count;
    private boolean isCoverVideo;

    public PhotoDirectory(int id, long coverId, String name, int count, boolean isCoverVideo) {
        this.id = id;
        this.coverId = coverId;
        this.name = name;
        this.count = count;
        this.isCoverVideo = isCoverVideo;
    }

    public int getId() {
        return id;
    }

    public long getCoverId() {
        return coverId;
    }

    public void setCoverId(long coverId) {
        this.coverId = coverId;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public boolean isCoverVideo() {
        return isCoverVideo;
    }
}
