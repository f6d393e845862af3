/*
 * Serves a course's catalog from the local database, from a live observation of the course_catalog
 * table, or from the client API. Each non-null network result is cached, keyed by the course id
 * only.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog_Table;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbFlowHelper;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class CourseCatalogStore extends BaseCourseStore<CourseCatalog> {
    private String mCourseId;

    private CourseCatalogStore(String courseId) {
        mCourseId = courseId;
    }

    public static CourseCatalogStore get(String courseId) {
        return new CourseCatalogStore(courseId);
    }

    /**
     * Rows are matched on _id, which saveToDisk sets to the course id, so a catalog saved here is
     * found by the same select later.
     */
    private Where<CourseCatalog> createQueryObj() {
        return new Select()
                .from(CourseCatalog.class)
                .where(CourseCatalog_Table._id.eq(mCourseId));
    }

    /**
     * defer runs the select on each subscription rather than when query is called. If no row
     * exists, querySingle yields null and just emits that null.
     */
    @Override
    public Observable<CourseCatalog> query() {
        return
                Observable.defer(new Func0<Observable<CourseCatalog>>() {
                    @Override
                    public Observable<CourseCatalog> call() {
                        return Observable.just(createQueryObj().querySingle());
                    }
                })
                ;
    }

    /**
     * Re-emits whenever the course_catalog table changes, using the SQL text of the same select.
     */
    @Override
    public Observable<CourseCatalog> bind() {
        return DbFlowHelper
                .briteDb.table("CourseDatabase", "course_catalog", CourseCatalog.class)
                .query(createQueryObj().getQuery())
                .observe();
    }

    @Override
    public Observable<CourseCatalog> network() {
        return getClientApi()
                .getCourseCatalog(mCourseId)
                .doOnNext(new Action1<CourseCatalog>() {
                    @Override
                    public void call(CourseCatalog courseInfo) {
                        if (courseInfo != null) {
                            saveToDisk(courseInfo);
                        }
                    }
                })
                ;
    }

    /**
     * Overwrites the model's id with the course id before saving, so the saved row matches the _id
     * condition in createQueryObj.
     */
    @Override
    public void saveToDisk(CourseCatalog data) {
        data.setId(mCourseId);
        DbFlowHelper.save(data);
    }
}
