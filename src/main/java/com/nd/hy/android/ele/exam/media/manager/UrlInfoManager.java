package com.nd.hy.android.ele.exam.media.manager;

import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform's video file URLs as the media's URL infos (type and quality; a missing type is the
 * resource's video type).
 */
public class UrlInfoManager {

    public static List<MediaResource.UrlInfo> transformUrlInfo(List<VideoFileUrl> videoFileUrls, int videoType) {
        List<MediaResource.UrlInfo> urlInfos = new ArrayList<>();
        if (videoFileUrls != null) {
            for (VideoFileUrl fileUrl : videoFileUrls) {
                urlInfos.add(new MediaResource.UrlInfo(fileUrl.getType() == null ? videoType : fileUrl.getType(),
                        fileUrl.getQuality() == null ? 0 : fileUrl.getQuality(), fileUrl.getUrls()));
            }
        }
        return urlInfos;
    }
}
