/*
 * A single usage record holding a package name and its last-use time in epoch milliseconds, filled
 * by recordUsage or by Gson through the no-argument constructor.
 */
package com.dralerio.droidplugin.resourcerecord;

public class ResourceRecordItem {
    private String packageName;// 包名
    private long lastTime;// 最后使用时间
    
    public ResourceRecordItem(){

    }

    public ResourceRecordItem(String packageName, long lastTime){
        this.packageName = packageName;
        this.lastTime = lastTime;
    }

    public String getPackageName(){
        return this.packageName;
    }

    public void setLastTime(long t){
        this.lastTime = t;
    }
}
