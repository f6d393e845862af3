/*
 * Carries one resource of a study task as parsed from the task's resource list, with the JSON
 * names mapping the server fields onto package-access fields. taskId and userId have no JSON name
 * and have setters, so the resource can be tagged with the task and user it was fetched for. The
 * two nested types hold the course and the resource last learned. LastLearnCourseVoConverterV2 and
 * LastLearnResourceVoConverterV2 turn them into JSON text and back.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 任务下的资源 (课程): its hours, status and the course and resource last learned in it.
 */
public class TaskResourceV2 extends BaseModel implements Serializable {

    long id;
    @JsonProperty("project_id")
    int projectId;
    String taskId;
    long userId;
    @JsonProperty("resource_id")
    String resourceId;
    @JsonProperty("title")
    String title;
    @JsonProperty("logo_url")
    String logoUrl;
    /**
     * The hours needed to pass, next to userHour, the hours the user has.
     */
    @JsonProperty("pass_hour")
    float passHour;
    @JsonProperty("user_hour")
    float userHour;
    @JsonProperty("channel")
    String channel;
    @JsonProperty("status")
    int status;
    @JsonProperty("study_time")
    float studyTime;
    /**
     * Stays null when the response has no last_learn_resource_vo.
     */
    @JsonProperty("last_learn_resource_vo")
    LastLearnResourceVo lastLearnResourceVo;
    @JsonProperty("last_learn_course_vo")
    LastLearnCourseVo lastLearnCourceVo;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The course last learned in the resource.
     */
    public static class LastLearnCourseVo implements Serializable {
        @JsonProperty("course_id")
        public String courseId;
        @JsonProperty("course_name")
        public String courseName;
    }

    /**
     * The resource (video, document) last learned.
     */
    public static class LastLearnResourceVo implements Serializable {
        @JsonProperty("resource_id")
        public String resourceId;
        @JsonProperty("resource_name")
        public String resourceName;
    }
}
