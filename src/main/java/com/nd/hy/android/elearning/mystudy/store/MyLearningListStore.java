/*
 * Requests a page of the learning list for one status from ClientApi and caches the first page
 * through DbFlowHelper, tagged with the current user id and that status. bindLearningList reads
 * rows for the same user and status back from the learninglist table of MyStudyDatabase, so a bind
 * for a status returns what a first-page request for that status saved.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo_Table;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.zen.android.brite.dbflow.DbFlowHelper;

import rx.Observable;
import rx.functions.Action1;

public class MyLearningListStore extends BaseMyStudyStore {
    public static MyLearningListStore get() {
        return new MyLearningListStore();
    }

    private Where<EleStudyListInfo> createQueryLearning(int status) {
        return new Select().from(EleStudyListInfo.class)
                .where(EleStudyListInfo_Table.user_id.eq(UCManagerUtil.getUserId()), EleStudyListInfo_Table.status.eq(status));
    }

    public Observable<EleStudyListInfo> bindLearningList(int status) {
        return DbFlowHelper.briteDb.table("MyStudyDatabase", "learninglist", EleStudyListInfo.class)
                .query(createQueryLearning(status).getQuery()).observe();
    }

    /**
     * No scheduler is applied here, so threading is left to the caller. Only page_no 0 is saved,
     * and later pages pass straight through.
     */
    public Observable requestLearningList(int page_ize, final int page_no, final int status) {
        return getClientApi().getStudyList(page_ize, page_no, status).doOnNext(new Action1<EleStudyListInfo>() {
            @Override
            public void call(EleStudyListInfo eleStudyListInfo) {
                saveFetchedLearningList(eleStudyListInfo);
            }

            public void saveFetchedLearningList(EleStudyListInfo eleStudyListItem) {
                if (eleStudyListItem != null && page_no == 0) {
                    saveLearningList(eleStudyListItem, status);
                }
            }

            ;
        });
    }

    /**
     * Status is written onto the row so that createQueryLearning, which filters by both user id
     * and status, finds it.
     */
    public void saveLearningList(EleStudyListInfo eleStudyListItem, int status) {
        eleStudyListItem.setUserId(UCManagerUtil.getUserId());
        eleStudyListItem.setStatus(status);
        DbFlowHelper.save(eleStudyListItem);
    }
}
