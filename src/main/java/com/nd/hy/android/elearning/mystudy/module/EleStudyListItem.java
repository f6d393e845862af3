/*
 * Holds one study-list entry as parsed from JSON, with each @JsonProperty tying a snake_case key
 * to a field, and exposes it through getters and setters. Most getters return the stored value
 * unchanged, so boxed fields read as null when the key was absent. Three getters instead fill in a
 * default and write it back into the field, so the object changes the first time they are read.
 * The nested ListConverter lets DBFlow keep a whole list of these entries in one string column by
 * handing the work to ConvertUtils in both directions.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * <p/>
 * 学习列表  项目model
 * projects
 */
public class EleStudyListItem {
    //报名
    @JsonProperty("apply_time")
    private String applyTime;
    //最后学习记录时间
    @JsonProperty("last_study_time")
    private String lastStudyTime;
    //最后学习的课程名
    @JsonProperty("last_study_course_name")
    private String lastStudyCourseName;
    //最后学习的课程ID
    @JsonProperty("last_study_course_id")
    private String lastStudyCourseId;

    //资源总数量
    @JsonProperty("resource_total_count")
    private Integer resourceTotalCount;
    //课程数量
    @JsonProperty("course_count")
    private Integer courseCount;
    //考试数量
    @JsonProperty("exam_count")
    private Integer examCount;
    //项目ID
    @JsonProperty("project_id")
    private Integer projectId;
    //项目名
    @JsonProperty("object_name")
    private String objectName;
    //项目ID
    @JsonProperty("object_id")
    private String objectId;
    //封面
    @JsonProperty("cover_url")
    private String coverUrl;
    //1 非在线培训(公开课), 2 在线培训
    @JsonProperty("object_type")
    private Integer objectType;

    //课程学完时间单位。D按天。M按月
    @JsonProperty("period_unit")
    private String periodUnit;
    //课程学完时间
    @JsonProperty("period")
    private double period;

    //课程类型
    @JsonProperty("object_type_name")
    private String objectTypeName;

    //课程标签组
    @JsonProperty("tag_names")
    private String[] tagNames;

    //状态
    @JsonProperty("status")
    private Integer status;

    //考试结果
    @JsonProperty("exam_result")
    private Integer examResult;

    //进度
    @JsonProperty("progress")
    private Integer progress;

    //培训是否免费
    @JsonProperty("amount")
    private Integer amount;
    //报名截至时间
    @JsonProperty("apply_end_time")
    private String applyEndTime;
    //培训截至时间
    @JsonProperty("end_time")
    private String endTime;

    //培训已学习进度
    @JsonProperty("had_period")
    private double hadPeriod;

    /**
     * 完成资源数量
     */
    @JsonProperty("finish_resource_count")
    private Integer finishResourceCount;
    /**
     * 有效资源数量
     */
    @JsonProperty("effective_resource_count")
    private Integer effectiveResourceCount;

    /**
     * 平均评分
     */
    @JsonProperty("avg_score")
    private Float avg_score;

    /**
     * 有效评分
     */
    @JsonProperty("effective_score")
    private Float effectiveScore;
    /**
     * 总评分
     */
    @JsonProperty("total_score")
    private Float totalScore;
    /**
     * 有效星
     */
    @JsonProperty("effective_star")
    private Integer effectiveStar;

    /**
     * 总星
     */
    @JsonProperty("total_star")
    private Integer totalStar;

    /**
     * Boxed, so the result is null when the response carried no progress key; callers that unbox
     * it must check first.
     */
    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    /**
     * All time fields are kept as the raw strings from the response; nothing in this class parses
     * or compares them.
     */
    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getLastStudyCourseName() {
        return lastStudyCourseName;
    }

    public void setLastStudyCourseName(String lastStudyCourseName) {
        this.lastStudyCourseName = lastStudyCourseName;
    }

    public Integer getExamCount() {
        return examCount;
    }

