/*
 * Fetches a course URL resource by course id and URL id from the client API. bind and query both
 * return that same network call, and nothing is cached.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseUrl;

import rx.Observable;

public class CourseNdrUrlStore extends BaseCourseStore<CourseUrl>
{
    private String courseId;
    private String urlId;

    public CourseNdrUrlStore(String courseId, String urlId)
    {
        this.courseId = courseId;
        this.urlId = urlId;
    }

    public static CourseNdrUrlStore get(String courseId, String urlId)
    {
        return new CourseNdrUrlStore(courseId, urlId);
    }

    @Override
    public Observable<CourseUrl> bind()
    {
        return network();
    }

    @Override
    public Observable<CourseUrl> query()
    {
        return network();
    }

    /**
     * Results are not routed through saveToDisk, so the empty saveToDisk has no caller in this
     * class.
     */
    @Override
    public Observable<CourseUrl> network()
    {
        return getClientApi().getCourseNdrUrl(courseId, urlId);
    }

    @Override
    public void saveToDisk(CourseUrl data)
    {

    }
}
