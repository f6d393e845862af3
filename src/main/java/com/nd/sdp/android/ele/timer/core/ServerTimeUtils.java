/*
 * Keeps a process-wide offset between server time and the device clock so callers can read an
 * estimated server timestamp. init stores the context and a fetcher and registers
 * SysTimeChangedReceiver for clock and time-zone changes. updateTime runs one QueryTimeTask at a
 * time, and its result resets the offset. getServerTimeMillis requests a refresh while sync is not
 * ready, but returns at once using the current offset, or plain local time before any success.
 * onDestroy unregisters the receiver and clears the flags, after which init may run again.
 */
package com.nd.sdp.android.ele.timer.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;

public class ServerTimeUtils {

    private static Context sContext;
    private static boolean hasInit = false;
    private static boolean mISyncSuccess = false;
    private static  BroadcastReceiver sBroadcastReceiver = new SysTimeChangedReceiver();
    private static GetTimeable sFetcher;
    private static long sOffsetTime = Long.MAX_VALUE;//系统当前时间与服务端的差值,到远程获取时间之前初始化为最大值
    private static volatile boolean sIsFetching;    //远程时间获取器是否请求中

    public static void init(@NonNull Context context,GetTimeable fetcher) {
        if(!hasInit){
            ServerTimeUtils.sContext = context;
            bindFetcher(fetcher);
            registerReceiver();
            hasInit = true;
            Ln.d("init");
        }
    }

    public static void onDestroy() {
        if (sContext != null){
            sContext.unregisterReceiver(sBroadcastReceiver);
        }
        hasInit = false;
        sContext = null;
        sFetcher = null;
        sIsFetching = false;
        mISyncSuccess = false;
    }

    /**
     * @return 服务端时间与系统时间是否已经同步
     */
    public static boolean isTimerReady(){
        // Both checks are needed because onDestroy clears the success flag but leaves the last
        // offset in place.
        return mISyncSuccess && sOffsetTime!=Long.MAX_VALUE;
    }

    /**
     * 获取服务端时间戳
     * @return 服务端时间戳
     */
    public static long getServerTimeMillis() {
        // The refresh runs asynchronously, so this call still returns the value computed from the
        // offset held now.
        if (!hasInit || !isTimerReady()){
            updateTime();
        }
        long offset = sOffsetTime == Long.MAX_VALUE ? 0 : sOffsetTime;
        long serverTimeMillis = System.currentTimeMillis() + offset;
        Ln.d("serverTimeMillis: %1$d; localTimeMillis: %2$d; sOffsetTime: %3$d;",
                serverTimeMillis,
                System.currentTimeMillis(),
                sOffsetTime);
        return serverTimeMillis;
    }

    private static void resetOffsetTime(Long date) {
        // If the fetcher reports 1000500 while the local clock reads 1000000, the offset is 500,
        // and a later local reading of 2000000 makes getServerTimeMillis return 2000500.
        sOffsetTime = date - System.currentTimeMillis();
    }

    private static void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        sContext.registerReceiver(sBroadcastReceiver, filter);
    }

    private static void bindFetcher(GetTimeable fetcher) {
        sFetcher = fetcher;
    }

    public static void updateTime() {
        if (sIsFetching || sFetcher==null) {
            return;
        }
        // Set before the task starts so that repeated calls, for example from the time-change
        // receiver, cannot start a second query while one is in flight.
        sIsFetching = true;
        new QueryTimeTask().execute();
    }

    /**
     * updateTime uses the no-argument constructor, so on that path no QueryTimeCallback is
     * notified and only the shared static fields change.
     */
    public static class QueryTimeTask extends SafeAsyncTask<Long> {
        /*
        * Query Time Callback
        * */
        public interface QueryTimeCallback {
            /**
             * 执行成功
             */
            void onDoSuccess(Long date);

            /**
             * 执行失败
             */
            void onDoFail(Throwable t);
        }

        private  QueryTimeCallback mQueryTimeCallback;

        public QueryTimeTask() {
        }

        public QueryTimeTask(QueryTimeCallback cb) {
            mQueryTimeCallback = cb;
        }

        @Override
        protected void onThrowable(Throwable t) throws RuntimeException {
            mISyncSuccess = false;
            if (mQueryTimeCallback!=null){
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
            if (mQueryTimeCallback!=null){
                mQueryTimeCallback.onDoSuccess(date);
            }
        }

        @Override
        protected void onFinally() throws RuntimeException {
            super.onFinally();
            // Clearing the flag here lets the next updateTime start a new query.
            sIsFetching = false;
        }
    }
}
