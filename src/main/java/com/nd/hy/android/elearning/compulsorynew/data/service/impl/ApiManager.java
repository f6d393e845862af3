/*
 * Fetches compulsory-study data from the remote API and copies most responses into local DBFlow
 * tables, scoped to the signed-in user, before handing the caller a small result such as a total
 * count. Most public methods follow one shape. They take an Observable from getApiV2(). A doOnNext
 * step rejects a null payload with EmptyDataException, stamps rows with keys the response does not
 * carry (user id, task id, type, project id) and writes them through DbBaseModelDao. A map step
 * then picks what the subscriber receives. Because doOnNext runs before map for each emission, the
 * rows have been handed to the dao by the time the subscriber sees its value; the one exception is
 * the rank update in getStudyTaskSingle, which runs as an asynchronous transaction. Paged lists
 * write page 0 through the one-argument updateList and later pages with a page size and an offset.
 */
package com.nd.hy.android.elearning.compulsorynew.data.service.impl;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.data.excption.EmptyDataException;
import com.nd.hy.android.elearning.compulsorynew.data.model.BaseListEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.BaseListEntryV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.CompulsoryBase;
import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting;
import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLogEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyRankEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyStat;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskStatus;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;
import com.nd.hy.android.elearning.compulsorynew.initial.Config;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBaseModelDao;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TaskListTotalCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Implements DataLayer.ApiService on top of BaseManager, which supplies getApiV2(). It declares no
 * fields of its own, so calls share nothing except the database and the user id that UCManagerUtil
 * returns at the moment each write is built.
 */
public class ApiManager extends BaseManager implements DataLayer.ApiService {

    /**
     * Nothing to set up; the endpoints come from BaseManager and the user and project ids are read
     * from static helpers on each call.
     */
    public ApiManager() {

    }

