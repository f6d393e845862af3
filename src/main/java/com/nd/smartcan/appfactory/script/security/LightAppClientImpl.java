/*
 * Singleton entry point that turns light app requests into LightAppService start commands. Init
 * and security checks go to the service at once. Update and download requests become task maps
 * with componentId, url and action keys. These maps are deduplicated by component id across three
 * shared static lists, queued as pending, and started only while Wi-Fi is connected.
 * startDownloadTask issues one service start per pending task and moves the tasks to the ready
 * list. Before a download is queued, shouldDownload reads the stored announce record and can wipe
 * the component's cached update data and reset the record to NORMAL.
 */
package com.nd.smartcan.appfactory.script.security;

import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.download.dao.LocalFileMd5BeanOrmDao;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外部接口的实现类
 * @see ILightAppClient
 * @see LightAppCheckTask
 */
public class LightAppClientImpl implements ILightAppClient {

    private static final String TAG = "LightAppClientImpl";

    public static final String COMPONET_ID = "componentId";

    public static final String URL = "url";

    public static final String ACTION = "action";

    private static String FILE_HEADER = "file://";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile LightAppClientImpl mClient ;

    /**
     * Tasks queued but not yet handed to LightAppService; startDownloadTask drains this list.
     */
    public static List<Map<String,String>> pendingDownloadTask = new ArrayList<Map<String,String>>();

    /**
     * Tasks already handed to LightAppService by startDownloadTask; they still count when
     * duplicates are checked.
     */
    public static List<Map<String,String>> readyToDownloadTask = new ArrayList<Map<String,String>>();

    /**
     * Checked for duplicates in shouldDownload and handleDownloadAndUpdateTask; nothing in this
     * class adds to it.
     */
    public static List<Map<String,String>> runningDownloadTask = new ArrayList<Map<String,String>>();

    private LightAppClientImpl(){}

    public static LightAppClientImpl getInstance() {
        if(mClient == null){
            synchronized(LightAppClientImpl.class){
                if(mClient == null){
                    mClient = new LightAppClientImpl();
                }
            }
        }
        return mClient;
    }

    /**
     * 初始化组件管理
     * @param context 环境
     */
    @Override
    public void checkAppWhenInit(Context context) {
        Intent intent = new Intent(context, LightAppService.class);
        intent.setAction("appfactory.lightapp.init");
        context.startService(intent);
    }
    
	/**
	 * 对组件进行安全校验
	 * @param context 环境
     * @param url 待安全校验的路径
	 */
    @Override
    public void checkLightAppSecurity(Context context ,String url){
        Intent intent = new Intent(context, LightAppService.class);
        intent.setAction("appfactory.lightapp.checksecurity");
        // LightAppService reads the target from the path extra, the same key startDownloadTask
        // uses.
        intent.putExtra("path", url);
        context.startService(intent);
    }
    
    /**
     * 对组件进行更新升级
     * @param context 环境
     * @param url 待更新升级的路径
     */
    @Override
    public void checkLightAppUpdate(Context context,String url){
        Map<String ,String> docDownloadLinks = new HashMap<String,String>();
        // A URL with no component id leaves null under componentId; such a task matches no queued
        // entry, so it is never dropped as a duplicate.
        String compId = WebViewUtils.getComponentIdByUrl(url);
        docDownloadLinks.put(COMPONET_ID, compId);
        docDownloadLinks.put(URL, url);
        docDownloadLinks.put(ACTION, "appfactory.lightapp.checkversion");
        handleDownloadAndUpdateTask(context, docDownloadLinks);
    }

	/**
	 * 对组件进行下载
     *
	 * @param context 环境
	 * @param url 待下载的路径，或待检查本地多版本状态的路径
	 */
	@Override
	public synchronized void downloadLightApp(Context context, String url) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();

        String componentID = configManager.getComIdByHost(url);

        if(componentID == null){//url路径对应的组件id为null
            return ;
        }

        //根据组件id去数据库中判断是否需要下载
        if(!shouldDownload(context, componentID)){
            return ;
        }
        // The url key holds the component's root path rather than the request URL;
        // startDownloadTask passes it as the path extra.
        String download_path = DownloadUtils.getRootPath(context, componentID);

