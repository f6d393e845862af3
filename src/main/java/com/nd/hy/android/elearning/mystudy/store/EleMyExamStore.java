/*
 * Fetches a page of the user's exam list from ClientApi and caches only the first page, keyed by
 * user id and exam status, through DbFlowHelper. bindMyExamList reads that cached row back from
 * the ele_mystudy_myexam_list table. The save and the query both turn a null status into -1, which
 * keeps the two in step.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo_Table;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.zen.android.brite.dbflow.DbFlowHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EleMyExamStore extends BaseMyStudyStore {
    public static EleMyExamStore get() {
        return new EleMyExamStore();
    }

    /**
     * Work is subscribed on the io scheduler and results are observed on the main thread, with the
     * save in doOnNext happening before observeOn. Only page_no 0 is stored, so later pages reach
     * the subscriber without touching the cache.
     */
    public Observable requestMyExamList(final int page_size, final int page_no, final Integer exam_status) {
        return getClientApi().getMyExamList(page_size, page_no, exam_status).doOnNext(new Action1<EleExamListInfo>() {
            @Override
            public void call(EleExamListInfo eleExamState) {
                saveFetchedExamList(eleExamState);
            }

            public void saveFetchedExamList(EleExamListInfo eleExamList) {
                if (eleExamList != null && page_no == 0) {
                    saveExamList(eleExamList, exam_status);
                }
            }

            ;
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    public void saveExamList(EleExamListInfo eleExamList, Integer status) {
        eleExamList.setUserId(UCManagerUtil.getUserId());
        // A null status is stored as -1; for example, requestMyExamList(10, 0, null) saves status
        // -1, which createQueryExamList(null) then matches.
        eleExamList.setStatus(status == null ? -1 : status);
        DbFlowHelper.save(eleExamList);
    }

    private Where<EleExamListInfo> createQueryExamList(Integer exam_status) {

        return new Select().from(EleExamListInfo.class).where(EleExamListInfo_Table.user_id.eq(UCManagerUtil.getUserId()), EleExamListInfo_Table.status.eq(exam_status == null ? -1 : exam_status));
    }

    public Observable<EleExamListInfo> bindMyExamList(Integer exam_status) {
        return DbFlowHelper.briteDb.table("MyStudyDatabase", "ele_mystudy_myexam_list", EleExamListInfo.class).query(createQueryExamList(exam_status).getQuery()).observe();
    }
}
