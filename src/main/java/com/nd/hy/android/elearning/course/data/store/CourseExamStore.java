/*
 * Caches the first page of a course's exam list per course and user as CourseExamItem rows, and
 * rebuilds a CourseExam from them. network(offset, count) fetches a page from the client API and
 * replaces the cached rows through saveToDisk only when offset is 0. query reads the rows back. An
 * empty fetched list is stored as one marker row with an empty id, so query can tell a cached
 * empty list from no cache at all: the first gives an exam with total 0, the second gives null.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem_Table;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbFlowHelper;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class CourseExamStore extends BaseCourseStore<CourseExam> {
    private String mCourseId;
    private String mUserId;
    private CourseExamStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    public static CourseExamStore get(String courseId, String userId) {
        return new CourseExamStore(courseId, userId);
    }

    private Where<CourseExamItem> createQueryObj() {
        return new Select()
                .from(CourseExamItem.class)
                .where(CourseExamItem_Table.course_id.eq(mCourseId),
                        CourseExamItem_Table.user_id.eq(mUserId));
    }

    /**
     * Pages fetched here at an offset above 0 pass through unchanged and never reach the database.
     */
    public Observable<CourseExam> network(final int offset, int count) {
        return getClientApi()
                .getCourseExam(mCourseId, offset, count)
                .doOnNext(new Action1<CourseExam>() {
                    @Override
                    public void call(CourseExam courseExam) {
                        if (courseExam != null) {
                            if (offset == 0) {
                                saveToDisk(courseExam);
                            }
                        }
                    }
                })
                ;
    }
    /**
     * Fetches the first page of ten items, which is therefore also cached.
     */
    @Deprecated
    @Override
    public Observable<CourseExam> network() {
        return network(0, 10);
    }

    @Override
    public Observable<CourseExam> query() {
        return
                Observable.defer(new Func0<Observable<CourseExam>>() {
                    @Override
                    public Observable<CourseExam> call() {
                        // Example: no rows gives a null exam, and three rows give total 3. A
                        // single marker row is cleared first, which gives total 0 with an empty
                        // item list.
                        return Observable.just(createQueryObj().queryList())
                                .map(new Func1<List<CourseExamItem>, CourseExam>() {
                                    @Override
                                    public CourseExam call(List<CourseExamItem> courseExamItems) {
                                        CourseExam exam = null;
                                        if (courseExamItems != null && courseExamItems.size() > 0) {
                                            if (containEmptyItem(courseExamItems)) {
                                                courseExamItems.clear();
                                            }
                                            exam = new CourseExam();
                                            exam.setTotal(courseExamItems.size());
                                            exam.setItems(courseExamItems);
                                        }
                                        return exam;
                                    }
                                });
                    }
                })
                ;
    }

    @Deprecated
    @Override
    public Observable<CourseExam> bind() {
        return null;
    }

    /**
     * Deletes this course and user's rows before inserting, so the cache holds just the new page.
     * For an empty page, a marker item with an empty id is saved and then removed again from data,
     * so the caller still sees zero items. data.getItems() must be non-null.
     */
    @Override
    public void saveToDisk(CourseExam data) {
        SQLite
                .delete(CourseExamItem.class)
                .where(CourseExamItem_Table.course_id.eq(mCourseId))
                .and(CourseExamItem_Table.user_id.eq(mUserId))
                .execute();
        if (data.getItems().size() == 0) {
            CourseExamItem item = new CourseExamItem();
            item.setId("");
            data.getItems().add(item);
            addCourseAndUserId(data.getItems());
            DbFlowHelper.save(CourseExamItem.class, data.getItems());
            data.getItems().clear();
        } else {
            addCourseAndUserId(data.getItems());
            DbFlowHelper.save(CourseExamItem.class, data.getItems());
        }
    }

    /**
     * Only the first row is checked, since saveToDisk writes the marker alone. Its id must be
     * non-null, or the call to equals throws NullPointerException.
     */
    private boolean containEmptyItem(List<CourseExamItem> courseExamItems) {
        CourseExamItem item = courseExamItems.get(0);
        return item.getId().equals("");
    }

    /**
     * Stamps the owning course and user on each item, so the rows match the delete and select
     * conditions.
     */
    private void addCourseAndUserId(List<CourseExamItem> items) {
        for (CourseExamItem item : items) {
            item.setCourseId(mCourseId);
            item.setUserId(mUserId);
        }
    }
}
