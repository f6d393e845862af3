// Stand-in for the photo viewer SDK: a video page (the viewer plays its video; getUrl() is its big thumbnail).
package com.nd.android.sdp.common.photoviewpager.pojo;

public class VideoInfo extends Info {

    private String videoUrl;
    private String bigthumb;
    private String thumb;
    private long size;
    private String md5;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String getUrl() {
        return bigthumb;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumb() {
        return thumb;
    }

    @Override
    public String getPreviewUrl() {
        return thumb;
    }

    public long getSize() {
        return size;
    }

    public String getMd5() {
        return md5;
    }

    public static class Builder {
        private final VideoInfo mInfo = new VideoInfo();

        public Builder videoUrl(String videoUrl) {
            mInfo.videoUrl = videoUrl;
            return this;
        }

        public Builder bigthumb(String bigthumb) {
            mInfo.bigthumb = bigthumb;
            return this;
        }

        public Builder thumb(String thumb) {
            mInfo.thumb = thumb;
            return this;
        }

        public Builder size(long size) {
            mInfo.size = size;
            return this;
        }

        public Builder md5(String md5) {
            mInfo.md5 = md5;
            return this;
        }

        public VideoInfo build() {
            return mInfo;
        }
    }
}
