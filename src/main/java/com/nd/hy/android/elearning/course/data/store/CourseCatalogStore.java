package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog_Table;
import com.raizlabs.android.dbflow.sql.language.b_2;
import com.raizlabs.android.dbflow.sql.language.p;
import com.zen.android.brite.dbflow.a_2;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Each get() call creates a new store bound to one course id.
 */
public class CourseCatalogStore extends BaseCourseStore<CourseCatalog> {
    private String mCourseId;

    private CourseCatalogStore(String courseId) {
        mCourseId = courseId;
    }

    public static CourseCatalogStore get(String courseId) {
        return new CourseCatalogStore(courseId);
    }

    /**
     * Filters on _id equal to the course id. This is why saveToDisk overwrites the id before
     * saving.
     */
    private b_2<CourseCatalog> createQueryObj() {
        return new p()
                .a(CourseCatalog.class)
                .a(CourseCatalog_Table._id.b(mCourseId));
    }

    /**
     * defer postpones the database read until subscription, so every subscriber reads the current
     * row.
     */
    @Override
    public Observable<CourseCatalog> query() {
        return
                Observable.defer(new Func0<Observable<CourseCatalog>>() {
                    @Override
                    public Observable<CourseCatalog> call() {
                        return Observable.just(createQueryObj().d());
                    }
                })
                ;
    }

    @Override
    public Observable<CourseCatalog> bind() {
        return a_2
                .a_3.a("CourseDatabase", "course_catalog", CourseCatalog.class)
                .b(createQueryObj().a())
                .c();
    }

    /**
     * doOnNext saves the response before it reaches subscribers. A null response is passed on but
     * not saved.
     */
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

    @Override
    public void saveToDisk(CourseCatalog data) {
        // Stamps the course id so the saved row matches createQueryObj.
        data.setId(mCourseId);
        a_2.a(data);
    }
}
