/*
 * Holds one exam entry of the cached exam list. Jackson fills it from JSON through the
 * JsonProperty key on each field, and plain getters and setters expose it. Every field is a boxed
 * type or a String, so an absent key leaves it null; only getLastStatus substitutes a value for
 * null. The nested ListConverter lets a whole list of these entries be stored in one database
 * column, which the exam list adapter uses for its items column.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * 我的考试数据类
 */
public class EleExamListItem  {

  /**
   * Begin and end times are kept as raw strings; this class does no parsing of them.
   */
  @JsonProperty("begin_time")
  private String beginTime;

  /**
   * The JSON key, not the field name, decides what fills this field. Renaming the field keeps the
   * mapping as long as the annotation stays the same.
   */
  @JsonProperty("candicate_count")
  private Integer candicateCount;

  @JsonProperty("last_status")
  private Integer lastStatus;

  @JsonProperty("total_score")
  private Integer totalScore;

  @JsonProperty("exam_times")
  private Integer examTimes;

  /**
   * currentStatus is held as a String, while the other status fields are Integer.
   */
  @JsonProperty("current_status")
  private String currentStatus;

  @JsonProperty("best_status")
  private Integer bestStatus;

  @JsonProperty("remain_chance")
  private Integer remainChance;

  @JsonProperty("exam_id")
  private String examId;

  @JsonProperty("title")
  private String title;

  @JsonProperty("duration")
  private Integer duration;

  /**
   * The scores here are Double while totalScore is Integer, so fractional best and passing scores
   * are kept.
   */
  @JsonProperty("best_scores")
  private Double bestScores;

  @JsonProperty("passing_score")
  private Double passingScore;

  @JsonProperty("end_time")
  private String endTime;

  @JsonProperty("exam_chance")
  private Integer examChance;

  @JsonProperty("best_pass_status")
  private Integer bestPassStatus;

  @JsonProperty("custom_name")
  private String customName;

  @JsonProperty("custom_type")
  private String customType;

  @JsonProperty("custom_id")
  private String customId;

  /**
   *  考试考试开始时间
   * @return
   */
  public String getBeginTime() {
    return beginTime;
  }

  public void setBeginTime(String beginTime) {
    this.beginTime = beginTime;
  }

  /**
   * 兼容考试详细和列表的考试人数
   * @return
   */
  public Integer getCandicateCount() {
    return candicateCount;
  }

  public void setCandicateCount(Integer candicateCount) {
    this.candicateCount = candicateCount;
  }

  /**
   * 兼容考试详细和列表的最近状态，为空时返回 -128。
   * @return
   */
  public Integer getLastStatus() {
    // Because of this substitution the getter never returns null, even though setLastStatus
    // accepts null.
    return lastStatus == null ? -128 : lastStatus ;
  }

  public void setLastStatus(Integer lastStatus) {
    this.lastStatus = lastStatus;
  }

  /**
   * 兼容考试详细和列表的总成绩。
   * @return
   */
  public Integer getTotalScore() {
    return totalScore;
  }

  public void setTotalScore(Integer totalScore) {
    this.totalScore = totalScore;
  }

  /**
   *  参与考试的次数
   * @return
   */
  public Integer getExamTimes() {
    return examTimes;
  }

  public void setExamTimes(Integer examTimes) {
    this.examTimes = examTimes;
  }

  /**
   * 提交试卷的状态
   * @return
   */
  public String getCurrentStatus() {
    return currentStatus;
  }

  public void setCurrentStatus(String currentStatus) {
    this.currentStatus = currentStatus;
  }

  /**
   * 兼容考试详细和列表的最好状态。
   * @return
   */
  public Integer getBestStatus() {
    return bestStatus;
  }

  public void setBestStatus(Integer bestStatus) {
    this.bestStatus = bestStatus;
  }

  /**
   * 剩余的参与次数
   * @return
   */
  public Integer getRemainChance() {
    return remainChance;
  }

  public void setRemainChance(Integer remainChance) {
    this.remainChance = remainChance;
  }

  /**
   * 考试ID
   * @return
   */
  public String getExamId() {
    return examId;
  }

  public void setExamId(String examId) {
    this.examId = examId;
  }

  /**
   * 考试标题
   * @return
   */
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * 考试时长
   * @return
   */
  public Integer getDuration() {
    return duration;
  }

  public void setDuration(Integer duration) {
    this.duration = duration;
  }

  /**
   * 最好成绩
   * @return
   */
  public Double getBestScores() {
    return bestScores;
  }

  public void setBestScores(Double bestScores) {
    this.bestScores = bestScores;
  }

  /**
   * 及格分数
   * @return
   */
  public Double getPassingScore() {
    return passingScore;
  }

  public void setPassingScore(Double passingScore) {
    this.passingScore = passingScore;
  }

  /**
   * 考试结束的时间
   * @return
   */
  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  /**
   * 该用户最大的参与次数
   * @return
   */
  public Integer getExamChance() {
    return examChance;
  }

  public void setExamChance(Integer examChance) {
    this.examChance = examChance;
  }

  /**
   * 最好是否及格
   * @return
   */
  public Integer getBestPassStatus() {
    return bestPassStatus;
  }

  public void setBestPassStatus(Integer bestPassStatus) {
    this.bestPassStatus = bestPassStatus;
  }

  /**
   * 自定义的名字
   * @return
   */
  public String getCustomName() {
    return customName;
  }

  public void setCustomName(String customName) {
    this.customName = customName;
  }

  /**
   * 自定义的类型
   * @return
   */
  public String getCustomType() {
    return customType;
  }

  public void setCustomType(String customType) {
    this.customType = customType;
  }

  /**
   * 自定义的id
   * @return
   */
  public String getCustomId() {
    return customId;
  }

  public void setCustomId(String customId) {
    this.customId = customId;
  }



  /**
   * Converts a whole List of entries to one String for a database column and back again, with
   * ConvertUtils doing both directions.
   */
  public static class ListConverter extends TypeConverter<String, List<EleExamListItem>> {

    @Override
    public String getDBValue(List<EleExamListItem> model) {
      // The exam list adapter calls this only for a non-null list, so a null list does not reach
      // it from that path.
      return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<EleExamListItem> getModelValue(String data) {
      // The element class is passed so that ConvertUtils can rebuild EleExamListItem objects. The
      // adapter calls this only for a non-null column string.
      return ConvertUtils.getModelListValue(data, EleExamListItem.class);
    }
  }
}
