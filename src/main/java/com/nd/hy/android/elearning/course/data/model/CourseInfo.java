/*
 * Holds one course as seen by one user, as a bean of private fields with getter/setter pairs and
 * three nested value types for list entries. Nothing here validates or derives values; each setter
 * stores exactly what it is given. CourseInfo_Adapter reads and writes rows only through Jackson
 * bean properties, so each accessor name fixes a property name and, in snake case, the key it is
 * matched to: getPicUrl/setPicUrl becomes pic_url. Renaming an accessor therefore breaks the link
 * between that property and its column. The three list fields are written as JSON text and turned
 * back into the nested types on load.
 */
package com.nd.hy.android.elearning.course.data.model;

import java.util.List;

/**
 * 课程信息（course_info，按课程与用户）：简介、报名与学习状态、资源数、评价、前置课程与模块设置
 */
public class CourseInfo {
    /**
     * Course id; the adapter stores it under `_id` rather than id, and it forms the primary key
     * together with userId.
     */
    private String id;
    /**
     * Second half of the key: the same course id can be stored once per user, each row with its
     * own registration and progress values.
     */
    private String userId;
    private String title;
    private String picId;
    private String picUrl;
    private String videoId;
    private String videoUrl;
    private int userCount;
    private String userSuit;
    private String description;
    /**
     * This field, progressStatus, courseRegistType, userRegistStatus and statusCode are raw ints;
     * no constants or checks here limit their range.
     */
    private int courseStatus;
    /**
     * totalTime and effectiveTime are ints, while the period pair below is float.
     */
    private int totalTime;
    private int effectiveTime;
    /**
     * The float periods and the int totalPeriodRaw/effectivePeriodRaw are set independently;
     * nothing in this class keeps the two pairs in step.
     */
    private float totalPeriod;
    private float effectivePeriod;
    private int progressStatus;
    private int courseRegistType;
    private int userRegistStatus;
    /**
     * Written as JSON text and rebuilt into ResourceTypeInfoEntity objects by the Jackson read in
     * CourseInfo_Adapter.loadFromCursor; null when the column is NULL or its JSON fails to parse.
     */
    private List<ResourceTypeInfoEntity> resourceTypeInfo;
    /**
     * Per-kind counts set separately from resourceTypeInfo; no code here checks that they agree
     * with it or add up to resourceTotalCount.
     */
    private int videoCount;
    private int documentCount;
    private int exerciseCount;
    private int examCount;
    /**
     * Stored by the adapter as 1 or 0; Jackson still reads the get-prefixed getter
     * getSingleResource as property singleResource.
     */
    private boolean singleResource;
    private int limitAccessCount;
    private int availableAccessCount;
    /**
     * All four times are kept as the strings received; nothing here parses or compares them, and
     * the adapter writes them unchanged.
     */
    private String registStartTime;
    private String registEndTime;
    private String courseStartTime;
    private String courseEndTime;
    private int statusCode;
    private int appraiseTotalNumber;
    /**
     * The adapter binds this float as a double, and the Jackson read narrows it back to float on
     * load.
     */
    private float appraiseAvgStar;
    private String shareWeblink;
    private boolean sequential;
    private int unlockType;
    private boolean passAllPriorCourse;
    /**
     * Each PriorCourse carries its own pass flag, while passAllPriorCourse is a separately stored
     * value and is not computed from this list.
     */
    private List<PriorCourse> priorCourseVos;
    private String customId;
    /**
     * Written as JSON text like the other two lists and read back into ModulSetting objects; may
     * be null.
     */
    private List<ModulSetting> modulSettingVos;
    private int effectivePeriodRaw;
    private int totalPeriodRaw;
    /**
     * favId and isFav are independent fields; setting one leaves the other as it was.
     */
    private String favId;
    /**
     * The accessor pair getIsFav/setIsFav gives Jackson the property name isFav, so its snake-case
     * key is is_fav.
     */
    private boolean isFav;
    private String periodUnit;
    private int urlCount;
    private int vrCount;
    private int resourceTotalCount;
    private int finishResourceCount;
    /**
     * The only boxed number: it can be null, which the adapter writes as SQL NULL, while every
     * primitive field starts at 0 or false until set.
     */
    private Integer progressPercent;

    /**
     * Jackson derives property id from this pair, and the adapter maps that one property to the
     * `_id` column by name.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getUserSuit() {
        return userSuit;
    }

    public void setUserSuit(String userSuit) {
        this.userSuit = userSuit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public float getTotalPeriod() {
        return totalPeriod;
    }

    public void setTotalPeriod(float totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public float getEffectivePeriod() {
        return effectivePeriod;
    }

    public void setEffectivePeriod(float effectivePeriod) {
        this.effectivePeriod = effectivePeriod;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public int getCourseRegistType() {
        return courseRegistType;
    }

    public void setCourseRegistType(int courseRegistType) {
        this.courseRegistType = courseRegistType;
    }

    public int getUserRegistStatus() {
        return userRegistStatus;
    }

    public void setUserRegistStatus(int userRegistStatus) {
        this.userRegistStatus = userRegistStatus;
    }

    public List<ResourceTypeInfoEntity> getResourceTypeInfo() {
        return resourceTypeInfo;
    }

    public void setResourceTypeInfo(List<ResourceTypeInfoEntity> resourceTypeInfo) {
        this.resourceTypeInfo = resourceTypeInfo;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getDocumentCount() {
        return documentCount;
    }

    public void setDocumentCount(int documentCount) {
        this.documentCount = documentCount;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public void setExerciseCount(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    /**
     * Get-prefixed boolean getter; Jackson accepts it as well as an is-prefix, so the property
     * stays singleResource.
     */
    public boolean getSingleResource() {
        return singleResource;
    }