    public void setExamCount(Integer examCount) {
        this.examCount = examCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getExamResult() {
        return examResult;
    }

    public void setExamResult(Integer examResult) {
        this.examResult = examResult;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    /**
     * period is a primitive double, so a missing key leaves it at 0.0 rather than null, and
     * callers cannot tell "absent" from "zero".
     */
    public double getPeriod() {
        return period;
    }

    public void setPeriod(double period) {
        this.period = period;
    }

    /**
     * The setter takes any Integer, including null or values other than the two listed in the
     * field comment; no check is made here.
     */
    public Integer getObjectType() {
        return objectType;
    }

    public void setObjectType(Integer objectType) {
        this.objectType = objectType;
    }

    public String getObjectTypeName() {
        return objectTypeName;
    }

    public void setObjectTypeName(String objectTypeName) {
        this.objectTypeName = objectTypeName;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLastStudyTime() {
        return lastStudyTime;
    }

    public void setLastStudyTime(String lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    /**
     * Like period, hadPeriod is primitive and defaults to 0.0, so a ratio such as hadPeriod /
     * period divides by zero when both keys were missing.
     */
    public double getHadPeriod() {
        return hadPeriod;
    }

    public void setHadPeriod(double hadPeriod) {
        this.hadPeriod = hadPeriod;
    }

    public String getLastStudyCourseId() {
        return lastStudyCourseId;
    }

    public void setLastStudyCourseId(String lastStudyCourseId) {
        this.lastStudyCourseId = lastStudyCourseId;
    }

    public Integer getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(Integer courseCount) {
        this.courseCount = courseCount;
    }

    /**
     * Returned as stored, so it may be null; it is not defaulted the way the star counts are.
     */
    public Integer getFinishResourceCount() {
        return finishResourceCount;
    }

    public void setFinishResourceCount(Integer finishResourceCount) {
        this.finishResourceCount = finishResourceCount;
    }

    public Integer getResourceTotalCount() {
        return resourceTotalCount;
    }

    public void setResourceTotalCount(Integer resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

    public Integer getEffectiveResourceCount() {
        return effectiveResourceCount;
    }

    public void setEffectiveResourceCount(Integer effectiveResourceCount) {
        this.effectiveResourceCount = effectiveResourceCount;
    }

    /**
     * The getter and setter keep the field's underscore spelling; other code refers to them by
     * these exact names.
     */
    public Float getAvg_score() {
        return avg_score;
    }

    public void setAvg_score(Float avg_score) {
        this.avg_score = avg_score;
    }

    public Float getEffectiveScore() {
        return effectiveScore;
    }

    public void setEffectiveScore(Float effectiveScore) {
        this.effectiveScore = effectiveScore;
    }

    public Float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Float totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Lazily replaces a null count with 0 and stores it, so the int return never fails to unbox;
     * after the first call the field holds 0, not null, for anything that reads it later.
     */
    public int getEffectiveStar() {
        if (effectiveStar == null) {
            effectiveStar = 0;
        }
        return effectiveStar;
    }

    /**
     * Takes a primitive int, so the field can only become null through JSON binding or initial
     * state, never through this setter.
     */
    public void setEffectiveStar(int effectiveStar) {
        this.effectiveStar = effectiveStar;
    }

    /**
     * Same null-to-0 write-back as getEffectiveStar, but the boxed type is kept in the signature
     * even though the result is never null.
     */
    public Integer getTotalStar() {

        if (totalStar == null) {
            totalStar = 0;
        }
        return totalStar;
    }

    /**
     * Unlike setEffectiveStar, this accepts null, which the next getTotalStar call turns back into
     * 0.
     */
    public void setTotalStar(Integer totalStar) {
        this.totalStar = totalStar;
    }

    /**
     * Swaps a null or empty array for a one-element array holding an empty string, e.g. null
     * becomes [""], so callers can read index 0 without a length check; the replacement is stored
     * in the field.
     */
    public String[] getTagNames() {
        if (tagNames == null || tagNames.length == 0) {
            tagNames = new String[1];
            tagNames[0] = "";
        }
        return tagNames;
    }

    public void setTagNames(String[] tagNames) {
        this.tagNames = tagNames;
    }

    /**
     * DBFlow type converter that stores a List of items as one String column; how faithful the
     * round trip is depends entirely on ConvertUtils.
     */
    public static class ListConverter extends TypeConverter<String, List<EleStudyListItem>> {
        @Override
        public String getDBValue(List<EleStudyListItem> model) {
            // Serializes the whole list into the string written to the database.
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<EleStudyListItem> getModelValue(String data) {
            // Rebuilds the list from the stored string, using the class literal so ConvertUtils
            // knows the element type.
            return ConvertUtils.getModelListValue(data, EleStudyListItem.class);
        }
    }
}
