/*
 * Keeps the first page of a course's members in the local database. network fetches a page and,
 * only when offset is 0, replaces the saved rows before emitting it; query rebuilds a CourseUser
 * from those rows. bind repeats query, so it reads once rather than watching for changes.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseUser;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem;
import com.nd.hy.android.elearning.course.data.model.CourseUserItem_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbFlowHelper;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 课程学员：首页（offset 0）缓存于 course_user_list，每项带总数 total
 */
public class CourseUserStore extends BaseCourseStore<CourseUser> {
    private String mCourseId;

    private CourseUserStore(String courseId) {
        mCourseId = courseId;
    }

    public static CourseUserStore get(String courseId) {
        return new CourseUserStore(courseId);
    }

    /**
     * The cached first page, or null when nothing is cached yet.
     */
    @Override
    public Observable<CourseUser> query() {
        // defer runs the select on each subscription, not when query() is called.
        return Observable.defer(new Func0<Observable<CourseUser>>() {
            @Override
            public Observable<CourseUser> call() {
                List<CourseUserItem> items = new Select().from(CourseUserItem.class)
                        .where(CourseUserItem_Table.course_id.eq(mCourseId)).queryList();
                CourseUser user = null;
                if (items != null && !items.isEmpty()) {
                    user = new CourseUser();
                    // saveToDisk copies the same total onto every row, so the first row's total
                    // stands for the whole page.
                    user.setTotal(items.get(0).getTotal());
                    user.setItems(items);
                }
                return Observable.just(user);
            }
        });
    }

    @Override
    public Observable<CourseUser> bind() {
        return query();
    }

    public Observable<CourseUser> network(final int offset, int limit) {
        return getClientApi()
                .getCourseUser(mCourseId, offset, limit)
                .doOnNext(new Action1<CourseUser>() {
                    @Override
                    public void call(CourseUser courseUser) {
                        // Only offset 0 is written; a page at offset 10 is emitted but never
                        // cached.
                        if (courseUser != null && offset == 0) {
                            saveToDisk(courseUser);
                        }
                    }
                });
    }

    @Override
    public Observable<CourseUser> network() {
        return network(0, 10);
    }

    /**
     * Replaces the cached page of this course.
     */
    @Override
    public void saveToDisk(CourseUser data) {
        // Deleting first drops members absent from the new page; if getItems() is null, no rows
        // remain and query emits null.
        SQLite.delete(CourseUserItem.class).where(CourseUserItem_Table.course_id.eq(mCourseId)).execute();
        if (data.getItems() != null) {
            for (CourseUserItem item : data.getItems()) {
                // These setters change the same objects that doOnNext passes on, so subscribers
                // see the course id and total too.
                item.setCourseId(mCourseId);
                item.setTotal(data.getTotal());
            }
            DbFlowHelper.save(CourseUserItem.class, data.getItems());
        }
    }
}