    public void setSingleResource(boolean singleResource) {
        this.singleResource = singleResource;
    }

    public int getLimitAccessCount() {
        return limitAccessCount;
    }

    public void setLimitAccessCount(int limitAccessCount) {
        this.limitAccessCount = limitAccessCount;
    }

    public int getAvailableAccessCount() {
        return availableAccessCount;
    }

    public void setAvailableAccessCount(int availableAccessCount) {
        this.availableAccessCount = availableAccessCount;
    }

    public String getRegistStartTime() {
        return registStartTime;
    }

    public void setRegistStartTime(String registStartTime) {
        this.registStartTime = registStartTime;
    }

    public String getRegistEndTime() {
        return registEndTime;
    }

    public void setRegistEndTime(String registEndTime) {
        this.registEndTime = registEndTime;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public void setCourseEndTime(String courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getAppraiseTotalNumber() {
        return appraiseTotalNumber;
    }

    public void setAppraiseTotalNumber(int appraiseTotalNumber) {
        this.appraiseTotalNumber = appraiseTotalNumber;
    }

    public float getAppraiseAvgStar() {
        return appraiseAvgStar;
    }

    public void setAppraiseAvgStar(float appraiseAvgStar) {
        this.appraiseAvgStar = appraiseAvgStar;
    }

    public String getShareWeblink() {
        return shareWeblink;
    }

    public void setShareWeblink(String shareWeblink) {
        this.shareWeblink = shareWeblink;
    }

    /**
     * Same get-prefix form as getSingleResource; the property name is sequential.
     */
    public boolean getSequential() {
        return sequential;
    }

    public void setSequential(boolean sequential) {
        this.sequential = sequential;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public boolean getPassAllPriorCourse() {
        return passAllPriorCourse;
    }

    public void setPassAllPriorCourse(boolean passAllPriorCourse) {
        this.passAllPriorCourse = passAllPriorCourse;
    }

    public List<PriorCourse> getPriorCourseVos() {
        return priorCourseVos;
    }

    public void setPriorCourseVos(List<PriorCourse> priorCourseVos) {
        this.priorCourseVos = priorCourseVos;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public List<ModulSetting> getModulSettingVos() {
        return modulSettingVos;
    }

    public void setModulSettingVos(List<ModulSetting> modulSettingVos) {
        this.modulSettingVos = modulSettingVos;
    }

    public int getEffectivePeriodRaw() {
        return effectivePeriodRaw;
    }

    public void setEffectivePeriodRaw(int effectivePeriodRaw) {
        this.effectivePeriodRaw = effectivePeriodRaw;
    }

    public int getTotalPeriodRaw() {
        return totalPeriodRaw;
    }

    public void setTotalPeriodRaw(int totalPeriodRaw) {
        this.totalPeriodRaw = totalPeriodRaw;
    }

    public String getFavId() {
        return favId;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }

    /**
     * Renaming this getter would change the Jackson property and so the key the adapter binds it
     * under.
     */
    public boolean getIsFav() {
        return isFav;
    }

    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public int getUrlCount() {
        return urlCount;
    }

    public void setUrlCount(int urlCount) {
        this.urlCount = urlCount;
    }

    public int getVrCount() {
        return vrCount;
    }

    public void setVrCount(int vrCount) {
        this.vrCount = vrCount;
    }

    public int getResourceTotalCount() {
        return resourceTotalCount;
    }

    public void setResourceTotalCount(int resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

    public int getFinishResourceCount() {
        return finishResourceCount;
    }

    public void setFinishResourceCount(int finishResourceCount) {
        this.finishResourceCount = finishResourceCount;
    }

    public Integer getProgressPercent() {
        return progressPercent;
    }

    public void setProgressPercent(Integer progressPercent) {
        this.progressPercent = progressPercent;
    }

    /**
     * 某类资源的数量
     */
    public static class ResourceTypeInfoEntity {
        /**
         * Filled by Jackson from JSON objects with keys type and count, names that snake case
         * leaves unchanged.
         */
        private int type;
        private int count;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * 前置课程及是否已通过
     */
    public static class PriorCourse {
        /**
         * Each JSON entry is written and read with keys course_id, title and pass, because the
         * adapter's mapper uses snake case for nested objects too.
         */
        private String courseId;
        private String title;
        private boolean pass;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean getPass() {
            return pass;
        }

        public void setPass(boolean pass) {
            this.pass = pass;
        }
    }

    /**
     * 模块设置：模块类型及是否开启
     */
    public static class ModulSetting {
        /**
         * type is a string here while ResourceTypeInfoEntity.type is an int; status is an int with
         * no range check.
         */
        private String type;
        private int status;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
