/*
 * Holder for one exam of a course together with the user's own exam state, read with snake_case
 * keys. Scores and counts are plain ints, and times are raw strings. The nested UserExamVoEntity
 * has its own converter, which passes a TypeReference of the single entity type to
 * JsonTypeConverter. It holds data only; no method here checks or derives anything.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * 课程考试（course_exam_list，按课程与用户缓存）及用户的考试情况 user_exam_vo
 */
public class CourseExamItem {
    private String id;
    private String courseId;
    private String userId;
    private String title;
    private int duration;
    /**
     * The begin and end times are kept as the raw strings from the reply; nothing here parses them
     * or checks that begin comes before end.
     */
    private String beginTime;
    private String endTime;
    /**
     * Nothing here works out the chances left. A caller comparing this with userExamVo's
     * usedChance must first handle userExamVo being null.
     */
    private int examChance;
    /**
     * The passing score and the total score are independent ints; nothing here keeps passingScore
     * at or below totalScore.
     */
    private int passingScore;
    private int totalScore;
    private int progressPercentCondition;
    private int courseRegistType;
    /**
     * Left null when the reply has no user_exam_vo object.
     */
    private UserExamVoEntity userExamVo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getExamChance() {
        return examChance;
    }

    public void setExamChance(int examChance) {
        this.examChance = examChance;
    }

    public int getPassingScore() {
        return passingScore;
    }

    public void setPassingScore(int passingScore) {
        this.passingScore = passingScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getProgressPercentCondition() {
        return progressPercentCondition;
    }

    public void setProgressPercentCondition(int progressPercentCondition) {
        this.progressPercentCondition = progressPercentCondition;
    }

    public int getCourseRegistType() {
        return courseRegistType;
    }

    public void setCourseRegistType(int courseRegistType) {
        this.courseRegistType = courseRegistType;
    }

    public UserExamVoEntity getUserExamVo() {
        return userExamVo;
    }

    public void setUserExamVo(UserExamVoEntity userExamVo) {
        this.userExamVo = userExamVo;
    }

    /**
     * 用户的考试情况：状态、最好成绩、已用次数
     */
    public static class UserExamVoEntity {
        private int status;
        private int score;
        private int usedChance;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getUsedChance() {
            return usedChance;
        }

        public void setUsedChance(int usedChance) {
            this.usedChance = usedChance;
        }

        /**
         * Here the TypeReference names a single entity type rather than a list, but it goes
         * through the same JsonTypeConverter constructor as the list converters.
         */
        public static class UserExamVoConverter extends JsonTypeConverter<UserExamVoEntity> {
            public UserExamVoConverter() {
                super(new TypeReference<UserExamVoEntity>() {
                });
            }
        }
    }
}
