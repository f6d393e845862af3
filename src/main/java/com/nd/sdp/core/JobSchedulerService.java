/*
 * Job entry point that starts CoreService when a scan of running services does not find it, then
 * marks the job finished and asks for it to be rescheduled.
 */
package com.nd.sdp.core;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.util.Log;

@TargetApi(21)
public class JobSchedulerService extends JobService{

    private String TAG = "JobSchedulerService";



    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG,"jobService onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG,"jobService onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Direct start commands are ignored with START_NOT_STICKY, so the work runs only through
        // onStartJob.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e(TAG,"onStartJob:"+params.getJobId());
        if (!AppUtils.isCoreServiceRunning(this)){
            Log.e(TAG,"onStartJob start CoreService");
            Intent iStartor = new Intent(this, CoreService.class);
            startService(iStartor);
        }
        // The job completes synchronously: jobFinished is called here with needsReschedule true,
        // so the startService call is the only work done on each run.
        jobFinished(params, true);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG,"onStopJob");
        return true;  //要求重新调度该任务
    }
}
