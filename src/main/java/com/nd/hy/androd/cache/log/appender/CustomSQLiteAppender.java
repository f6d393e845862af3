/*
 * Stores log messages whose text is a JSON-encoded CacheDataBean as rows of the DbDataBean table,
 * and trims that table by age and by count. activateHandler schedules a background job that
 * deletes rows older than keepDay days and then recounts the rows. Each append saves one row and
 * bumps the shared logItemSize counter. On Wi-Fi, once the counter passes reportCondition, it
 * writes every stored row to the Android log and deletes them. The counter is read and written
 * under the instance lock on both the IO thread and the appending thread.
 */
package com.nd.hy.androd.cache.log.appender;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.androd.cache.log.model.CacheDataBean;
import com.nd.hy.androd.cache.log.model.DbDataBean;
import com.nd.hy.androd.cache.log.model.DbDataBean_Table;
import com.nd.hy.androd.cache.log.utils.CommonUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.logger.core.LogMessage;
import com.nd.hy.android.logger.core.appender.impl.SqliteAppender;
import com.nd.log.logreport.model.NetworkType;
import com.nd.log.logreport.util.NetworkUtil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class CustomSQLiteAppender extends SqliteAppender {

    private static final String TAG = CustomSQLiteAppender.class.getSimpleName();
    /**
     * Days to keep rows. It is read only when a cleanup runs, so a change affects later cleanups
     * only.
     */
    private int keepDay = 2;
    /**
     * Flush threshold, compared with a strict greater-than: with the default 50, the flush fires
     * when the counter reaches 51.
     */
    private int reportCondition = 50;
    /**
     * Number of rows believed to be in the table. A full recount resets it after cleanup and after
     * each flush; each append adds one in between.
     */
    private int logItemSize = 0;

    @Override
    public boolean activateHandler() {
        // The cleanup runs asynchronously, so this returns true before any old rows are deleted.
        cleanOldLog();
        return true;
    }


    @Override
    public void append(LogMessage logMessage, String sql) throws Exception {
        // A null message or empty text is dropped without writing a row.
        if (logMessage == null || TextUtils.isEmpty(logMessage.getMessage())) {
            return;
        }
        String json = logMessage.getMessage();


        //将log内容存入到sqlite中
        CacheDataBean bean = CommonUtil.jsonStrToObject(json, CacheDataBean.class);
        DbDataBean dbDataBean = new DbDataBean();
        dbDataBean.setUid(bean.getUid());
        dbDataBean.setLogType(bean.getLogType());
        dbDataBean.setLogTime(bean.getLogTime());
        dbDataBean.setDeviceStateMessage(bean.getDeviceStateMessage());
        dbDataBean.setLogContent(bean.getLogContent());
        // The save happens outside the lock; only the counter update and the flush check are
        // serialized.
        dbDataBean.save();


        // The lock keeps the increment, the threshold check and the recount in delHasReport from
        // interleaving with the recount on the IO thread.
        synchronized (this) {
            logItemSize++;
            //上报日志
            reportLog();
        }
    }

    private void cleanOldLog() {
        // defer postpones the delete and count until subscription, so they run on the IO scheduler
        // rather than on the caller's thread.
        Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                // Deletes rows whose logTime is before now minus keepDay days. With keepDay 2 the
                // cutoff is now minus 172,800,000 ms. The 24L keeps the product in long
                // arithmetic, so a large keepDay does not overflow int.
                return cleanExpiredLogs();
            }

            /**
             * 清理过期log
             */
            public Observable<Void> cleanExpiredLogs() {
                //删除keepDay天之前的数据
                new Delete()
                        .from(DbDataBean.class)
                        .where(DbDataBean_Table.logTime.lessThan(System.currentTimeMillis() - keepDay * 24L * 3600 * 1000))
                        .execute();

                // Locks the outer instance because this runs on an IO thread while append updates
                // the same counter.
                synchronized (CustomSQLiteAppender.this) {
                    logItemSize = new Select().from(DbDataBean.class).queryList().size();
                }
                // Emits one null item, so the success action runs once after the cleanup finishes.
                return Observable.just(null);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onCleanSuccess(aVoid);
                    }

                    public void onCleanSuccess(Void data) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Because an error action is passed, a failed delete or count arrives here
                        // instead of raising RxJava's missing-error-handler exception.
                        onCleanError(throwable);
                    }

                    public void onCleanError(Throwable error) {

                    }
                });
    }


    private void reportLog() {
        // Off Wi-Fi nothing is flushed and the counter keeps growing, so the next append made on
        // Wi-Fi flushes everything at once.
        if (NetworkUtil.getConnectivityStatus(AppContextUtil.getContext()) == NetworkType.TypeWifi) {
            //只在wifi下上报日志
            //先提取出数据库中所有的log，逐条上报
            if (logItemSize > reportCondition) {
                // Reads every row, not just those beyond the threshold, and writes each one to the
                // Android log at info level before deleting them.
                List<DbDataBean> dbDataBeen = new Select().from(DbDataBean.class).queryList();
                if (dbDataBeen != null && dbDataBeen.size() > 0) {
                    for (DbDataBean dbDataBean : dbDataBeen) {
                        Log.i(TAG, dbDataBean.toString());
                    }
                }
                delHasReport(dbDataBeen);
            }
        }
    }


    /**
     * Called only from reportLog, inside the caller's lock, so the recount at the end is
     * serialized with append.
     */
    private void delHasReport(List<DbDataBean> dataBeanList) {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            //删除掉已经上报的log
            DatabaseWrapper it = FlowManager.getDatabase("CacheLog").getWritableDatabase();
            it.beginTransaction();
            for (DbDataBean dbDataBean : dataBeanList) {
                dbDataBean.delete();
            }
            it.setTransactionSuccessful();
            it.endTransaction();

            // Recounts instead of setting zero, so rows still in the table after the delete are
            // counted, such as rows other threads saved meanwhile outside the lock.
            logItemSize = new Select().from(DbDataBean.class).queryList().size();

        }
    }

    public int getKeepDay() {
        return keepDay;
    }

    /**
     * Takes effect at the next cleanup, and here only activateHandler starts one.
     */
    public void setKeepDay(int keepDay) {
        this.keepDay = keepDay;
    }

    public int getReportCondition() {
        return reportCondition;
    }

    /**
     * A row count must exceed this value, not merely equal it, to trigger a flush.
     */
    public void setReportCondition(int reportCondition) {
        this.reportCondition = reportCondition;
    }
}
