/*
 * Models a video's resource record from the service as an ORM model, with Jackson mapping JSON
 * properties onto the fields. Scalar fields hold plain values, while files, subtitles and
 * attachments are lists of small nested entities. Each entity carries a TypeConverter that turns
 * its list into JSON text for a single database column and back again. All three converters share
 * the package-level toJson and fromJson helpers, which use the mapper from ObjectMapperUtils and
 * return null whenever Jackson throws an IOException.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.IOException;
import java.util.List;

/**
 * 视频资源（类型 1 为音频）；存于 video_resource 表，主键为视频 id
 */
public class VideoResource extends BaseModel {

    /**
     * The JSON key "id" maps here, so the value arrives under the name videoId that the getters
     * and VideoFileUrl use.
     */
    @JsonProperty("id")
    private String videoId;
    /**
     * Primitive ints read as 0 when the JSON omits them, unlike the boxed fields in VideoFileUrl,
     * which stay null.
     */
    private int videoType;
    private String title;
    private int resourceStatus;
    private int defaultAudioIndex;
    private int appId;
    private int duration;
    private String frontCoverUrl;
    private int screenshotInterval;
    private String screenshotPath;
    private int screenshotWidth;
    private int screenshotHeight;
    private String linkDocumentId;
    private String linkWordId;
    /**
     * These three lists stay null when the JSON omits them, so callers must check for null before
     * iterating.
     */
    private List<FilesEntity> files;
    private List<SubtitlesEntity> subtitles;
    private List<AttachmentsEntity> attachments;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResourceStatus() {
        return resourceStatus;
    }

    public void setResourceStatus(int resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    public int getDefaultAudioIndex() {
        return defaultAudioIndex;
    }

    public void setDefaultAudioIndex(int defaultAudioIndex) {
        this.defaultAudioIndex = defaultAudioIndex;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public int getScreenshotInterval() {
        return screenshotInterval;
    }

    public void setScreenshotInterval(int screenshotInterval) {
        this.screenshotInterval = screenshotInterval;
    }

    public String getScreenshotPath() {
        return screenshotPath;
    }

    public void setScreenshotPath(String screenshotPath) {
        this.screenshotPath = screenshotPath;
    }

    public int getScreenshotWidth() {
        return screenshotWidth;
    }

    public void setScreenshotWidth(int screenshotWidth) {
        this.screenshotWidth = screenshotWidth;
    }

    public int getScreenshotHeight() {
        return screenshotHeight;
    }

    public void setScreenshotHeight(int screenshotHeight) {
        this.screenshotHeight = screenshotHeight;
    }

    public String getLinkDocumentId() {
        return linkDocumentId;
    }

    public void setLinkDocumentId(String linkDocumentId) {
        this.linkDocumentId = linkDocumentId;
    }

    public String getLinkWordId() {
        return linkWordId;
    }

    public void setLinkWordId(String linkWordId) {
        this.linkWordId = linkWordId;
    }

    public List<FilesEntity> getFiles() {
        return files;
    }

    public void setFiles(List<FilesEntity> files) {
        this.files = files;
    }

    public List<SubtitlesEntity> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<SubtitlesEntity> subtitles) {
        this.subtitles = subtitles;
    }

    public List<AttachmentsEntity> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsEntity> attachments) {
        this.attachments = attachments;
    }

    /**
     * One file of the video; quality is a String here, whereas VideoFileUrl holds quality as an
     * Integer.
     */
    public static class FilesEntity {
        private String url;
        private String quality;

        public String getUrl() {
            return url;
        }

        public String getQuality() {
            return quality;
        }

        /**
         * Stores the whole list as one JSON text column. A list that fails to serialize is stored
         * as null, and text that fails to parse reads back as null.
         */
        public static class FilesConverter extends TypeConverter<String, List<FilesEntity>> {

            @Override
            public String getDBValue(List<FilesEntity> model) {
                return toJson(model);
            }

            @Override
            public List<FilesEntity> getModelValue(String data) {
                // The anonymous TypeReference subclass keeps the element type at run time, so
                // Jackson builds FilesEntity objects instead of generic maps.
                return fromJson(data, new TypeReference<List<FilesEntity>>() { });
            }
        }
    }

    /**
     * A subtitle track: the URL of its file and its language.
     */
    public static class SubtitlesEntity {
        private String url;
        private String language;

        public String getUrl() {
            return url;
        }

        public String getLanguage() {
            return language;
        }

        /**
         * Same round trip as FilesConverter, applied to the subtitle list.
         */
        public static class SubtitlesConverter extends TypeConverter<String, List<SubtitlesEntity>> {

            @Override
            public String getDBValue(List<SubtitlesEntity> model) {
                return toJson(model);
            }

            @Override
            public List<SubtitlesEntity> getModelValue(String data) {
                return fromJson(data, new TypeReference<List<SubtitlesEntity>>() { });
            }
        }
    }

    /**
     * An attachment: its URL and display name.
     */
    public static class AttachmentsEntity {
        private String url;
        private String name;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        /**
         * Same round trip as FilesConverter, applied to the attachment list.
         */
        public static class AttachmentsConver extends TypeConverter<String, List<AttachmentsEntity>> {

            @Override
            public String getDBValue(List<AttachmentsEntity> model) {
                return toJson(model);
            }

            @Override
            public List<AttachmentsEntity> getModelValue(String data) {
                return fromJson(data, new TypeReference<List<AttachmentsEntity>>() { });
            }
        }
    }

    /**
     * Package-level so all three nested converters can call it. An IOException is caught and null
     * returned, so a list that cannot be written is stored as null instead of the save throwing.
     */
    static String toJson(Object model) {
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Takes the target type as a TypeReference so one helper serves every list type, and any
     * IOException, such as malformed JSON text, yields null.
     */
    static <T> T fromJson(String data, TypeReference<T> type) {
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(data, type);
        } catch (IOException e) {
            return null;
        }
    }
}
