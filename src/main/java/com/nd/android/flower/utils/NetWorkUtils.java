/*
 * Reports whether an active network exists and is available, returning false for a null context or
 * when there is no active network.
 */
package com.nd.android.flower.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {
    private final static int CMCC = 1;
    private final static int CUCC = 2;
    private final static int CTCC = 3;
    
    private NetWorkUtils() {}

    /**
     * 
     * 检查当前网络状态 
     * @param ctx
     *  返回是否可访问网络 true，false
     *      
     */
    public static boolean JudgeNetWorkStatus(Context ctx){
        boolean netCnted=false;
        if(ctx==null){
          
        }else{
            ConnectivityManager conManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = conManager .getActiveNetworkInfo();
                if (info != null) {
                    netCnted = info.isAvailable();
                }
        }

        return netCnted;
    }
    
   
}
