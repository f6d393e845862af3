/*
 * Holds one course video as read from JSON by Jackson: cover, playback position, linked document
 * and word, per-page times, the files, subtitles, attachments and URL sets, and report settings.
 * @JsonProperty on a field binds a snake_case key, and fields without it, such as uuid, title,
 * type, duration and drawable, are bound under their own names. The nested static classes describe
 * the entries of each list. Each list is copied when it is set and again when it is read.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class CourseVideo {
    @JsonProperty("front_cover_url")
    private String frontCoverUrl;
    /**
     * An int, so it reads as 0 when current_pos is missing from the JSON.
     */
    @JsonProperty("current_pos")
    private int currentPos;
    private boolean drawable;
    @JsonProperty("link_document_id")
    private String linkDocumentId;
    @JsonProperty("link_word_id")
    private String linkWordId;
    /** 配套文档每页对应的视频秒数 */
    @JsonProperty("link_document_page_times")
    private long[] linkDocumentPageTimes;
    private String uuid;
    private String title;
    private int type;
    private int duration;
    private List<FilesEntity> files;
    private List<SubtitlesEntity> subtitles;
    private List<AttachmentsEntity> attachments;
    private List<UrlsEntity> urls;
    /**
     * Integer rather than int, so a missing or null video_report_interval stays null and callers
     * must check for that before unboxing; videoReportStatus below behaves the same way.
     */
    @JsonProperty("video_report_interval")
    private Integer videoReportInterval;
    @JsonProperty("video_report_status")
    private Integer videoReportStatus;
    @JsonProperty("drawable_pos")
    private long drawablePos;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getLinkDocumentId() {
        return linkDocumentId;
    }

    public void setLinkDocumentId(String linkDocumentId) {
        this.linkDocumentId = linkDocumentId;
    }

    public long[] getLinkDocumentPageTimes() {
        return linkDocumentPageTimes;
    }

    public String getLinkWordId() {
        return linkWordId;
    }

    public void setLinkWordId(String linkWordId) {
        this.linkWordId = linkWordId;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public boolean isDrawable() {
        return drawable;
    }

    public void setDrawable(boolean drawable) {
        this.drawable = drawable;
    }

    public long getDrawablePos() {
        return drawablePos;
    }

    public void setDrawablePos(long drawablePos) {
        this.drawablePos = drawablePos;
    }

    public List<FilesEntity> getFiles() {
        // Returns a new ArrayList on each call, so changes a caller makes to the result do not
        // reach this object; a null list is returned as null rather than as an empty list.
        return files == null ? null : new ArrayList<>(files);
    }

    public void setFiles(List<FilesEntity> files) {
        // A null argument is ignored and the current list is kept, so this setter cannot clear a
        // list once it is set; otherwise a copy is stored, and later changes to the caller's list
        // are not seen.
        if (files == null) {
            return;
        }
        this.files = new ArrayList<>(files);
    }

    /**
     * The same copy and null rules as getFiles and setFiles apply to subtitles, attachments and
     * urls.
     */
    public List<SubtitlesEntity> getSubtitles() {
        return subtitles == null ? null : new ArrayList<>(subtitles);
    }

    public void setSubtitles(List<SubtitlesEntity> subtitles) {
        if (subtitles == null) {
            return;
        }
        this.subtitles = new ArrayList<>(subtitles);
    }

    public List<AttachmentsEntity> getAttachments() {
        return attachments == null ? null : new ArrayList<>(attachments);
    }

    public void setAttachments(List<AttachmentsEntity> attachments) {
        if (attachments == null) {
            return;
        }
        this.attachments = new ArrayList<>(attachments);
    }

    public List<UrlsEntity> getUrls() {
        return urls == null ? null : new ArrayList<>(urls);
    }

    public void setUrls(List<UrlsEntity> urls) {
        if (urls == null) {
            return;
        }
        this.urls = new ArrayList<>(urls);
    }

    public Integer getVideoReportInterval() {
        return videoReportInterval;
    }

    public void setVideoReportInterval(Integer videoReportInterval) {
        this.videoReportInterval = videoReportInterval;
    }

    public Integer getVideoReportStatus() {
        return videoReportStatus;
    }

    public void setVideoReportStatus(Integer videoReportStatus) {
        this.videoReportStatus = videoReportStatus;
    }

    /**
     * One playable file of the video; type, quality, width, height and audio index are plain ints,
     * so any of these keys missing from the JSON reads as 0.
     */
    public static class FilesEntity {
        @JsonProperty("type")
        private int type;
        @JsonProperty("quality")
        private int quality;
        @JsonProperty("width")
        private int width;
        @JsonProperty("height")
        private int height;
        @JsonProperty("audio_index")
        private int audioIndex;
        @JsonProperty("audio_title")
        private String audioTitle;
        @JsonProperty("audio_language")
        private String audioLanguage;
        private int duration;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getAudioIndex() {
            return audioIndex;
        }

        public void setAudioIndex(int audioIndex) {
            this.audioIndex = audioIndex;
        }

        public String getAudioTitle() {
            return audioTitle;
        }

        public void setAudioTitle(String audioTitle) {
            this.audioTitle = audioTitle;
        }

        public String getAudioLanguage() {
            return audioLanguage;
        }

        public void setAudioLanguage(String audioLanguage) {
            this.audioLanguage = audioLanguage;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }

    public static class SubtitlesEntity {
        /**
         * Read from is_default; the getter is named isIsDefault, so code using the bean must call
         * it by that name.
         */
        @JsonProperty("is_default")
        private boolean isDefault;
        private String title;
        private String url;

        public boolean isIsDefault() {
            return isDefault;
        }

        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One file attached to the video, with its alias, size, storage object id and URL; only
     * store_object_id needs an explicit key.
     */
    public static class AttachmentsEntity {
        private String alias;
        private int size;
        @JsonProperty("store_object_id")
        private String storeObjectId;
        private String url;

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getStoreObjectId() {
            return storeObjectId;
        }

        public void setStoreObjectId(String storeObjectId) {
            this.storeObjectId = storeObjectId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * A group of URLs that share one type, quality and audio index; these three numbers have the
     * same names as fields of FilesEntity.
     */
    public static class UrlsEntity {
        @JsonProperty("type")
        private int type;
        @JsonProperty("quality")
        private int quality;
        @JsonProperty("audio_index")
        private int audioIndex;
        @JsonProperty("urls")
        private List<String> urls;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public int getAudioIndex() {
            return audioIndex;
        }

        public void setAudioIndex(int audioIndex) {
            this.audioIndex = audioIndex;
        }

        public List<String> getUrls() {
            // Handled like the outer lists: a null argument leaves the current list in place, and
            // the getter returns a fresh copy or null.
            return urls == null ? null : new ArrayList<>(urls);
        }

        public void setUrls(List<String> urls) {
            if (urls == null) {
                return;
            }
            this.urls = new ArrayList<>(urls);
        }
    }
}
