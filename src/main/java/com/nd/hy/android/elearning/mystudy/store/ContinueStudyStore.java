/*
 * Fetches the continue-study record from ClientApi, stamps it with the current user id and saves
 * it through DbFlowHelper. bindContinueStudyInfo reads that user's rows back from the
 * ele_continue_study_info table of MyStudyDatabase as an Observable. The request path writes and
 * the bind path reads, so both depend on the same user id. Each call to get() returns a new
 * instance.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo_Table;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.zen.android.brite.dbflow.DbFlowHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ContinueStudyStore extends BaseMyStudyStore {
    public static ContinueStudyStore get() {
        return new ContinueStudyStore();
    }

    /**
     * doOnNext sits before observeOn, so the save runs on the thread that emits the response, and
     * only afterwards is the record delivered on the main thread; a null record is passed on but
     * not saved.
     */
    public Observable requestContinueStudyInfo(final int status) {
        return getClientApi().getContinueStudyInfo(status).doOnNext(new Action1<EleContinueStudyInfo>() {
            @Override
            public void call(EleContinueStudyInfo eleContinueStudyInfo) {
                saveFetchedInfo(eleContinueStudyInfo);
            }

            public void saveFetchedInfo(EleContinueStudyInfo groupAppState) {
                if (groupAppState != null) {
                    save(groupAppState);
                }
            };
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public void save(EleContinueStudyInfo userData) {
        userData.setUserId(UCManagerUtil.getUserId());
        DbFlowHelper.save(userData);
    }

    private Where<EleContinueStudyInfo> createQuery(int status) {
        return new Select().from(EleContinueStudyInfo.class).where(EleContinueStudyInfo_Table.user_id.eq(UCManagerUtil.getUserId()));
    }

    public Observable<EleContinueStudyInfo> bindContinueStudyInfo(int status) {
        return DbFlowHelper.briteDb.table("MyStudyDatabase", "ele_continue_study_info", EleContinueStudyInfo.class).query(createQuery(status).getQuery()).observe();
    }
}
