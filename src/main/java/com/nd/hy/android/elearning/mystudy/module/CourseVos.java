/*
 * JSON-mapped course entry holding an id, a name and a remaining task count. Its nested converter
 * turns a whole list of these entries into one database string and back.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class CourseVos {
    @JsonProperty("id")
    private String courseId;
    @JsonProperty("course_name")
    private String courseName;
    /**
     * Held as a string as received, so callers must parse it before doing any arithmetic.
     */
    @JsonProperty("leave_task_count")
    private String leaveTaskCount;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
    public String getLeaveTaskCount() {
        return leaveTaskCount;
    }

    public void setLeaveTaskCount(String leaveTaskCount) {
        this.leaveTaskCount = leaveTaskCount;
    }
    /**
     * Lets a List<CourseVos> field be stored in one TEXT column; both directions delegate to
     * ConvertUtils, which defines the stored format.
     */
    public static class ListConverter extends TypeConverter<String, List<CourseVos>> {
        @Override
        public String getDBValue(List<CourseVos> model) {
            return ConvertUtils.getDBValue(model);
        }
        @Override
        public List<CourseVos> getModelValue(String data) {
            return ConvertUtils.getModelListValue(data, CourseVos.class);

        }
    }
}
