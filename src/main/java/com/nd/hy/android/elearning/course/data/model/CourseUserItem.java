/*
 * A course member entry with three nested value objects: user details, last access and progress.
 * Each nested class has a converter built on JsonTypeConverter with its own TypeReference, so an
 * instance can be kept as one JSON text value. The outer class only stores values; rank and total
 * are plain ints with no computation behind them.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * 课程学员（course_user_list）：用户信息、访问与学习进度、排名
 */
public class CourseUserItem {
    private String courseId;
    /**
     * A long here, unlike the string user ids in CourseInfo and CourseResProgress, so values must
     * be converted when matched across them.
     */
    private long userId;
    private UserInfoEntity userInfo;
    private AccessEntity access;
    private ProgressEntity progress;
    /**
     * Stored as given; no code here computes rank from progress or checks it against total.
     */
    private int rank;
    private int total;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public AccessEntity getAccess() {
        return access;
    }

    public void setAccess(AccessEntity access) {
        this.access = access;
    }

    public ProgressEntity getProgress() {
        return progress;
    }

    public void setProgress(ProgressEntity progress) {
        this.progress = progress;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * 用户信息
     */
    public static class UserInfoEntity {
        private String realName;
        private String nickName;
        private String avatarUrl;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        /**
         * The anonymous TypeReference subclass keeps UserInfoEntity as the generic type at
         * runtime, which JsonTypeConverter passes to Jackson when reading.
         */
        public static class UserInfoConverter extends JsonTypeConverter<UserInfoEntity> {
            public UserInfoConverter() {
                super(new TypeReference<UserInfoEntity>() {
                });
            }
        }
    }

    /**
     * 最近学习时间
     */
    public static class AccessEntity {
        /**
         * Kept as a string; nothing here parses it as a date.
         */
        private String lastAccessTime;

        public String getLastAccessTime() {
            return lastAccessTime;
        }

        public void setLastAccessTime(String lastAccessTime) {
            this.lastAccessTime = lastAccessTime;
        }

        /**
         * Same pattern as UserInfoConverter, bound to AccessEntity.
         */
        public static class AccessConverter extends JsonTypeConverter<AccessEntity> {
            public AccessConverter() {
                super(new TypeReference<AccessEntity>() {
                });
            }
        }
    }

    /**
     * 学习进度（百分比）与已学课时
     */
    public static class ProgressEntity {
        /**
         * progressPercent is an int and studyPeriod a float; neither is range-checked.
         */
        private int progressPercent;
        private float studyPeriod;

        public int getProgressPercent() {
            return progressPercent;
        }

        public void setProgressPercent(int progressPercent) {
            this.progressPercent = progressPercent;
        }

        public float getStudyPeriod() {
            return studyPeriod;
        }

        public void setStudyPeriod(float studyPeriod) {
            this.studyPeriod = studyPeriod;
        }

        /**
         * Reads and writes ProgressEntity through the shared Jackson mapper; JSON that fails to
         * parse loads as null.
         */
        public static class ProgressConverter extends JsonTypeConverter<ProgressEntity> {
            public ProgressConverter() {
                super(new TypeReference<ProgressEntity>() {
                });
            }
        }
    }
}