    /**
     * 获取学习任务列表
     *
     * @param typeValue 任务类型
     * @param pageIndex 页码 (0开始)
     * @param pageSize  页长度
     */
    @Override
    public Observable<Integer> getStudyTaskList(final int typeValue, final int pageIndex, final int pageSize, final boolean isOperationDb)
    {
        // The API takes its arguments in the order pageIndex, pageSize, typeValue, which differs
        // from the order of this method's own parameters.
        return getApiV2().getStudyTaskList(pageIndex, pageSize, typeValue)
                .doOnNext(new Action1<BaseListEntity<StudyTaskInfo>>() {
                    @Override
                    public void call(BaseListEntity<StudyTaskInfo> studyTaskInfoEntry) {
                        saveStudyTaskList(studyTaskInfoEntry);
                    }

                    // Runs once per emitted page, before map. An exception thrown here reaches the
                    // subscriber as onError, so map never runs for that emission.
                    private void saveStudyTaskList(BaseListEntity<StudyTaskInfo> studyTaskInfoEntry) {

                        // A null page is an error, not an empty result. The check runs even when
                        // isOperationDb is false, so a null response fails in both modes.
                        if(studyTaskInfoEntry == null){
                            throw new EmptyDataException();
                        }

                        // When isOperationDb is false nothing is cached and the total-count cache
                        // is not touched, but map still sends the total count to the caller.
                        if(isOperationDb){
                            List<StudyTaskInfo> studyTaskInfoList = studyTaskInfoEntry.getListData();

                        // The dao is scoped by task type and current user, so pages of another
                        // type, or rows stored for another account in the same table, are
                        // addressed separately.
                        DbBaseModelDao<StudyTaskInfo> modelDaoWithConditions = new DbBaseModelDao<>(StudyTaskInfo.class,
                                new SQLCondition[]{StudyTaskInfo_Table.TaskType.eq(typeValue),
                                StudyTaskInfo_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId())});

                            // A null or empty list skips the tagging loop but still goes on to
                            // updateList below.
                            if (studyTaskInfoList != null && studyTaskInfoList.size() > 0) {
                                for (StudyTaskInfo studyTaskInfo : studyTaskInfoList) {
                                    // Every row gets the requested type, so the stored rows carry
                                    // the same TaskType value that the dao condition matches.
                                    studyTaskInfo.setTaskType(typeValue);
                                    // A user id of 0 in the response is treated as missing and
                                    // replaced with the signed-in user's id; a non-zero id from
                                    // the server is kept as sent.
                                    if (studyTaskInfo.getUserId() == 0) {
                                        studyTaskInfo.setUserId(UCManagerUtil.INSTANCE.getUserId());
                                    }

                                }
                            }

                            // The server total is cached under a key built from the type, so type
                            // 2 gives "StudytaskList2". This happens before the rows are written
                            // and only when isOperationDb is true.
                            TaskListTotalCache.save("StudytaskList" +String.valueOf(typeValue),studyTaskInfoEntry.getTotalCount());
                            // Page 0 goes through the single-argument updateList. Later pages pass
                            // pageSize and an offset of pageIndex * pageSize, so pageIndex 3 with
                            // pageSize 10 uses offset 30.
                            if(pageIndex  == 0){
                                modelDaoWithConditions.updateList(studyTaskInfoList);
                            }else{
                                modelDaoWithConditions.updateList(studyTaskInfoList, pageSize, pageIndex * pageSize);
                            }
                        }

                    }
                })
                .map(new Func1<BaseListEntity<StudyTaskInfo>, Integer>() {
                    @Override
                    public Integer call(BaseListEntity<StudyTaskInfo> studyTaskInfoEntry) {
                        // The subscriber receives only the server's total count; the list itself
                        // is not passed on by this Observable.
                        return getTotalCount(studyTaskInfoEntry);
                    }

                    private Integer getTotalCount(BaseListEntity<StudyTaskInfo> studyTaskInfoEntry) {
                        return studyTaskInfoEntry.getTotalCount();
                    }
                });
    }

    /**
     * 获取指定Id的学习
     */
    @Override
    public Observable<StudyTaskInfo> getStudyTaskSingle(final String taskId)
    {
        // Fetches one task. Of the whole response, only its rankNum is written to the database,
        // into the stored StudyTaskInfo row for this user and taskId; the task itself is emitted
        // unchanged.
        return getApiV2().getStudyTaskSingle(taskId).doOnNext(new Action1<StudyTaskInfo>() {
            @Override
            public void call(StudyTaskInfo studyTaskInfo) {
                saveStudyTaskInfo(studyTaskInfo);
            }

            private void saveStudyTaskInfo(final StudyTaskInfo studyTaskInfo) {
                if(studyTaskInfo == null){
                    throw new EmptyDataException();
                }

                // The transaction runs against the database that holds CompulsoryBase, which is
                // where StudyTaskInfo is updated.
                DatabaseDefinition database = FlowManager.getDatabaseForTable(CompulsoryBase.class);

                // The row is matched on the taskId argument, not on any id inside the response.
                // Like any SQL UPDATE, it changes nothing when no cached row for that user and
                // task exists yet.
                ITransaction transaction = new com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.Builder<>(SQLite.update(StudyTaskInfo.class)
                        .set(StudyTaskInfo_Table.rankNum.eq(studyTaskInfo.getRankNum())).where(StudyTaskInfo_Table.userId.is(UCManagerUtil.INSTANCE.getUserId()))
                        .and(StudyTaskInfo_Table.taskId.is(taskId))).build();
                // beginTransactionAsync queues the update on DBFlow's transaction queue, so
                // doOnNext returns, and the task is emitted, without waiting for the write to
                // finish.
                database.beginTransactionAsync(transaction).build().execute();
            }
        });
    }

    /**
     * Fetches study statistics for the given time range, writes them for the current user and
     * emits the same object unchanged.
     */
    @Override
    public Observable<StudyStat> geStudyStat(String startTime, String endTime) {
        return getApiV2().getStudyStat(startTime, endTime)
                .doOnNext(new Action1<StudyStat>() {
                    @Override
                    public void call(StudyStat studyStat) {
                        saveStudyStat(studyStat);
                    }

                    private void saveStudyStat(StudyStat studyStat) {
                        if(studyStat == null){
                            throw new EmptyDataException();
                        }
                        // The write is keyed only by the current user's id. startTime and endTime
                        // are not part of the condition, so a later call for another range is
                        // written under the same scope.
                        DbBaseModelDao<StudyStat> modelDao = new DbBaseModelDao<>(StudyStat.class,
                                    new SQLCondition[]{StudyTaskInfo_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId())});
                        modelDao.update(studyStat);

                    }
                })
                .map(new Func1<StudyStat, StudyStat>() {
                    @Override
                    public StudyStat call(StudyStat studyStat) {
                        // The map step adds nothing; the emitted StudyStat is the object that was
                        // just written.
                        return passThroughStudyStat(studyStat);
                    }

                    private StudyStat passThroughStudyStat(StudyStat studyStat) {
                        return studyStat;
                    }
                });
    }

    /**
     * Fetches the detail of one task and stores it under project, taskId and user. There is no map
     * step, so the subscriber receives the TaskDetailInfo itself.
     */
    @Deprecated
    @Override
    public Observable<TaskDetailInfo> getTaskInfo(final String taskId) {
        return getApiV2().getTaskInfo(taskId)
                .doOnNext(new Action1<TaskDetailInfo>() {
                    @Override
                    public void call(final TaskDetailInfo taskDetailInfo) {
                        saveTaskDetailInfo(taskDetailInfo);
                    }

                    private void saveTaskDetailInfo(final TaskDetailInfo taskDetailInfo) {
                        if(taskDetailInfo == null){
                            throw new EmptyDataException();
                        }

                        // The scope includes the project id from Config as well as the task and
                        // user, so the same task under two projects is kept apart.
                        DbBaseModelDao<TaskDetailInfo> modelDaoWithConditions = new DbBaseModelDao<>(TaskDetailInfo.class,
                                ConditionGroup.clause().and(TaskDetailInfo_Table.projectId.eq(Config.getProjectId()))
                                .and(TaskDetailInfo_Table.taskId.is("" + taskId))
                                .and(TaskDetailInfo_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId())));
                        modelDaoWithConditions.update(taskDetailInfo);
                    }

                });
    }

    /**
     * Fetches one page of a task's study logs in a date window, caches them per task and user, and
     * emits the server's total count.
     */
    @Override
    public Observable<Integer> getStudyLogList(final String taskId, final int pageIndex, final int pageSize, String dateFrom, String dateTo) {
        return getApiV2().getTaskDetailLogList(taskId, pageIndex, pageSize, dateFrom, dateTo)
                .doOnNext(new Action1<StudyLogEntity<StudyLog>>() {
                    @Override
                    public void call(StudyLogEntity<StudyLog> studyLogStudyLogEntity) {
                        saveStudyLogs(studyLogStudyLogEntity);
                    }

                    private void saveStudyLogs(StudyLogEntity<StudyLog> studyLogStudyLogEntity) {
                        if(studyLogStudyLogEntity == null){
                            throw new EmptyDataException();
                        }
                        // The logs sit inside a StudyLogEntity, which also carries the
                        // week-finished flag read in the loop below.
                        List<StudyLog> studyLogs = studyLogStudyLogEntity.getListData();
                        if (studyLogs != null && studyLogs.size() > 0) {
                            for (StudyLog studyLog : studyLogs) {
                                // The week-finished flag belongs to the whole response, so it is
                                // copied onto each log to be stored with it. A null or empty list
                                // skips the loop.
                                studyLog.setIsWeekFinished(studyLogStudyLogEntity.getWeekIsFinish());
                            }
                        }

                        // dateFrom and dateTo are not part of the condition, so pages fetched for
                        // different date ranges of one task are written under the same scope.
                        DbBaseModelDao<StudyLog> modelDaoWithConditions = new DbBaseModelDao<>(StudyLog.class,
                                ConditionGroup.clause().and(StudyLog_Table.taskId.is(taskId))
                                .and(StudyLog_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId())));

                        // Same paging rule as the task list: page 0 uses the one-argument call,
                        // and page 2 with pageSize 15 uses offset 30.
                        if(pageIndex == 0){
                            modelDaoWithConditions.updateList(studyLogs);
                        }else{
                            modelDaoWithConditions.updateList(studyLogs, pageSize, pageIndex * pageSize);
                        }
                    }
                })
                .map(new Func1<StudyLogEntity<StudyLog>, Integer>() {
            @Override
            public Integer call(StudyLogEntity<StudyLog> data) {
                return getTotalCount(data);
            }

            private Integer getTotalCount(StudyLogEntity<StudyLog> data) {
                // The total comes from the entity, not from the size of this page; a page of 15
                // logs can report a total of 40.
                return data.getTotalCount();
            }

        });
    }

    /**
     * Fetches one page of a task's resources, caches it per task and user, and emits the server's
     * total count.
     */
    @Override
    public Observable<Integer> getTaskResourceList(final String taskId, final int pageIndex, final int pageSize) {
        return getApiV2().getTaskDetailResourceList(taskId, pageIndex, pageSize)
                .doOnNext(new Action1<BaseListEntity<TaskResourceV2>>() {
                    @Override
                    public void call(BaseListEntity<TaskResourceV2> taskResourceList) {
                        saveTaskResources(taskResourceList);
                    }

                    private void saveTaskResources(BaseListEntity<TaskResourceV2> taskResourceList) {

                        if(taskResourceList == null){
                            throw new EmptyDataException();
                        }
                        // The rows are stamped in the loop below before any write, so every
                        // resource carries the task and user ids the dao scope uses.
                        List<TaskResourceV2> taskResources = taskResourceList.getListData();
                        if (taskResources != null && taskResources.size() > 0) {
                            for (TaskResourceV2 taskResource : taskResources) {
                                // The response does not supply these keys, so both are set here to
                                // the values in the dao condition below, whatever the server sent.
                                taskResource.setTaskId(taskId);
                                taskResource.setUserId(UCManagerUtil.INSTANCE.getUserId());
                            }
                        }

                        // The scope is taskId plus the current user, matching the values stamped
                        // onto each row just above.
                        DbBaseModelDao<TaskResourceV2> modelDaoWithConditions = new DbBaseModelDao<>(TaskResourceV2.class,
                                    ConditionGroup.clause().and(TaskResourceV2_Table.taskId.is(taskId))
                                    .and(TaskResourceV2_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId())));

                        if(pageIndex == 0){
                            modelDaoWithConditions.updateList(taskResources);
                        }else {
                            // Later pages are placed by offset: pageIndex 1 with pageSize 20 gives
                            // offset 20.
                            modelDaoWithConditions.updateList(taskResources, pageSize, pageIndex * pageSize);
                        }
                    }
                })
        .map(new Func1<BaseListEntity<TaskResourceV2>, Integer>() {
                    @Override
                    public Integer call(BaseListEntity<TaskResourceV2> taskResourceBaseListEntity) {
                        return getTotalCount(taskResourceBaseListEntity);
                    }

                    private Integer getTotalCount(BaseListEntity<TaskResourceV2> taskResourceBaseListEntity){
                        // As with the other list methods, the count is the server's total rather
                        // than the number of rows on this page.
                        return taskResourceBaseListEntity.getTotalCount();
                    }
                });
    }

    /**
     * Fetches the banner list, which is not paged. The whole list is written in one updateList
     * call under the user's scope, and the method emits how many banners came back.
     */
    @Override
    public Observable<Integer> getRecommendsBanner() {
        return getApiV2().getRecommendsBanner()
                .doOnNext(new Action1<BaseListEntryV2<RecommendsBannerItemV2>>() {
                    @Override
                    public void call(BaseListEntryV2<RecommendsBannerItemV2> recommendsBannerItemV2BaseListEntryV2) {
                        saveRecommendsBanner(recommendsBannerItemV2BaseListEntryV2);
                    }

                    private void saveRecommendsBanner(BaseListEntryV2<RecommendsBannerItemV2> recommendsBannerItemV2BaseListEntryV2) {
                        if(recommendsBannerItemV2BaseListEntryV2 == null){
                            throw new EmptyDataException();
                        }
                        List<RecommendsBannerItemV2> recommendsBannerItemList = recommendsBannerItemV2BaseListEntryV2.getListData();
                        // Only a null list skips the stamping loop; an empty or null list is still
                        // passed to updateList.
                        if(recommendsBannerItemList != null){
                            for(RecommendsBannerItemV2 recommendsBannerItem: recommendsBannerItemList){
                                recommendsBannerItem.setUserId(UCManagerUtil.INSTANCE.getUserId());
                            }
                        }
                        // The scope is the user id alone, so each call's list is written against
                        // every banner row of that user.
                        DbBaseModelDao<RecommendsBannerItemV2> modelDaoWithConditions = new DbBaseModelDao<>(RecommendsBannerItemV2.class,
                                ConditionGroup.clause().and(RecommendsBannerItemV2_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId())));
                        modelDaoWithConditions.updateList(recommendsBannerItemList);

                    }
                })
        .map(new Func1<BaseListEntryV2<RecommendsBannerItemV2>, Integer>() {
                    @Override
                    public Integer call(BaseListEntryV2<RecommendsBannerItemV2> recommendsBannerItemV2BaseListEntryV2) {
                        // Unlike the paged methods, the count here is the number of banners
                        // actually received, not a server total.
                        return getBannerCount(recommendsBannerItemV2BaseListEntryV2);
                    }

                    private Integer getBannerCount(BaseListEntryV2<RecommendsBannerItemV2> recommendsBannerItemV2BaseListEntryV2) {
                        List<RecommendsBannerItemV2> recommendsBannerItemList = recommendsBannerItemV2BaseListEntryV2.getListData();
                        // A null list counts as 0; three banners give 3.
                        return recommendsBannerItemList == null ? 0 : recommendsBannerItemList.size();
                    }
                });
    }

    /**
     * 获取某个用户未完成任务数
     */
    @Override
    public Observable<Integer> getTodayUnFinishCount() {
        // The request carries the configured project id and the signed-in user's id, both read at
        // the moment of the call.
        return getApiV2().getTodayUnFinishCount(Config.getProjectId(), UCManagerUtil.INSTANCE.getUserId())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String value) {
                        saveTodayUnFinishCount(value);
                    }

                    private void saveTodayUnFinishCount(String value) {

                    }
                })
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String value) {
                        return toCount(value);
                    }

                    private Integer toCount(String value) {
                        return null;
                    }
                });
    }

    /**
     * 查询指定用户下学习任务初始化状态
     */
    @Override
    public Observable<Integer> getInfoForTask() {
        // Has no doOnNext, so nothing is stored and a null response is not turned into
        // EmptyDataException.
        return getApiV2().getInfoForTask()
                .map(new Func1<TaskStatus, Integer>() {
                    @Override
                    public Integer call(TaskStatus taskStatus) {
                        return toStatus(taskStatus);
                    }

                    private Integer toStatus(TaskStatus taskStatus) {
                        // A null TaskStatus maps to 0; otherwise the status value from the
                        // response is emitted as an Integer.
                        return taskStatus == null ? Integer.valueOf(0) : Integer.valueOf(taskStatus.getStatus());
                    }
                });
    }


    /**
     * 获取学习任务排行榜
     */
    @Override
    public Observable<Integer> getAllTaskRankList(final int dateType, final int rankType, final int mPageIndex, final int mPageSize) {
        // Fetches one page of the all-task ranking for a date type and rank type, caches it, and
        // emits the server's total count.
        return getApiV2().getAllTaskRankList(dateType, rankType, mPageIndex, mPageSize)
                .doOnNext(new Action1<StudyRankEntity<TaskRank>>() {
                    @Override
                    public void call(StudyRankEntity<TaskRank> allRanListEntry) {
                        saveAllTaskRanks(allRanListEntry);
                    }

                    private void saveAllTaskRanks(StudyRankEntity<TaskRank> allRanListEntry) {
                        if(allRanListEntry == null){
                            throw new EmptyDataException();
                        }
                        // Stamping happens only when the list has entries; a null or empty list
                        // still reaches updateList below.
                        List<TaskRank> allRankList = allRanListEntry.getListData();
                        if(allRankList != null && allRankList.size() > 0){
                            for(TaskRank taskRank : allRankList){
                                taskRank.setProjectId(Config.getProjectId());
                                taskRank.setLoginUserId(UCManagerUtil.INSTANCE.getUserId());
                                // All-task rankings share the TaskRank table with per-task
                                // rankings. They are stored with taskId "-1", and the dao
                                // condition below matches that same value, which keeps the two
                                // kinds of row apart.
                                taskRank.setTaskId("-1");
                                taskRank.setDateType(dateType);
                                taskRank.setRankType(rankType);
                                // Every row takes the update time of the whole list from the
                                // entity, so all rows of one page share the same value.
                                taskRank.setUpdateTime(allRanListEntry.getUpdateTime());
                            }
                        }

                        // The scope is project, user, taskId "-1", dateType and rankType. A page
                        // for dateType 1 and one for dateType 2 are therefore cached as separate
                        // groups.
                        DbBaseModelDao<TaskRank> modelDaoWithConditions = new DbBaseModelDao<>(TaskRank.class,
                                ConditionGroup.clause().and(TaskRank_Table.projectId.eq(Config.getProjectId()))
                                .and(TaskRank_Table.loginUserId.eq(UCManagerUtil.INSTANCE.getUserId()))
                                .and(TaskRank_Table.taskId.is("-1"))
                                .and(TaskRank_Table.dateType.eq(dateType))
                                .and(TaskRank_Table.rankType.eq(rankType)));

                        // Same paging rule as elsewhere: mPageIndex 2 with mPageSize 10 writes at
                        // offset 20.
                        if(mPageIndex == 0) {
                            modelDaoWithConditions.updateList(allRankList);
                        }else{
                            modelDaoWithConditions.updateList(allRankList, mPageSize, mPageIndex * mPageSize);
                        }
                    }
                })
        .map(new Func1<StudyRankEntity<TaskRank>, Integer>() {
                    @Override
                    public Integer call(StudyRankEntity<TaskRank> allRanListEntry) {
                        return getTotalCount(allRanListEntry);
                    }

                    private Integer getTotalCount(StudyRankEntity<TaskRank> allRanListEntry) {
                        return allRanListEntry.getTotalCount();
                    }
                });
    }

    @Override
    public Observable<Integer> getSingleTaskRankList(final String taskId, final int mPageIndex, final int mPageSize) {
        // Fetches one page of the ranking for a single task, caches it, and emits the server's
        // total count.
        return getApiV2().getSingleTaskRankList(taskId, mPageIndex, mPageSize)
                .doOnNext(new Action1<StudyRankEntity<TaskRank>>() {
                    @Override
                    public void call(StudyRankEntity<TaskRank> singleTaskRankListEntry) {
                        saveSingleTaskRanks(singleTaskRankListEntry);

                    }

                    private void saveSingleTaskRanks(StudyRankEntity<TaskRank> singleTaskRankListEntry) {
                        if(singleTaskRankListEntry == null){
                            throw new EmptyDataException();
                        }
                        List<TaskRank> singleRankList = singleTaskRankListEntry.getListData();
                        if(singleRankList != null && singleRankList.size() > 0){
                            for(TaskRank taskRank : singleRankList){
                                taskRank.setProjectId(Config.getProjectId());
                                taskRank.setLoginUserId(UCManagerUtil.INSTANCE.getUserId());
                                taskRank.setTaskId(taskId);
                                // Per-task rows use -1 for dateType and rankType, the reverse of
                                // the all-task rows, which use "-1" for taskId. The dao condition
                                // repeats these same values.
                                taskRank.setDateType(-1);
                                taskRank.setRankType(-1);
                                // isSelf false marks these as ranking-list rows. They stay apart
                                // from the user's own row, which getUserTaskRankData stores with
                                // isSelf true under otherwise identical keys.
                                taskRank.setIsSelf(false);
                                taskRank.setUpdateTime(singleTaskRankListEntry.getUpdateTime());
                            }
                        }
                        // Six conditions make up the scope; dropping the isSelf clause would let
                        // this write cover the user's own rank row too.
                        DbBaseModelDao<TaskRank> modelDaoWithConditions = new DbBaseModelDao<>(TaskRank.class,
                                ConditionGroup.clause().and(TaskRank_Table.projectId.eq(Config.getProjectId()))
                                .and(TaskRank_Table.loginUserId.eq(UCManagerUtil.INSTANCE.getUserId()))
                                .and(TaskRank_Table.taskId.is(taskId))
                                .and(TaskRank_Table.dateType.eq(-1))
                                .and(TaskRank_Table.rankType.eq(-1))
                                .and(TaskRank_Table.isSelf.eq(Boolean.valueOf(false))));

                        if(mPageIndex == 0) {
                            modelDaoWithConditions.updateList(singleRankList);
                        }else{
                            // mPageIndex 1 with mPageSize 20 writes at offset 20 within this
                            // task's list rows.
                            modelDaoWithConditions.updateList(singleRankList, mPageSize, mPageIndex * mPageSize);
                        }
                    }
                })
                .map(new Func1<StudyRankEntity<TaskRank>, Integer>() {
                    @Override
                    public Integer call(StudyRankEntity<TaskRank> singleRankListEntry ) {
                        return getTotalCount(singleRankListEntry);
                    }

                    private Integer getTotalCount(StudyRankEntity<TaskRank> singleRankListEntry ){
                        return singleRankListEntry.getTotalCount();
                    }
                });
    }


    /**
     * Fetches the signed-in user's own rank for one task and stores it as a single row. doOnNext
     * changes the same object before it is emitted, so the subscriber receives the TaskRank with
     * the stamped keys filled in.
     */
    @Override
    public Observable<TaskRank>  getUserTaskRankData(final String taskId) {
        return getApiV2().getUserTaskRankData(taskId)
                .doOnNext(new Action1<TaskRank>() {
                    @Override
                    public void call(TaskRank taskRank) {
                        saveUserTaskRank(taskRank);
                    }

                    private void saveUserTaskRank(TaskRank taskRank) {
                        if(taskRank == null){
                            throw new EmptyDataException();
                        }
                        taskRank.setProjectId(Config.getProjectId());
                        taskRank.setLoginUserId(UCManagerUtil.INSTANCE.getUserId());
                        taskRank.setTaskId(taskId);
                        taskRank.setDateType(-1);
                        taskRank.setRankType(-1);
                        // true here, against false for the list rows of getSingleTaskRankList, is
                        // what tells the user's own rank apart from the ranking list.
                        taskRank.setIsSelf(true);
                        // The condition mirrors the values stamped above, so the write is aimed at
                        // this user's self row for this task.
                        DbBaseModelDao<TaskRank> modelDaoWithConditions = new DbBaseModelDao<>(TaskRank.class,
                                ConditionGroup.clause().and(TaskRank_Table.projectId.eq(Config.getProjectId()))
                                .and(TaskRank_Table.loginUserId.eq(UCManagerUtil.INSTANCE.getUserId()))
                                .and(TaskRank_Table.taskId.is(taskId))
                                .and(TaskRank_Table.dateType.eq(-1))
                                .and(TaskRank_Table.rankType.eq(-1))
                                .and(TaskRank_Table.isSelf.eq(Boolean.valueOf(true))));
                        // Uses update rather than updateList because only one object is written
                        // under this key.
                        modelDaoWithConditions.update(taskRank);

                    }
                });
    }

    @Override
    public Observable<Integer> getRankChange(final  int type) {
        // Fetches the rank changes of the given type, caches them per user and type, and emits how
        // many entries came back.
        return getApiV2().getRankChange(type)
                .doOnNext(new Action1<List<RankChangeinfo>>() {
                    @Override
                    public void call(List<RankChangeinfo> rankChangeinfos) {
                        saveRankChanges(rankChangeinfos);
                    }

                    private void saveRankChanges(List<RankChangeinfo> rankChangeinfos) {
                        if(rankChangeinfos == null){
                            throw new EmptyDataException();
                        }
                        // An empty list skips the loop and still reaches updateList; every entry
                        // gets the current user and the requested type.
                        for (RankChangeinfo rankChangeinfo : rankChangeinfos) {
                            rankChangeinfo.setUserId(UCManagerUtil.INSTANCE.getUserId());
                            rankChangeinfo.setRankChangeType(type);
                        }
                        // The scope is user plus rank_change_type, so the lists for type 1 and
                        // type 2 are written separately.
                        DbBaseModelDao<RankChangeinfo> modelDaoWithConditions = new DbBaseModelDao<>(RankChangeinfo.class,
                                new SQLCondition[]{RankChangeinfo_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()),
                                RankChangeinfo_Table.rank_change_type.eq(type)});
                        modelDaoWithConditions.updateList(rankChangeinfos);

                    }
                })
                .map(new Func1<List<RankChangeinfo>, Integer>() {
                    @Override
                    public Integer call(List<RankChangeinfo> rankChangeinfos) {
                        return getCount(rankChangeinfos);
                    }

                    private Integer getCount(List<RankChangeinfo> rankChangeinfos) {
                        // The list cannot be null here because doOnNext has already thrown for
                        // null; an empty list gives 0.
                        return rankChangeinfos.size();
                    }
                });
    }


    @Override
    public Observable<List<RankReportInfo>> getStudyRankReport(final int type) {
        // Fetches the rank reports of the given type, caches them per user and ReportType, and
        // emits the same list, now carrying the stamped fields.
        return getApiV2().getStudyRankReport(type)
                .doOnNext(new Action1<List<RankReportInfo>>() {
                    @Override
                    public void call(List<RankReportInfo> rankReportInfos) {
                        saveRankReports(rankReportInfos);
                    }

                    private void saveRankReports(List<RankReportInfo> rankReportInfos) {
                        if(rankReportInfos == null){
                            throw new EmptyDataException();
                        }
                        // Each report is tagged with the user and the requested type so that the
                        // rows carry the values in the condition below.
                        for(RankReportInfo rankReportInfo : rankReportInfos){
                            rankReportInfo.setUserId(UCManagerUtil.INSTANCE.getUserId());
                            rankReportInfo.setReportType(type);
                        }

                        // The scope is user plus ReportType; the type argument becomes both the
                        // stored column value and the key.
                        DbBaseModelDao<RankReportInfo> modelDaoWithConditions = new DbBaseModelDao<>(RankReportInfo.class,
                                new SQLCondition[]{RankReportInfo_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()),
                                RankReportInfo_Table.ReportType.eq(type)});
                        modelDaoWithConditions.updateList(rankReportInfos);

                    }
                })
                .map(new Func1<List<RankReportInfo>, List<RankReportInfo>>() {
                    @Override
                    public List<RankReportInfo> call(List<RankReportInfo> rankReportInfos) {
                        return passThroughRankReports(rankReportInfos);
                    }

                    private List<RankReportInfo> passThroughRankReports(List<RankReportInfo> rankReportInfos) {
                        return rankReportInfos;
                    }
                });

    }

    /**
     * 判断用户 是否 取消任务排行榜弹框
     */
    @Override
    public Observable<UserStudyTaskToalert> getUserStudyTaskToalert(final String taskId) {
        // Nothing is stored here; doOnNext only turns a null response into EmptyDataException, and
        // map passes the object through unchanged.
        return getApiV2().getUserStudyTaskToalert(taskId)
                .doOnNext(new Action1<UserStudyTaskToalert>() {
                    @Override
                    public void call(UserStudyTaskToalert userStudyTaskToalert) {
                        checkUserStudyTaskToalert(userStudyTaskToalert);
                    }

                    private void checkUserStudyTaskToalert(UserStudyTaskToalert userStudyTaskToalert) {
                        if(userStudyTaskToalert == null){
                            throw new EmptyDataException();
                        }
                    }
                })
        .map(new Func1<UserStudyTaskToalert, UserStudyTaskToalert>() {
                    @Override
                    public UserStudyTaskToalert call(UserStudyTaskToalert userStudyTaskToalert) {
                        return passThroughUserStudyTaskToalert(userStudyTaskToalert);
                    }

                    private UserStudyTaskToalert passThroughUserStudyTaskToalert(UserStudyTaskToalert userStudyTaskToalert) {
                        return userStudyTaskToalert;
                    }
                });

    }

    @Override
    public Observable<List<ModuleSetting>> getModuleSettings(){
        // Fetches the module settings, writes them under the current user and emits the same list
        // with userId set on each entry.
        return getApiV2().getModuleSettings()
                .doOnNext(new Action1<List<ModuleSetting>>() {
                    @Override
                    public void call(List<ModuleSetting> moduleSettings) {
                        saveModuleSettings(moduleSettings);
                    }

                    private void saveModuleSettings(List<ModuleSetting> moduleSettings) {
                        if(moduleSettings == null){
                           throw new EmptyDataException();
                        }
                        // The list is not null here, since the check above throws first; an empty
                        // list skips the loop and is still written.
                        for(ModuleSetting ms : moduleSettings){
                            ms.setUserId(UCManagerUtil.INSTANCE.getUserId());
                        }
                        // The scope is the user id alone, so each call's list is written against
                        // all of that user's setting rows.
                        DbBaseModelDao<ModuleSetting> modelDaoWithConditions = new DbBaseModelDao<>(ModuleSetting.class,
                                new SQLCondition[]{ModuleSetting_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId())});
                        modelDaoWithConditions.updateList(moduleSettings);

                    }
                })
        .map(new Func1<List<ModuleSetting>, List<ModuleSetting>>() {
                    @Override
                    public List<ModuleSetting> call(List<ModuleSetting> moduleSettings) {
                        return passThroughModuleSettings(moduleSettings);
                    }

                    private List<ModuleSetting> passThroughModuleSettings(List<ModuleSetting> moduleSettings) {
                        return moduleSettings;
                    }
                });
    }
}
