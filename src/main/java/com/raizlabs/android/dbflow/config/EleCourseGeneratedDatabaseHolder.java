/*
 * Registers with DBFlow the course database, named by CourseDatabase.NAME at
 * CourseDatabase.VERSION. It adds model adapters for eight tables and container adapters for three
 * of them. All adapters share the one definition made first, so every one of these tables belongs
 * to this database.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.course.data.model.CourseCatalog_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseDatabase;
import com.nd.hy.android.elearning.course.data.model.CourseDocProgress_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseDocProgress_Container;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseQueryItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseVRProgress_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseVRProgress_Container;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress_Adapter;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress_Container;

/**
 * Database holder of the course data: the CourseDatabase database with its eight tables.
 */
public final class EleCourseGeneratedDatabaseHolder extends DatabaseHolder {

    public EleCourseGeneratedDatabaseHolder() {
        DatabaseDefinition database = newDatabase(CourseDatabase.NAME, CourseDatabase.VERSION);
        addModelAdapter(new CourseCatalog_Adapter(this, database));
        addModelAdapter(new CourseInfo_Adapter(this, database));
        addModelAdapter(new CourseExamItem_Adapter(this, database));
        addModelAdapter(new CourseQueryItem_Adapter(this, database));
        addModelAdapter(new CourseUserItem_Adapter(this, database));
        addModelAdapter(new CourseDocProgress_Adapter(this, database));
        addModelAdapter(new CourseVideoProgress_Adapter(this, database));
        addModelAdapter(new CourseVRProgress_Adapter(this, database));
        // The doc, video and VR progress tables also get container adapters, which let DBFlow's
        // model containers load and save those rows; the other five tables have model adapters
        // only.
        addContainerAdapter(new CourseDocProgress_Container(this, database));
        addContainerAdapter(new CourseVideoProgress_Container(this, database));
        addContainerAdapter(new CourseVRProgress_Container(this, database));
    }
}