        Map<String ,String> docDownloadLinks = new HashMap<String,String>();
        docDownloadLinks.put(COMPONET_ID, componentID);
        docDownloadLinks.put(URL, download_path);
        docDownloadLinks.put(ACTION, "appfactory.lightapp.downloadlightapp");
        handleDownloadAndUpdateTask(context, docDownloadLinks);
	}

    /**
     * 根据数据库中的状态值，判断当前组件是否需要下载新版本
     * @param context 环境
     * @param componentID 组件id
     * @return
     */
    private synchronized boolean shouldDownload(Context context,String componentID) {
        String namespace = WebViewUtils.getNameSpaceByComId(componentID);
        String name = WebViewUtils.getNameByComId(componentID);

        if (namespace == null || name == null) {
            return false;
        }
        AnnounceJsonBean announceJsonBean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(namespace, name);
        // No announce record yet means the version state is unknown, so nothing is downloaded.
        if (announceJsonBean == null) {
            // 数据库里面还没有记录版本状态，不下载
            return false;
        }
        // Once a record exists, every status, including any not listed, leads to true; the cases
        // differ only in whether cached data is wiped first.
        switch (announceJsonBean.getVersion_status()) {
            case NORMAL:
                // 组件安全合法，如果该组件的任务已在队列中，则不再删除其关联数据
                for(Map<String,String> map : runningDownloadTask){
                    if(map.get(COMPONET_ID) != null && map.get(COMPONET_ID).equals(componentID)){
                        return true;
                    }
                }
                for(Map<String,String> map : pendingDownloadTask){
                    if(map.get(COMPONET_ID) != null && map.get(COMPONET_ID).equals(componentID)){
                        return true;
                    }
                }
                for(Map<String,String> map : readyToDownloadTask){
                    if(map.get(COMPONET_ID) != null && map.get(COMPONET_ID).equals(componentID)){
                        return true;
                    }
                }

                Logger.w(TAG, "LightAppClientImp 判断到组件" + componentID + "需要下载，检测到组件为Normal..");
                deleteAllRelatedData(context,announceJsonBean);// 删除更新包相关数据库和文件夹
                return true;
            case UPDATETIME_EXPIRED:
                // 组件安全合法，但组件更新时间已过期，此时需要去向服务器下载最新的版本信息
                Logger.w(TAG, "LightAppClientImp 判断到组件" + componentID + "需要下载，检测到组件为UPDATETIME_EXPIRED..");
                deleteAllRelatedData(context,announceJsonBean);
                return true;
            case MANIPULATED:
                // 组件不安全合法，此时需要去向服务器下载最新的版本信息
                Logger.w(TAG, "LightAppClientImp 判断到组件" + componentID + "需要下载，检测到组件为MANIPULATED..");
                deleteAllRelatedData(context,announceJsonBean);
                return true;
            default:
                break;
        }

        return true;
    }

    /**
     * 删除缓存的更新包对应的所有数据，包括文件数据库、文件夹、announceJson表记录、解压文件夹
     * @param context
     * @param announceJsonBean
     */
    public void deleteAllRelatedData(Context context, AnnounceJsonBean announceJsonBean) {
        //删除更新包相关文件
        String namespace = announceJsonBean.getNamespace();
        String name = announceJsonBean.getName();
        Logger.w(TAG, "LightAppClientImp 在下载" + namespace + "." + name + "之前，先删除关联文件夹和数据库");
        // Database rows and the record are reset only when the folders were removed, so a failed
        // delete leaves the stored state as it was.
        boolean isDeleteSuccess = DownloadUtils.deleteAllRelatedDir(context, namespace, name);
        if (isDeleteSuccess) {
            //删除file数据库中的数据
            LocalFileMd5BeanOrmDao.fuzzyDeleteByCompId(namespace, name);
            //将组件版本信息设置回初始化状态
            announceJsonBean.setUpdatetime(null);
            announceJsonBean.setVersion_status(AnnounceJsonBean.VERSION_STATUS.NORMAL);
            AnnounceJsonBeanOrmDao.updateVersionStatus(announceJsonBean);
            }
        }
        
    /**
     * 将下载任务添加到下载队列中，在Wifi已连接时立即启动下载
     * @param context
     * @param docDownloadLinks 待下载任务
     */
    private synchronized void handleDownloadAndUpdateTask(Context context, Map<String, String> docDownloadLinks) {
        synchronized(this){
            if(docDownloadLinks != null){
                //如果正在下载任务中已经存在此任务，不做重复处理
                for(Map<String,String> map : runningDownloadTask){
                    if(map.get(COMPONET_ID) != null && map.get(COMPONET_ID).equals(docDownloadLinks.get(COMPONET_ID))){
                        return ;
                    }
                }
                //如果待下载任务中已经存在此任务，不做重复处理
                for(Map<String,String> map : pendingDownloadTask){
                    if(map.get(COMPONET_ID) != null && map.get(COMPONET_ID).equals(docDownloadLinks.get(COMPONET_ID))){
                        return ;
                    }
                }
                //如果待下载任务已经进入了等待队列，不做重复处理
                for(Map<String,String> map : readyToDownloadTask){
                    if(map.get(COMPONET_ID) != null && map.get(COMPONET_ID).equals(docDownloadLinks.get(COMPONET_ID))){
                        return ;
                    }
                }
                // A new task waits in pending. startDownloadTask runs right away when Wi-Fi is
                // connected; otherwise the task stays pending until startDownloadTask is called.
                pendingDownloadTask.add(docDownloadLinks);
                boolean isConnected = DownloadUtils.isWifiOnAndConnected(context);
                if(isConnected){
                    startDownloadTask(context);
                }
            }
        }
    }
    
    /**
     * 启动任务队列中的下载任务，并在任务队列中移除该任务
     * @param context
     */
    public static void startDownloadTask(Context context) {
        // Each pending task becomes one service start, using the task's action and its url entry
        // as the path extra.
        for(Map<String,String> tempMap:pendingDownloadTask){
            Intent intent = new Intent(context, LightAppService.class);
            intent.setAction(tempMap.get(ACTION));
            intent.putExtra("path", tempMap.get(URL));
            context.startService(intent);
        }
      //将任务队列中的任务加入到待下载任务的队列中去
        if(readyToDownloadTask.addAll(pendingDownloadTask)){
            pendingDownloadTask.clear();
        }
    }
}
