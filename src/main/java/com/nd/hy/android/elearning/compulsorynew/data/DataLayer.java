/*
 * Holds the single ApiService given at construction in a final field and hands it out unchanged
 * through getApiService; the nested interface is the full set of forced-study requests a page can
 * make.
 */
package com.nd.hy.android.elearning.compulsorynew.data;

import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyStat;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;

import java.util.List;

import rx.Observable;

/**
 * The forced-study data layer that pages get injected: its ApiService fetches, stores to the
 * ForceLearningNew database and emits a count or the fetched object.
 */
public class DataLayer {

    private final ApiService mApiService;

    public DataLayer(ApiService apiService) {
        mApiService = apiService;
    }

    public ApiService getApiService() {
        return mApiService;
    }

    /**
     * Implementations must provide every method here, including the deprecated getTaskInfo,
     * because it is still part of the interface.
     */
    public interface ApiService {

        /**
         * pageIndex and pageSize come as a pair here and in the log, resource and rank lists;
         * getStudyTaskList is the only method that also takes isOperationDb.
         */
        Observable<Integer> getStudyTaskList(int typeValue, int pageIndex, int pageSize, boolean isOperationDb);

        Observable<StudyTaskInfo> getStudyTaskSingle(String taskId);

        Observable<StudyStat> geStudyStat(String startTime, String endTime);

        @Deprecated
        Observable<TaskDetailInfo> getTaskInfo(String taskId);

        /**
         * dateFrom and dateTo are strings, like the bounds of geStudyStat, so their format is
         * whatever the implementation sends on.
         */
        Observable<Integer> getStudyLogList(String taskId, int pageIndex, int pageSize, String dateFrom, String dateTo);

        Observable<Integer> getTaskResourceList(String taskId, int pageIndex, int pageSize);

        Observable<Integer> getRecommendsBanner();

        Observable<Integer> getTodayUnFinishCount();

        Observable<Integer> getInfoForTask();

        Observable<Integer> getAllTaskRankList(int dateType, int rankType, int pageIndex, int pageSize);

        Observable<Integer> getSingleTaskRankList(String taskId, int pageIndex, int pageSize);

        Observable<TaskRank> getUserTaskRankData(String taskId);

        /**
         * Takes the same int type as getStudyRankReport but emits a count instead of the report
         * list.
         */
        Observable<Integer> getRankChange(int type);

        Observable<List<RankReportInfo>> getStudyRankReport(int type);

        Observable<UserStudyTaskToalert> getUserStudyTaskToalert(String taskId);

        /**
         * Takes no arguments and no paging parameters.
         */
        Observable<List<ModuleSetting>> getModuleSettings();
    }
}
