/*
 * Holds one ExamCenterService and hands it out, so that callers depend on the interface and not on
 * how it is implemented. The service is given to the constructor and never replaced afterwards.
 */
package com.nd.hy.android.e.exam.center.data.service;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.data.model.MyExamList;

import java.util.List;

import rx.Observable;

public class DataLayer {

	/**
	 * Contract for the exam-center calls; getServerDate returns a plain value, and the other calls
	 * return RxJava Observables.
	 */
	public interface ExamCenterService {

		/**
		 * 获取服务端时间
		 */
		long getServerDate();

        Observable<ExamList> getExamListByTagIds(int page, int pageSize, List<String> tags, int orderBy);

        Observable<ExamList> getExamList(String title, List<String> mTagIds, int examStatus, int examSubType, int mPageNo, int
                mPageSize, int orderBy, String sortProperty, String sortDirection);

        Observable<MyExamList> getMyExamList(int mPageNo, int mPageSize);

        Observable<ExamDetail> getExamDetail(String examId);

	}

	/**
	 * Package-private and only set by the constructor; it is null if null was passed.
	 */
	ExamCenterService mExamCenterService;

	public DataLayer(ExamCenterService examCenterService) {
		mExamCenterService = examCenterService;
	}

	public ExamCenterService getExamCenterService() {
		return mExamCenterService;
	}

}
