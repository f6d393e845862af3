/*
 * Schedules and cancels a periodic JobScheduler job that targets JobSchedulerService, and does
 * nothing below API 21, where JobScheduler is absent. scheduleJob builds the job through
 * genJobInfo and only logs whether scheduling succeeded.
 */
package com.nd.sdp.core;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

public class JobSchedulerOperator {

    public static final String TAG = "JobSchedulerOperator";

    /**
     * 为Job设置一系列参数。
     *
     * @param ctx 调用者Context对象
     * @param jobID 使用的JobID
     */
    public static void scheduleJob(Context ctx,int jobID){
        if(Build.VERSION.SDK_INT < 21){
            return;
        }

        if(ctx == null){
            return;
        }

        JobScheduler tm = (JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = genJobInfo(ctx,jobID);
        if(job != null){
            int result = tm.schedule(job);
            // schedule returns RESULT_SUCCESS (1) on success and RESULT_FAILURE (0) otherwise, so
            // any positive result is logged as success.
            if (result > 0) {
                Log.i(TAG,"schedule job success");
            } else {
                Log.i(TAG,"schedule job failed");
            }
        }
    }

    public static void cancelAllJob(Context ctx){
        if(Build.VERSION.SDK_INT < 21){
            return;
        }

        // ctx must be non-null here. cancelAll removes every job this app scheduled, not only the
        // one started by scheduleJob.
        JobScheduler tm = (JobScheduler) ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        tm.cancelAll();
    }

    private static JobInfo genJobInfo(Context ctx,int jobID){
        if(Build.VERSION.SDK_INT < 21){
            return null;
        }

        JobInfo.Builder builder = new JobInfo.Builder(jobID,new ComponentName(ctx,JobSchedulerService.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);  //设置网络类型
        // The 1000 ms is only requested. Newer platform versions enforce their own minimum
        // periodic interval, so the actual period can be much longer.
        builder.setPeriodic(1000);                                 //设置轮询间隔
        builder.setRequiresCharging(false);                        //设置不一定再充电的时候才允许开启
        builder.setRequiresDeviceIdle(false);                      //设置是否设备空闲的时候允许开启
        return builder.build();
    }


}
