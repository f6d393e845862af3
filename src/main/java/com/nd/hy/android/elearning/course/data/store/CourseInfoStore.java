/*
 * Serves a course's info for one user from the local database, from a live observation of
 * course_info, or from the client API. The API fetches by course id alone, and each non-null
 * result is saved stamped with this store's course and user ids.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Table;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbFlowHelper;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class CourseInfoStore extends BaseCourseStore<CourseInfo> {
    private String mCourseId;
    private String mUserId;

    private CourseInfoStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    public static CourseInfoStore get(String courseId, String userId) {
        return new CourseInfoStore(courseId, userId);
    }

    /**
     * Both conditions must hold, so the same course cached for another user is not returned.
     */
    private Where<CourseInfo> createQueryObj() {
        return new Select()
                .from(CourseInfo.class)
                .where(CourseInfo_Table._id.eq(mCourseId),
                        CourseInfo_Table.user_id.eq(mUserId));
    }

    /**
     * The select runs at subscription time; with no matching row the emitted value is null.
     */
    @Override
    public Observable<CourseInfo> query() {
        return
                Observable.defer(new Func0<Observable<CourseInfo>>() {
                    @Override
                    public Observable<CourseInfo> call() {
                        return Observable.just(createQueryObj().querySingle());
                    }
                })
                ;
    }

    /**
     * Emits again on each change to the course_info table, running the same select.
     */
    @Override
    public Observable<CourseInfo> bind() {
        return DbFlowHelper
                .briteDb.table("CourseDatabase", "course_info", CourseInfo.class)
                .query(createQueryObj().getQuery())
                .observe();
    }

    @Override
    public Observable<CourseInfo> network() {
        return getClientApi()
                .getCourseInfo(mCourseId)
                .doOnNext(new Action1<CourseInfo>() {
                    @Override
                    public void call(CourseInfo courseInfo) {
                        if (courseInfo != null) {
                            saveToDisk(courseInfo);
                        }
                    }
                })
                ;
    }

    /**
     * Any ids in the response are overwritten with this store's ids, so the saved row satisfies
     * createQueryObj.
     */
    @Override
    public void saveToDisk(CourseInfo data) {
        data.setId(mCourseId);
        data.setUserId(mUserId);
        DbFlowHelper.save(data);
    }
}
