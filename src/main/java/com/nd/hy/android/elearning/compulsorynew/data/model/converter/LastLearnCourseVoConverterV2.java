/*
 * Lets DBFlow keep a TaskResourceV2.LastLearnCourseVo in one text column. getDBValue writes it as
 * JSON with the shared Jackson mapper from ObjectMapperUtils, and getModelValue parses it back.
 * courseId and courseName are stored under course_id and course_name.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.converter;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.IOException;

/**
 * Stores TaskResourceV2.LastLearnCourseVo as JSON text.
 */
public class LastLearnCourseVoConverterV2 extends TypeConverter<String, TaskResourceV2.LastLearnCourseVo> {

    @Override
    public String getDBValue(TaskResourceV2.LastLearnCourseVo model) {
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
        } catch (IOException e) {
            // The overridden methods declare no checked exception, so a Jackson IOException is
            // rethrown as IllegalArgumentException with the cause kept.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public TaskResourceV2.LastLearnCourseVo getModelValue(String data) {
        try {
            // Builds a new object from the stored text; text that is not valid JSON for this type
            // throws IllegalArgumentException.
            return ObjectMapperUtils.getMapperInstance().readValue(data, TaskResourceV2.LastLearnCourseVo.class);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
