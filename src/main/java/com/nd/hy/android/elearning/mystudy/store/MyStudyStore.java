/*
 * Handles three cached data sets and one action. Study data, module settings and channel settings
 * are each fetched from ClientApi, saved through DbFlowHelper and read back from their own
 * MyStudyDatabase table by a bind method, while the two cancel-register requests only forward the
 * server's reply. Study-data and module-settings rows are tagged with the user id and queried by
 * it, whereas channel settings are neither tagged nor filtered by user, only by type. Every
 * request here delivers on the main thread, and the three fetches that save data also subscribe on
 * the io scheduler.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting_Table;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings_Table;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData_Table;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.zen.android.brite.dbflow.DbFlowHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyStudyStore extends BaseMyStudyStore {
    public static MyStudyStore get() {
        return new MyStudyStore();
    }

    /**
     * Filters by the current user id only; saveStudyData stamps that id so its rows match.
     */
    private Where<EleMyStudyData> createQuery() {
        return new Select().from(EleMyStudyData.class).where(EleMyStudyData_Table.user_id.eq(UCManagerUtil.getUserId()));
    }

    public Observable<EleMyStudyData> bindStudyData() {
        return DbFlowHelper.briteDb.table("MyStudyDatabase", "ele_study_data", EleMyStudyData.class).query(createQuery().getQuery()).observe();
    }

    /**
     * The save runs in doOnNext on the io thread before results move to the main thread; a null
     * reply is delivered but not saved.
     */
    public Observable requestStudyData() {
        return getClientApi().getStudyData().doOnNext(new Action1<EleMyStudyData>() {
            @Override
            public void call(EleMyStudyData eleMyStudyData) {
                saveFetchedStudyData(eleMyStudyData);
            }

            public void saveFetchedStudyData(EleMyStudyData eleMyStudyData) {
                if (eleMyStudyData != null) {
                    saveStudyData(eleMyStudyData);
                }
            }

            ;
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    public void saveStudyData(EleMyStudyData eleMyStudyData) {
        eleMyStudyData.setUserId(UCManagerUtil.getUserId());
        DbFlowHelper.save(eleMyStudyData);
    }

    /**
     * Same pattern as requestStudyData, except that the user id is set and the row is saved inline
     * inside doOnNext rather than through a separate save method.
     */
    public Observable requestModuleSetting() {
        return getClientApi().getProjectSetting().doOnNext(new Action1<EleModuleSettings>() {
            @Override
            public void call(EleModuleSettings eleMyStudyData) {
                saveFetchedModuleSettings(eleMyStudyData);
            }

            public void saveFetchedModuleSettings(EleModuleSettings eleMyStudyData) {
                if (eleMyStudyData != null) {
                    eleMyStudyData.setUserId(UCManagerUtil.getUserId());
                    DbFlowHelper.save(eleMyStudyData);
                }
            }

            ;
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    public Observable<EleModuleSettings> bindModuleSetting() {
        return DbFlowHelper.briteDb.table("MyStudyDatabase", "ele_module_setting", EleModuleSettings.class).query(createModuleQuery().getQuery()).observe();
    }

    private Where<EleModuleSettings> createModuleQuery() {
        return new Select().from(EleModuleSettings.class).where(EleModuleSettings_Table.user_id.eq(UCManagerUtil.getUserId()));
    }

    /**
     * The String reply passes to the subscriber unchanged, because doOnNext does nothing with it
     * and nothing is saved. This overload sends a status and the next one does not.
     */
    public Observable requestCancleRegister(String objectId,  int type,  int  status) {
        return getClientApi().cancleRegister(objectId, type,status).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                ignoreCancelResult(s);
            }

            public void ignoreCancelResult(String string) {
            }

            ;
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable requestCancleRegister(String objectId, int type) {
        return getClientApi().cancleRegister(objectId, type).doOnNext(new Action1<String>() {
            @Override
            public void call(String loginData) {
                ignoreCancelResult(loginData);
            }

            public void ignoreCancelResult(String string) {
            }

            ;
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The channel setting is saved as received, with no user id, which fits bindChannelSetting
     * selecting by type alone.
     */
    public Observable requestChannelSetting(String moduleStr) {
        return getClientApi().getChannelSetting(moduleStr).doOnNext(new Action1<EleChannelSetting>() {
            @Override
            public void call(EleChannelSetting eleMyStudyData) {
                saveFetchedChannelSetting(eleMyStudyData);
            }

            public void saveFetchedChannelSetting(EleChannelSetting eleMyStudyData) {
                if (eleMyStudyData != null) {
                    DbFlowHelper.save(eleMyStudyData);
                }
            }

            ;
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Uses the createModuleQuery overload that takes a String, which builds a channel-setting
     * query by type, not the no-argument module-settings query.
     */
    public Observable<EleChannelSetting> bindChannelSetting(String moduleStr) {
        return DbFlowHelper.briteDb.table("MyStudyDatabase", "ele_channel_setting", EleChannelSetting.class).query(createModuleQuery(moduleStr).getQuery()).observe();
    }

    /**
     * Shares its name with the module-settings query but uses a different table and filter;
     * overload resolution on the String argument picks this one.
     */
    private Where<EleChannelSetting> createModuleQuery(String moduleStr) {
        return new Select().from(EleChannelSetting.class).where(EleChannelSetting_Table.type.eq(moduleStr));
    }
}
