/*
 * Data holder for a course catalog as the snake_case JSON converter fills it. It has a root node
 * with id, title and sort number, a chapter tree under children, and resources attached directly
 * to the root. Chapters nest through ChildrenEntity, whose own children list repeats the same
 * shape to any depth, and each level has its own resource list. The nested converter classes hand
 * JsonTypeConverter a Jackson TypeReference for the full generic type, so the element type
 * survives erasure.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;
import java.util.List;

/**
 * 课程目录（course_catalog）：章节树 children 与根下资源 resource_list，及最后学习的资源
 */
public class CourseCatalog {
    private String id;
    private String title;
    private int sortNum;
    private boolean resourceFlag;
    /**
     * No initializer, so a catalog without chapters leaves this null rather than empty; a walk
     * over the tree must check for that.
     */
    private List<ChildrenEntity> children;
    /**
     * Read from the resource_list key under the client's snake_case naming, and null when it is
     * absent.
     */
    private List<ResourceListEntity> resourceList;
    private String lastStudyResourceType;
    private String last_study_resource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * Uses a get prefix on a boolean; Jackson accepts it as the accessor of the resourceFlag
     * property just as it would an is prefix.
     */
    public boolean getResourceFlag() {
        return resourceFlag;
    }

    public void setResourceFlag(boolean resourceFlag) {
        this.resourceFlag = resourceFlag;
    }

    public List<ChildrenEntity> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenEntity> children) {
        this.children = children;
    }

    public List<ResourceListEntity> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<ResourceListEntity> resourceList) {
        this.resourceList = resourceList;
    }

    public String getLastStudyResourceType() {
        return lastStudyResourceType;
    }

    public void setLastStudyResourceType(String lastStudyResourceType) {
        this.lastStudyResourceType = lastStudyResourceType;
    }

    /**
     * The underscore name gives the Jackson property last_study_resource, which the snake_case
     * strategy leaves unchanged, so it matches the same key as a camel-case field would.
     */
    public String getLast_study_resource() {
        return last_study_resource;
    }

    public void setLast_study_resource(String last_study_resource) {
        this.last_study_resource = last_study_resource;
    }

    /**
     * 章节：标题、资源与子章节
     */
    public static class ChildrenEntity {
        private String id;
        private String title;
        private List<ResourceListEntity> resourceList;
        /**
         * This is where the tree recurses: sub-chapters use this same class, so a full walk must
         * descend through children as well as read resourceList at each level.
         */
        private List<ChildrenEntity> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ResourceListEntity> getResourceList() {
            return resourceList;
        }

        public void setResourceList(List<ResourceListEntity> resourceList) {
            this.resourceList = resourceList;
        }

        public List<ChildrenEntity> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenEntity> children) {
            this.children = children;
        }

        /**
         * A raw List would make Jackson build maps. The anonymous TypeReference subclass keeps
         * List<ChildrenEntity>, so the elements come back as chapter objects.
         */
        public static class ChildListConverter extends JsonTypeConverter<List<ChildrenEntity>> {
            public ChildListConverter() {
                super(new TypeReference<List<ChildrenEntity>>() {
                });
            }
        }
    }

    /**
     * 资源：类型 resource_type（0 视频 1 文档 2 练习 3 链接 4 VR，101-105 NDR），学习状态 status（0 未学 1 在学 2 完成），链接资源的地址 url
     */
    public static class ResourceListEntity {
        private String resourceId;
        private String uuid;
        private String name;
        private int resourceType;
        private int status;
        private int duration;
        /**
         * A long rather than an int, so values above 2147483647 fit.
         */
        private long fileSize;
        private boolean locked;
        private boolean downloadable;
        private int star;
        private int score;
        /**
         * Stays null when the reply has no experience settings, so callers must check it before
         * reading canExperience.
         */
        private ExperienceConfig experienceConfig;
        private String url;

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public boolean getLocked() {
            return locked;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        /**
         * Uses an is prefix while the other booleans here use get; Jackson maps both to their
         * properties.
         */
        public boolean isDownloadable() {
            return downloadable;
        }

        public void setDownloadable(boolean downloadable) {
            this.downloadable = downloadable;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public ExperienceConfig getExperienceConfig() {
            return experienceConfig;
        }

        public void setExperienceConfig(ExperienceConfig experienceConfig) {
            this.experienceConfig = experienceConfig;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Same TypeReference approach as ChildListConverter, here for lists of resources.
         */
        public static class ResListConverter extends JsonTypeConverter<List<ResourceListEntity>> {
            public ResListConverter() {
                super(new TypeReference<List<ResourceListEntity>>() {
                });
            }
        }
    }

    /**
     * 资源的试学设置：是否可试学，试学时长（秒）
     */
    public static class ExperienceConfig implements Serializable {
        private boolean canExperience;
        /**
         * An Integer rather than an int, so a missing length stays null and is not confused with a
         * length of 0.
         */
        private Integer experienceLength;

        public boolean getCanExperience() {
            return canExperience;
        }

        public void setCanExperience(boolean canExperience) {
            this.canExperience = canExperience;
        }

        /**
         * Returns the boxed value; unboxing it into an int while it is null throws a
         * NullPointerException.
         */
        public Integer getExperienceLength() {
            return experienceLength;
        }

        public void setExperienceLength(Integer experienceLength) {
            this.experienceLength = experienceLength;
        }
    }
}
