/*
 * Holds the usage records that ResourceRecordManager serializes with Gson. recordUsage adds an
 * entry only when none matches the package name, so it keeps one record per package. The list
 * stays null until the first add, and Gson can also leave it null, so each method checks for that.
 */
package com.dralerio.droidplugin.resourcerecord;

import com.dralerio.util.Logger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ResourceRecordData {
    private List<ResourceRecordItem> items;
    
    public ResourceRecordData(){

    }

    public void addItem(ResourceRecordItem item){
        if(items == null){
            items = new LinkedList<>();
        }
        items.add(item);
    }

    public void removeItem(String packageName){
        if(items == null){

        }else{
            Iterator<ResourceRecordItem> iterator = items.iterator();
            while(iterator.hasNext()){
                ResourceRecordItem item = iterator.next();
                if(packageName.equals(item.getPackageName())){
                    // Returning right after the removal means the iterator is never advanced over
                    // the modified list, and only the first match is removed.
                    items.remove(item);
                    return;
                }
            }
        }
    }

    /**
     * 记录资源使用情况。
     * 如果已经存在记录，则更新最后使用时间为当前时间，如果不存在，则添加新的记录。
     */
    public void recordUsage(String packageName){
        long time = System.currentTimeMillis();
        Logger.info("VR资源记录","最后使用时间：" + time);
        if(items == null){
            addItem(new ResourceRecordItem(packageName, time));
        }else{
            boolean isExist = false;
            // Example: if p has a record stamped 100, a call for p at time 250 sets that stamp to
            // 250 instead of adding a second record.
            for(ResourceRecordItem item : items){
                if(packageName.equals(item.getPackageName())){
                    item.setLastTime(time);
                    isExist = true;
                    break;
                }
            }
            if(!isExist){
                addItem(new ResourceRecordItem(packageName, time));
            }
        }
    }
}
