/*
 * Base for one navigation target: subclasses supply getCmpUri and may override the call methods,
 * while the defaults here only log the call and its parameters, the activity variant first storing
 * the activity.
 */
package com.nd.hy.android.elearning.mystudy.util.policy.base;

import android.app.Activity;
import android.util.Log;

import com.nd.hy.android.elearning.mystudy.util.policy.inf.IMethodProtocol;
import com.raizlabs.android.dbflow.annotation.NotNull;

public abstract class MethodProtocol implements IMethodProtocol{

    private static final String TAG = "MethodProtocol";

    /**
     * Set by doAPICallWithActivity and kept afterwards, so a later doAPICall on the same instance
     * is still logged as an activity call.
     */
    protected Activity activity;
    @Override
    public void doAPICall(String... params) {
        printLog(params);
    }

    public void doAPICallWithActivity(@NotNull Activity activity, String ... params) {
        this.activity = activity;
        printLog(params);

    }

    /**
     * 测试打印
     */
    private void printLog(String[] params) {
        String paramsLog = "";
        StringBuilder paramsInfo = new StringBuilder();
        if(activity != null){
            paramsInfo.append(".doAPICallWithActivity() call.");
            paramsInfo.append("activity:").append(activity.getClass().getSimpleName()).append(",");
        }else{
            paramsInfo.append(".doAPICall() call.");

        }

        // params must not be null, since its length is read directly.
        if(params.length > 0){
            for(String p : params){
                paramsInfo.append(p).append(",");
            }
            // The trimmed text includes the call prefix and the builder is then cleared, so params
            // a,b give " params:[.doAPICall() call.a,b]"; with no params the prefix stays and "
            // params:[]" follows it.
            paramsLog = paramsInfo.substring(0, paramsInfo.length() - 1);
            paramsInfo.setLength(0);
        }
        paramsInfo.append(" params:[").append(paramsLog).append("]");
        Log.i(TAG,paramsInfo.toString());
    }
}
