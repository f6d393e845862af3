// Stand-in for the photo viewer SDK: a picture page (url shown, preview and original urls).
package com.nd.android.sdp.common.photoviewpager.pojo;

public class PicInfo extends Info {

    private String url;
    private String previewUrl;
    private String origUrl;
    private long size;
    private String md5;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getOrigUrl() {
        return origUrl;
    }

    public long getSize() {
        return size;
    }

    public static class Builder {
        private final PicInfo mInfo = new PicInfo();

        public Builder url(String url) {
            mInfo.url = url;
            return this;
        }

        public Builder previewUrl(String previewUrl) {
            mInfo.previewUrl = previewUrl;
            return this;
        }

        public Builder origUrl(String origUrl) {
            mInfo.origUrl = origUrl;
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

        public PicInfo build() {
            return mInfo;
        }
    }
}
