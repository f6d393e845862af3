package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseInfo_Table;
import com.raizlabs.android.dbflow.sql.language.b_2;
import com.raizlabs.android.dbflow.sql.language.p;
import com.zen.android.brite.dbflow.a_2;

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
     * Filters on both _id and user_id. saveToDisk stamps both fields so the saved row matches this
     * filter.
     */
    private b_2<CourseInfo> createQueryObj() {
        return new p()
                .a(CourseInfo.class)
                .a(CourseInfo_Table._id.b(mCourseId),
                        CourseInfo_Table.user_id.b(mUserId));
    }

    @Override
    public Observable<CourseInfo> query() {
        return
                Observable.defer(new Func0<Observable<CourseInfo>>() {
                    @Override
                    public Observable<CourseInfo> call() {
                        return Observable.just(createQueryObj().d());
                    }
                })
                ;
    }

    /**
     * Uses the same filter as query.
     */
    @Override
    public Observable<CourseInfo> bind() {
        return a_2
                .a_3.a("CourseDatabase", "course_info", CourseInfo.class)
                .b(createQueryObj().a())
                .c();
    }

    /**
     * Saves each non-null response before subscribers receive it.
     */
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

    @Override
    public void saveToDisk(CourseInfo data) {
        data.setId(mCourseId);
        data.setUserId(mUserId);
        a_2.a(data);
    }
}
