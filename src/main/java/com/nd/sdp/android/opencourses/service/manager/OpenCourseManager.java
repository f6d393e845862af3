/*
 * Implements the CourseService contract by forwarding each call to the ClientApi that getApi() in
 * BaseDataManager returns, and hands back the Retrofit Observable unchanged. The only value it
 * adds is the fixed online status for the open-course list; every other argument passes through as
 * given.
 */
package com.nd.sdp.android.opencourses.service.manager;

import com.nd.sdp.android.opencourses.model.HasDoneList;
import com.nd.sdp.android.opencourses.model.OpenCourseEntry;
import com.nd.sdp.android.opencourses.model.SpecialTrainEntry;
import com.nd.sdp.android.opencourses.model.TotalQuestionList;
import com.nd.sdp.android.opencourses.service.DataLayer;
import com.nd.sdp.android.opencourses.service.api.ApiField;

import rx.Observable;

public class OpenCourseManager extends BaseDataManager implements DataLayer.CourseService {

    @Override
    public Observable<OpenCourseEntry> getOpenCourseList(int pageSize, int pageIndex, String[] tagIds, int order) {
        // STATUS_ON_LINE (1) is inserted between pageIndex and order to fill the status query
        // parameter, so callers can only request online courses.
        return getApi().getOpenCourseList(pageSize, pageIndex, tagIds, ApiField.STATUS_ON_LINE, order);
    }

    @Override
    public Observable<SpecialTrainEntry> getSpecialTrainList(String projectId) {
        return getApi().getSpecialTrainList(projectId);
    }

    @Override
    public Observable<TotalQuestionList> getSpecialTrainTotalCount(String projectId, String groupBy, String filter) {
        return getApi().getSpecialTrainTotalCount(projectId, groupBy, filter);
    }

    @Override
    public Observable<HasDoneList> getSpecialTrainHasDoneCount(String projectId, String type, int deleted, long timestamp, int pageIndex, int size) {
        // Argument order must match ClientApi exactly: the page query parameter comes from
        // pageIndex and size from size.
        return getApi().getSpecialTrainHasDoneCount(projectId, type, deleted, timestamp, pageIndex, size);
    }
}
