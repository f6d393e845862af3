/*
 * Implements the service contract by forwarding each call to the API client inherited from
 * BaseManager, adding no caching or error handling. The results and errors come straight from the
 * REST layer, so each Observable runs its request only when subscribed, while getServerDate runs
 * at once.
 */
package com.nd.hy.android.e.exam.center.data.service.manager;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.data.model.MyExamList;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;

import java.util.List;

import rx.Observable;

public class ExamCenterManager extends BaseManager implements DataLayer.ExamCenterService {

    @Override
    public long getServerDate() {
        // Blocks the calling thread for the network round trip, then returns ServerTime.getTime().
        return getApi().getServerDate().getTime();
    }

    @Override
    public Observable<ExamList> getExamListByTagIds(int page, int pageSize, List<String> tags, int orderBy) {
        return getApi().getExamListByTagIds(page, pageSize, tags, orderBy);
    }

    @Override
    public Observable<ExamList> getExamList(String title, List<String> tagIds, int examStatus, int examSubType, int pageNo, int pageSize, int orderBy, String sortProperty, String
            sortDirection) {
        // The API takes its arguments in a different order, so tagIds moves from second place here
        // to sixth there; a change to either signature must keep this mapping right.
        return getApi().getExamList(title, examStatus, examSubType, pageNo, pageSize, tagIds, orderBy, sortProperty, sortDirection);
    }

    @Override
    public Observable<MyExamList> getMyExamList(int pageNo, int pageSize) {
        return getApi().getMyExamList(pageNo, pageSize);
    }

    @Override
    public Observable<ExamDetail> getExamDetail(String examId) {
        return getApi().getExamDetail(examId);
    }

}
