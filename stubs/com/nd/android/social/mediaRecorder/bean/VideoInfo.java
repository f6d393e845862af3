// Stand-in for the media recorder module's VideoInfo: a recorded video (file, thumbnail, size, length).
package com.nd.android.social.mediaRecorder.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String videoFilePath;
    private final String videoThumbImgPath;
    private final int videoDuration;
    private final long videoSize;
    private final int width;
    private final int height;

    public VideoInfo(String videoFilePath, String videoThumbImgPath, int videoDuration, long videoSize, int width, int height) {
        this.videoFilePath = videoFilePath;
        this.videoThumbImgPath = videoThumbImgPath;
        this.videoDuration = videoDuration;
        this.videoSize = videoSize;
        this.width = width;
        this.height = height;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public String getVideoThumbImgPath() {
        return videoThumbImgPath;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
