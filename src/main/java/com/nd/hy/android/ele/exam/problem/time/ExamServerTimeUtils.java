/*
 * Keeps one process-wide offset between the device clock and a server clock, so server time can be
 * read as local time plus that offset. init stores the context and the GetTimeable source and
 * registers for time and time-zone change broadcasts; onDestroy unregisters and clears that state.
 * updateTime starts at most one background QueryTimeTask at a time: success stores the offset and
 * sets the sync flag, and failure clears the flag. getServerTimeMillis asks for a refresh when not
 * ready but does not wait for it, so before the first successful fetch it returns plain local
 * time.
 */
package com.nd.hy.android.ele.exam.problem.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;

/**
 * Exam服务端时间相关
 *
 */
public class ExamServerTimeUtils {
    private static boolean hasInit;
    private static boolean mISyncSuccess;   //同步服务端时间成功标志位
    /**
     * One shared instance, so the receiver registered in init is the same object onDestroy
     * unregisters.
     */
    private static BroadcastReceiver sBroadcastReceiver = new ExamSysTimeChangedReceiver();
    /**
     * Long.MAX_VALUE means no offset yet; getServerTimeMillis then uses 0. onDestroy keeps the
     * value, but isTimerReady stays false until the next successful sync.
     */
    private static long sOffsetTime = Long.MAX_VALUE;
    private static Context sContext;
    private static GetTimeable sFetcher;
    /**
     * Set on the calling thread and cleared in the task's onFinally, so the flag is read and
     * written from different points.
     */
    private static volatile boolean sIsFetching;

    public static void init(@NonNull Context context, GetTimeable fetcher) {
        // Later calls are ignored, even with another context or fetcher, until onDestroy resets
        // hasInit.
        if (!hasInit) {
            sContext = context;
            bindFetcher(fetcher);
            registerReceiver();
            hasInit = true;
            Ln.d("init");
        }
    }

    public static boolean isHasInit() {
        return hasInit;
    }

    public static void onDestroy() {
        if (sContext != null) {
            sContext.unregisterReceiver(sBroadcastReceiver);
        }
        hasInit = false;
        sContext = null;
        sFetcher = null;
        sIsFetching = false;
        mISyncSuccess = false;
    }

    /**
     * 查询是否已经设置了偏差值
     */
    public static boolean isTimerReady() {
        // The flag alone is not enough: the offset must also have left its unset marker.
        return mISyncSuccess && sOffsetTime != Long.MAX_VALUE;
    }

    /**
     * 获取服务端时间
     */
    public static long getServerTimeMillis() {
        // The refresh is asynchronous, so this call still uses the offset as it is now.
        if (!hasInit || !isTimerReady()) {
            updateTime();
        }
        // Example: a sync that saw server 1,000,500 at local 1,000,000 stored 500, so local
        // 2,000,000 returns 2,000,500.
        long offset = sOffsetTime == Long.MAX_VALUE ? 0 : sOffsetTime;
        long serverTimeMillis = System.currentTimeMillis() + offset;
        Ln.d("serverTimeMillis: %1$d; localTimeMillis: %2$d; sOffsetTime: %3$d;",
                serverTimeMillis, System.currentTimeMillis(), sOffsetTime);
        return serverTimeMillis;
    }

    /**
     * 重设本地时间和服务端时间的偏差值
     *
     * @param date 服务端时间
     */
    private static void resetOffsetTime(Long date) {
        // Local time is read when onSuccess runs, after the fetch returns, so any delay since the
        // server read its clock lowers the offset by that delay.
        sOffsetTime = date - System.currentTimeMillis();
    }

    private static void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        sContext.registerReceiver(sBroadcastReceiver, filter);
    }

    /**
     * 绑定时间同步数据源的接口
     *
     * @param fetcher
     */
    private static void bindFetcher(GetTimeable fetcher) {
        sFetcher = fetcher;
    }

    public static void updateTime() {
        // Does nothing while a fetch is running or when no fetcher is bound, for example before
        // init or after onDestroy.
        if (!sIsFetching && sFetcher != null) {
            sIsFetching = true;
            // The no-argument constructor leaves the callback null, so only the shared state is
            // updated.
            new ExamServerTimeUtils.QueryTimeTask().execute();
        }
    }

    /**
     * call runs the fetcher in the background, onSuccess or onThrowable updates the shared offset
     * and flag, and onFinally clears the fetching guard.
     */
    public static class QueryTimeTask extends SafeAsyncTask<Long> {

        private QueryTimeCallback mQueryTimeCallback;

        public QueryTimeTask() {
        }

        public QueryTimeTask(QueryTimeCallback cb) {
            mQueryTimeCallback = cb;
        }

        @Override
        protected void onThrowable(Throwable t) throws RuntimeException {
            mISyncSuccess = false;
            if (mQueryTimeCallback != null) {
                mQueryTimeCallback.onDoFail(t);
            }
        }

        @Override
        public Long call() throws Exception {
            return sFetcher.queryTime();
        }

        @Override
        protected void onSuccess(Long date) throws Exception {
            super.onSuccess(date);
            mISyncSuccess = true;
            resetOffsetTime(date);
            if (mQueryTimeCallback != null) {
                mQueryTimeCallback.onDoSuccess(date);
            }
        }

        @Override
        protected void onFinally() throws RuntimeException {
            super.onFinally();
            // Clearing the guard here on both paths lets a later updateTime retry after a failure.
            sIsFetching = false;
        }

        /**
         * Optional hook for callers who build their own task and want the raw result or error.
         */
        public interface QueryTimeCallback {
            //doInBackground执行阶段失败，call中抛出的异常
            void onDoFail(Throwable t);

            //doInBackground执行阶段成功
            void onDoSuccess(Long date);
        }
    }
}
