/*
 * Exposes a process-wide singleton that binds to a download service and forwards task commands and
 * settings to it through an IDownloadServiceProxy. Until the binding connects, the proxy is an
 * InvalidDownloadServiceProxy. The directory, handler, thread-factory, logger and thread-count
 * setters therefore also keep their value in a field, and onServiceConnected replays those fields
 * onto the new proxy. Download events arrive as broadcasts, become Messages on the main looper,
 * and are fanned out to weakly held listeners under a read lock. init must run before getInstance,
 * and finish pauses tasks, unbinds and disposes the notification manager and logger.
 */
package com.nd.sdp.ele.android.download.core;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.logger.IDownloadLogger;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.notification.NotificationManager;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.ele.android.download.core.service.proxy.DownloadServiceProvider;
import com.nd.sdp.ele.android.download.core.service.proxy.IDownloadServiceProxy;
import com.nd.sdp.ele.android.download.core.service.proxy.InvalidDownloadServiceProxy;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.HyDlGeneratedDatabaseHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 下载管理类
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";

    /**
     * Assigned only by the first init call and never cleared in this class; getInstance throws
     * while it is still null.
     */
    private static DownloadManager sInstance = null;

    // 下载 Manager 维护的下载监听
    private List<WeakReference<DownloadListener>> mDownloadListeners = new ArrayList<>();

    /**
     * Built on the main looper, so every listener callback dispatched through it runs on the main
     * thread.
     */
    private ListenerHandler mDownloadListenerHandler = new ListenerHandler();

    /**
     * Starts as the invalid proxy so calls made before the service connects reach an object rather
     * than null; the setters detect this type with instanceof and skip forwarding.
     */
    private IDownloadServiceProxy mDownloadService = new InvalidDownloadServiceProxy();

    // 不同下载服务对应的 Handler
    private Map<String, AbsRepositoryHandler> mHandlerMap = new HashMap<>();
    // 下载服务类对应的 DownloadThreadFactory
    private Map<String, DownloadThreadFactory> mDownloadThreadFactoryMap = new HashMap<>();

    /**
     * Absolute path accepted by setRootDownloadDirectory or by the default fallback; it is
     * replayed to the service on each connect.
     */
    private String mRootDownloadDirectory;

    // 接收下载事件的 BroadcastReceiver
    private DownloadEventReceiver mDownloadEventReceiver;

    private Context mContext;

    private final ServiceType mServiceType;

    /**
     * Kept only so onServiceConnected can hand the same logger to a newly connected service.
     */
    private IDownloadLogger mLogger;

    private AbsRepositoryHandler mDefaultRepositoryHandler;

    /**
     * -1 means unset, and only then is the replay skipped; setMaxDownloadThreadCount rejects zero
     * and below, so a caller can never store -1.
     */
    private int mMaxDownloadThreadCount = -1;

    /**
     * Guards mDownloadListeners: add and remove take the write lock, while ListenerHandler takes
     * the read lock for each dispatch.
     */
    private ReadWriteLock mListenerLock = new ReentrantReadWriteLock();
    private Lock mListenerReadLock = mListenerLock.readLock();
    private Lock mListenerWriteLock = mListenerLock.writeLock();

    /**
     * Tells onServiceDisconnected whether to rebind and tells finish whether to send finish(true)
     * to the proxy.
     */
    private boolean mBound = false;
    // True while a bindService request is outstanding, so finish() knows whether to unbind.
    private boolean mBindRequested = false;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.getLogger().info(TAG, "onServiceConnected");
            // A connection delivered after finish has cleared mBindRequested is ignored, so a late
            // callback cannot swap the proxy back in or register a receiver again.
            if (!mBindRequested) {
                return;
            }
            Logger.getLogger().info(TAG, service.getClass().toString());
            // The provider chooses the proxy for mServiceType from the binder; a null result falls
            // through to the else branch.
            mDownloadService = DownloadServiceProvider.provideDownloadServiceProxy(getServiceType(), service);

            if (mDownloadService != null) {

                // Re-registering replaces any receiver left from an earlier connection, so after a
                // reconnect each event is still delivered once.
                sInstance.registerDownloadEventReceiver();
                // 自动将配置内容同步给下载服务
                if (mRootDownloadDirectory != null) {
                    Logger.getLogger().info(TAG, "auto set RootDownloadDirectory: " + mRootDownloadDirectory);
                    mDownloadService.setRootDownloadDirectory(mRootDownloadDirectory);
                }

                if (mDefaultRepositoryHandler != null) {
                    Logger.getLogger().info(TAG, "auto set default RepositoryHandler: " + String.valueOf(mDefaultRepositoryHandler));
                    mDownloadService.setDefaultRepositoryHandler(mDefaultRepositoryHandler);
                }

                if (!mHandlerMap.isEmpty()) {
                    Logger.getLogger().info(TAG, "auto set RepositoryHandlers");

                    Set<String> repoNameSet = mHandlerMap.keySet();
                    for (String repoName : repoNameSet) {
                        Logger.getLogger().info(TAG, "repository name: " + repoName);
                        mDownloadService.setRepositoryHandler(repoName, mHandlerMap.get(repoName));
                    }
                }

                if (!mDownloadThreadFactoryMap.isEmpty()) {
                    Logger.getLogger().info(TAG, "auto set DownloadThreadFactories");

                    Collection<DownloadThreadFactory> downloadThreadFactories = mDownloadThreadFactoryMap.values();
                    // Factories are sent by value; setDownloadThreadFactory keys the map by each
                    // factory's getKey, so a repeated key replays only the latest factory.
                    for (DownloadThreadFactory downloadThreadFactory : downloadThreadFactories) {
                        Logger.getLogger().info(TAG, "DownloadThreadFactory key: " + downloadThreadFactory.getKey());
                        mDownloadService.addDownloadThreadFactory(downloadThreadFactory);
                    }
                }

                if (mLogger != null) {
                    Logger.getLogger().info(TAG, "auto set Logger: " + mLogger);
                    mDownloadService.setLogger(mLogger);
                }


                if (mMaxDownloadThreadCount != -1) {
                    Logger.getLogger().info(TAG, "auto set MaxDownloadThreadCount: " + mMaxDownloadThreadCount);
                    mDownloadService.setMaxDownloadThreadCount(mMaxDownloadThreadCount);
                }

                // mBound becomes true only once a usable proxy exists. finish() asks the service
                // to finish only in that case.
                mBound = true;
            } else {
                // Falling back keeps mDownloadService non-null for the commands and getters that
                // call it without checking.
                Logger.getLogger().warn(TAG, "create InvalidDownloadServiceProxy");
                mDownloadService = new InvalidDownloadServiceProxy();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.getLogger().error(TAG, "onServiceDisconnected");
            // After finish() (which clears mBound before it unbinds) the manager stays unbound, even
            // where the host reports the unbinding as a disconnection.
            if (!mBound) {
                return;
            }

            // Commands issued until the rebind connects go to the invalid proxy, and the setters
            // go back to storing only.
            mDownloadService = new InvalidDownloadServiceProxy();

            mBound = false;

            // Rebinds with the stored application context; mBindRequested is set again only if the
            // provider returns an intent.
            bindService(mContext);
        }
    };

    private DownloadManager(Context applicationContext, ServiceType serviceType) {

        Logger.getLogger().info(TAG, "DownloadManager serviceType " + serviceType);

        mContext = applicationContext;
        mServiceType = serviceType;

        // Binding is asynchronous, so the proxy is still invalid when the constructor returns.
        bindService(applicationContext);
    }

    /**
     * When the provider returns no intent, nothing is bound, mBindRequested is left unchanged, and
     * the manager keeps the invalid proxy.
     */
    private void bindService(Context applicationContext) {
        Intent i = DownloadServiceProvider.provideBindConnectionIntent(getServiceType(), applicationContext);

        if (i != null) {
            mBindRequested = true;
            // BIND_AUTO_CREATE creates the service if it is not running, for as long as this
            // binding stays in place.
            applicationContext.bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Uses the REMOTE service type.
     */
    public static void init(@NonNull Context applicationContext) {

        init(applicationContext, ServiceType.REMOTE);
    }

    public static void init(@NonNull Context applicationContext, ServiceType serviceType) {

        // Only the first call has any effect; later calls, even with another service type, just
        // log a warning.
        if (sInstance == null) {
            // The application context is stored instead of the caller's, so the long-lived
            // singleton does not keep an Activity alive.
            Context context = applicationContext.getApplicationContext();

            // The database is set up before the manager exists, so DownloadTaskDao queries and
            // task saves work right after init.
            FlowManager.init(new FlowConfig.Builder(context).build());
            FlowManager.initModule(HyDlGeneratedDatabaseHolder.class);

            sInstance = new DownloadManager(context, serviceType);
            sInstance.initConstants(context);
            // Passing null takes the empty-path branch of setRootDownloadDirectory, which tries
            // the app-private default directory.
            sInstance.setRootDownloadDirectory(null);

            NotificationManager.init(context);
        } else {
            Logger.getLogger().warn(TAG, "DownloadManager has already been initialized.");
        }
    }

    /**
     * deprecated：请使用 init(Context applicationContext)
     */
    @Deprecated
    public static void init(@NonNull Context applicationContext, @NonNull String rootDownloadDirectory) {

        // The default init runs first and the directory is then overridden. A second call still
        // replaces the directory even though init itself is skipped.
        init(applicationContext);
        sInstance.setRootDownloadDirectory(rootDownloadDirectory);
    }

    public static DownloadManager getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("DownloadManager hasn't been initialized! " +
                    "Pls call init() method at first.");
        } else {
            return sInstance;
        }
    }

    private void initConstants(Context context) {
        Constants.initConstants(context);
    }

    private void registerDownloadEventReceiver() {
        if (null != mContext) {
            // Any previous receiver is unregistered first, so a reconnect does not leave two
            // receivers delivering each event twice.
            if (mDownloadEventReceiver != null) {
                DownloadServiceProvider.unregisterDownloadEventReceiver(getServiceType(), mContext, mDownloadEventReceiver);
            }

            mDownloadEventReceiver = new DownloadEventReceiver();
            if (!DownloadServiceProvider.registerDownloadEventReceiver(getServiceType(), mContext, mDownloadEventReceiver)) {
                Logger.getLogger().error(TAG, "registerDownloadEventReceiver fail");

                // Cleared on failure, so finish does not try to unregister a receiver that was
                // never registered.
                mDownloadEventReceiver = null;
            }
        }
    }

    /**
     * 设置下载目录，应尽早调用
     */
    public boolean setRootDownloadDirectory(String directoryPath) {
        boolean setSuccess = false;

        // Both null and an empty path land here; the method returns false even when the default
        // directory is then applied.
        if (TextUtils.isEmpty(directoryPath)) {
            Logger.getLogger().warn(TAG, "setRootDownloadDirectory fail due to empty path");
            setDefaultRootDownloadDirectory();
        } else {
            File downloadDir = new File(directoryPath);
            // An existing plain file at the path is a failure; an existing directory is accepted
            // as it is.
            if (downloadDir.exists()) {
                if (!downloadDir.isDirectory()) {
                    Logger.getLogger().error(TAG, downloadDir.getAbsolutePath() + " already exists and is not a directory");

                    setDefaultRootDownloadDirectory();
                    return setSuccess;
                }
            } else {// 创建文件夹
                // mkdirs also creates missing parent directories; if it fails, the default
                // directory is tried and false is returned.
                if (!downloadDir.mkdirs()) {
                    Logger.getLogger().error(TAG, "Unable to create directory: " + downloadDir.getAbsolutePath());

                    setDefaultRootDownloadDirectory();
                    return setSuccess;
                }
            }

            // The absolute form is stored, so a relative argument is resolved against the process
            // working directory before it reaches the service.
            mRootDownloadDirectory = downloadDir.getAbsolutePath();

            setRootDownloadDirectory();

            setSuccess = true;
        }

        return setSuccess;
    }

    private void setDefaultRootDownloadDirectory() {
        // The default is applied only when the service reports no directory yet, so a failed call
        // does not overwrite a directory the service already holds.
        if (TextUtils.isEmpty(getDownloadService().getRootDownloadDirectory())) {
            // getDir returns a private directory in the app's data area and creates it if needed;
            // the check that follows still falls back to mkdirs when it is not a directory.
            File defaultDownloadPath = mContext.getApplicationContext().getDir("download", Context.MODE_PRIVATE);
            if ((defaultDownloadPath.exists() && defaultDownloadPath.isDirectory()) || defaultDownloadPath.mkdirs()) {
                mRootDownloadDirectory = defaultDownloadPath.getAbsolutePath();
                setRootDownloadDirectory();
            } else {
                Logger.getLogger().error(TAG, "setDefaultRootDownloadDirectory failed, path: "
                        + defaultDownloadPath.getAbsolutePath());
            }
        }
    }

    private void setRootDownloadDirectory() {
        // When the proxy is invalid, the value waits in mRootDownloadDirectory until
        // onServiceConnected replays it.
        if (getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().error(TAG, "setRootDownloadDirectory, DownloadService is invalid");
        } else {
            getDownloadService().setRootDownloadDirectory(mRootDownloadDirectory);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public ServiceType getServiceType() {
        return mServiceType;
    }

    public String getBroadcastActionFilter() {
        return getDownloadService().getBroadcastActionFilter();
    }

    /**
     * 设置默认的下载任务管理类。
     * 当有新的需要下载的任务但没有设置对应的下载任务管理类时，则使用该类。
     */
    public void setDefaultRepositoryHandler(AbsRepositoryHandler defaultRepositoryHandler) {
        // The field is always replaced, so the replay on connect sends only the most recent
        // handler.
        if (mDefaultRepositoryHandler != null) {
            Logger.getLogger().warn(TAG, "setDefaultRepositoryHandler, " +
                    "Default repositoryHandler is not null, the original one will be replace");
        }

        mDefaultRepositoryHandler = defaultRepositoryHandler;

        if (getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().error(TAG, "setDefaultRepositoryHandler, DownloadService is invalid");
        } else {
            getDownloadService().setDefaultRepositoryHandler(defaultRepositoryHandler);
        }
    }

    /**
     * 设置某个任务的下载任务管理类。
     */
    public void setRepositoryHandler(String repositoryName, @NonNull AbsRepositoryHandler repositoryHandler) {
        // A repeated repositoryName replaces the earlier handler in the map, and the service
        // receives the new one.
        if (mHandlerMap.containsKey(repositoryName)) {
            Logger.getLogger().warn(TAG, "setRepositoryHandler, " +
                    "RepositoryName " + repositoryName + " already exists, the original one will be replace");
        }

        mHandlerMap.put(repositoryName, repositoryHandler);

        if (getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().error(TAG, "setRepositoryHandler, DownloadService is invalid");
        } else {
            getDownloadService().setRepositoryHandler(repositoryName, repositoryHandler);
        }
    }

    /**
     * 某个下载服务是否已设置过 DownloadTask 的管理类
     */
    public boolean hasRepositoryHandler(String repositoryName) {
        // Asks the service rather than mHandlerMap, so before the connection the answer comes from
        // the invalid proxy, not from handlers stored here.
        return getDownloadService().hasRepositoryHandler(repositoryName);
    }

    /**
     * 某个下载服务可以有自己的下载线程工厂
     */
    public void setDownloadThreadFactory(@NonNull DownloadThreadFactory downloadThreadFactory) {
        String key = downloadThreadFactory.getKey();
        if (mDownloadThreadFactoryMap.containsKey(key)) {
            Logger.getLogger().warn(TAG,
                    "setDownloadThreadFactory, DownloadThreadFactory " + key + " already exists, the original one will be replace");
        }

        mDownloadThreadFactoryMap.put(key, downloadThreadFactory);

        if (getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().error(TAG, "setDownloadThreadFactory, DownloadService is invalid");
        } else {
            getDownloadService().addDownloadThreadFactory(downloadThreadFactory);
        }

    }

    /**
     * Reads the service's value rather than mRootDownloadDirectory, so it can differ from the
     * stored path while the proxy is invalid.
     */
    public String getRootDownloadDirectory() {
        return getDownloadService().getRootDownloadDirectory();
    }

    @Deprecated
    public DownloadThreadFactory getDownloadThreadFactory() {
        // Always returns null; thread factories are held per key through setDownloadThreadFactory.
        return null;
    }

    public void setLogger(@NonNull IDownloadLogger logger) {
        if (mLogger != null) {
            Logger.getLogger().warn(TAG, "setLogger, IDownloadLogger is not null, " +
                    "the original one will be replace");
        }

        // Logger.init switches the shared logger, so this class's own log calls after this line
        // also go to the new logger.
        Logger.init(logger);

        mLogger = logger;

        if (getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().error(TAG, "setLogger, DownloadService is invalid");
        } else {
            getDownloadService().setLogger(logger);
        }
    }

    /**
     * TaskCreator 表示一个创建下载任务的类。
     * 若不直接开始下载，未定义状态的任务会被置为暂停状态。
     */
    public DownloadTask add(TaskCreator taskCreator) {

        // The creator builds the task; only its id is passed to the service, which works from the
        // id.
        DownloadTask downloadTask = taskCreator.create();
        getDownloadService().add(downloadTask.getTaskId());

        if (taskCreator.isStartDirectly()) {
            start(downloadTask.getTaskId());
        } else {
            Logger.getLogger().debug(TAG, downloadTask.getTaskId()
                    + " add, isStartDirectly is false, set to STATUS_PAUSE");
            // Only a task still at STATUS_UNDEFINED is moved to pause and saved; a task whose
            // status is already set keeps it.
            if (downloadTask.getStatus() == DownloadStatus.STATUS_UNDEFINED) {
                downloadTask.setStatus(DownloadStatus.STATUS_PAUSE);
                downloadTask.save();
            }
        }

        return downloadTask;
    }

    public void start(long taskId) {

        getDownloadService().start(taskId);
    }

    /**
     * A null list is ignored here and in the other list overloads, while the single-id overloads
     * forward unconditionally.
     */
    public void start(List<Long> taskIds) {
        if (null != taskIds) {
            getDownloadService().start(taskIds);
        }
    }

    public void startRightNow(long taskId) {
        getDownloadService().startRightNow(taskId);
    }

    public void startRightNow(List<Long> taskIds) {
        if (null != taskIds) {
            getDownloadService().startRightNow(taskIds);
        }
    }

    public void pause(long taskId) {
        getDownloadService().pause(taskId);
    }

    public void pause(List<Long> taskIds) {
        if (null != taskIds) {
            getDownloadService().pause(taskIds);
        }
    }

    public void pauseAll() {

        getDownloadService().pauseAll();
    }

    public void reDownload(long taskId) {

        getDownloadService().reDownload(taskId);
    }

    public void reDownload(List<Long> taskIds) {

        if (null != taskIds) {
            getDownloadService().reDownload(taskIds);
        }
    }

    public void delete(long taskId, boolean includeFile) {

        getDownloadService().delete(taskId, includeFile);
    }

    public void delete(List<Long> taskIds, boolean includeFile) {
        if (null != taskIds) {
            getDownloadService().delete(taskIds, includeFile);
        }
    }

    /**
     * DownloadManager 获取下载器任务 直接从数据库中查询数据
     *
     * @param taskId 下载器任务所在数据库中的id
     */
    public DownloadTask getDownloadTask(long taskId) {

        // Reads straight from the database, so it works even while the service is unbound or the
        // proxy is invalid.
        return DownloadTaskDao.getTask(taskId);
    }

    public List<DownloadTask> getDownloadTasks(String customCondition) {
        // customCondition is passed unchanged to DownloadTaskDao.
        return DownloadTaskDao.getTasks(customCondition);
    }

    /**
     * 添加下载监听，已添加过的监听不会重复添加。
     *
     * @param downloadListener  the listener to be added. Only a weak reference to it is kept.
     */
    public void addDownloadListener(DownloadListener downloadListener) {

        if (downloadListener != null) {
            mListenerWriteLock.lock();
            // 相同的 listener 已经加入过则直接返回
            for (int i = 0; i < mDownloadListeners.size(); i++) {
                WeakReference<DownloadListener> currListener = mDownloadListeners.get(i);

                if (currListener != null && currListener.get() == downloadListener) {
                    Logger.getLogger().debug(TAG, "listener has already been added.");

                    // The write lock is held across the loop, so it must be released before this
                    // early return.
                    mListenerWriteLock.unlock();
                    return;
                }
            }

            mDownloadListeners.add(new WeakReference<>(downloadListener));
            mListenerWriteLock.unlock();
        }
    }

    /**
     * see {@link DownloadManager#addDownloadListener(DownloadListener downloadListener)}.
     * 同时移除已被回收的监听。
     */
    public void removeDownloadListener(DownloadListener downloadListener) {

        if (downloadListener != null) {
            mListenerWriteLock.lock();
            for (Iterator<WeakReference<DownloadListener>> iterator = mDownloadListeners.iterator(); iterator.hasNext(); ) {
                WeakReference<DownloadListener> currListener = iterator.next();

                DownloadListener listener = currListener.get();
                // Besides the given listener, this also drops every entry whose referent has been
                // collected.
                if (listener == downloadListener || listener == null) {
                    iterator.remove();
                }
            }
            mListenerWriteLock.unlock();
        }
    }

    public boolean isDownloadOnlyWifi() {
        // Read from preferences each time rather than from the service, so it answers before the
        // binding connects.
        return new ServicePrefCache(mContext).isDownloadOnlyWifi();
    }

    public void setDownloadOnlyWifi(boolean downloadOnlyWifi) {
        ServicePrefCache settings = new ServicePrefCache(mContext);
        // The warning is logged only when the value changes, but the preference is written and the
        // service told in either case.
        if (settings.isDownloadOnlyWifi() != downloadOnlyWifi) {
            Logger.getLogger().warn(TAG, "setDownloadOnlyWifi, DownloadOnlyWifi configuration is " +
                    "changed to " + downloadOnlyWifi);
        }
        settings.setDownloadOnlyWifi(downloadOnlyWifi);

        getDownloadService().setDownloadOnlyWifi(downloadOnlyWifi);
    }

    public boolean isPauseOnNetworkChange() {
        return new ServicePrefCache(mContext).isPauseOnNetworkChange();
    }

    public void setPauseOnNetworkChange(boolean pauseOnNetworkChange) {
        ServicePrefCache settings = new ServicePrefCache(mContext);
        // Same pattern as setDownloadOnlyWifi: the preference is written and the service told even
        // when the value is unchanged.
        if (settings.isPauseOnNetworkChange() != pauseOnNetworkChange) {
            Logger.getLogger().warn(TAG, "setPauseOnNetworkChange, PauseOnNetworkChange configuration is "
                    + "changed to " + pauseOnNetworkChange);
        }
        settings.setPauseOnNetworkChange(pauseOnNetworkChange);

        getDownloadService().setPauseOnNetworkChange(pauseOnNetworkChange);
    }

    public boolean isAnalyzeDNS() {
        return new ServicePrefCache(mContext).isAnalyzeDNS();
    }

    public void setAnalyzeDNS(boolean analyzeDNS) {
        ServicePrefCache settings = new ServicePrefCache(mContext);
        // Same pattern: a warning on change, then the preference write and the forward to the
        // service in every case.
        if (settings.isAnalyzeDNS() != analyzeDNS) {
            Logger.getLogger().warn(TAG, "setAnalyzeDNS, AnalyzeDNS configuration is changed to " + analyzeDNS);
        }
        settings.setAnalyzeDNS(analyzeDNS);

        getDownloadService().setAnalyzeDNS(analyzeDNS);
    }

    public boolean isCutInLineMode() {
        return new ServicePrefCache(mContext).isCutInLineMode();
    }

    public void setCutInLineMode(boolean cutInLine){
        ServicePrefCache settings = new ServicePrefCache(mContext);
        // Same pattern: a warning on change, then the preference write and the forward to the
        // service in every case.
        if (settings.isCutInLineMode() != cutInLine) {
            Logger.getLogger().warn(TAG, "setCutInLineMode, CutInLineMode configuration is changed to " + cutInLine);
        }
        settings.setDownloadCutInLine(cutInLine);

        getDownloadService().setCutInLineMode(cutInLine);
    }

    public int getDownloadingCount() {
        // Reads the field directly, which is the same object getDownloadService returns.
        return mDownloadService.getDownloadingCount();
    }

    public int getWaitingCount() {
        return mDownloadService.getWaitingCount();
    }

    public void setMaxDownloadThreadCount(int maxDownloadThreadCount) {
        // Rejecting zero and below keeps -1 free as the "unset" marker checked during replay.
        if (maxDownloadThreadCount <= 0) {
            throw new IllegalArgumentException("maxDownloadThreadCount cannot be less than or equal to zero.");
        }

        // Stored before the validity check, so an invalid proxy at this point still gets the value
        // when the service connects.
        mMaxDownloadThreadCount = maxDownloadThreadCount;
        if (getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().error(TAG, "setMaxDownloadThreadCount, DownloadService is invalid");
        } else {
            getDownloadService().setMaxDownloadThreadCount(maxDownloadThreadCount);
        }
    }

    public void finish() {
        // 暂停所有下载任务
        getDownloadService().pauseAll();

        // A finished flag is written to the preferences shared through ServicePrefCache.
        new ServicePrefCache(mContext).setFinished(true);

        // 解除服务绑定
        if (mBindRequested) {
            mBindRequested = false;
            // mBound is captured and then cleared before unbinding, so a disconnect reported by
            // the unbind does not trigger a rebind, and finish(true) goes only to a proxy that
            // actually connected.
            boolean wasBound = mBound;
            mBound = false;
            mContext.unbindService(mServiceConnection);
            if (wasBound) {
                // The proxy reference survives the unbind, so this call still reaches the
                // connected service object.
                getDownloadService().finish(true);
            }
        }

        // 销毁 receiver
        if (null != mContext && mDownloadEventReceiver != null) {
            DownloadServiceProvider.unregisterDownloadEventReceiver(getServiceType(), mContext, mDownloadEventReceiver);
            mDownloadEventReceiver = null;
        }

        // Notifications and the logger are disposed last, so the steps above can still log.
        // A second finish (the course component is destroyed again when AppFactory is set up anew)
        // finds them disposed.
        if (NotificationManager.getInstance() != null) {
            NotificationManager.getInstance().dispose();
        }
        Logger.dispose();
    }

    private IDownloadServiceProxy getDownloadService() {
        return mDownloadService;
    }

    /**
     * Runs on the main looper. Each branch holds the read lock while it loops, so listener add and
     * remove wait until the dispatch ends, and references cleared by the garbage collector are
     * skipped.
     */
    private class ListenerHandler extends Handler {
        public ListenerHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle messageBundle = msg.getData();

            // The predicates are tested in this order, and the first match decides which single
            // callback kind is invoked for the message.
            if (EventDispatcher.isAdd(messageBundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listener : mDownloadListeners) {
                    if (listener.get() != null) {
                        listener.get().onAdd(EventDispatcher.getTaskId(messageBundle));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isStart(messageBundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listener : mDownloadListeners) {
                    if (listener.get() != null) {
                        listener.get().onStart(EventDispatcher.getTaskId(messageBundle), EventDispatcher.getTaskProgress(messageBundle));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isPrepared(messageBundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listener : mDownloadListeners) {
                    if (listener.get() != null) {
                        listener.get().onPrepared(EventDispatcher.getTaskId(messageBundle));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isPause(messageBundle)) {
                mListenerReadLock.lock();
                // The pause status is decoded once before the loop and shared by all listeners.
                final DownloadStatus status = EventDispatcher.getPauseStatus(messageBundle);
                for (WeakReference<DownloadListener> listener : mDownloadListeners) {
                    if (listener.get() != null) {
                        listener.get().onPause(EventDispatcher.getTaskId(messageBundle), status);
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isError(messageBundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listener : mDownloadListeners) {
                    if (listener.get() != null) {
                        // Each listener gets its own ErrorType built from the same error message.
                        listener.get().onError(EventDispatcher.getTaskId(messageBundle),
                                new ErrorType(EventDispatcher.getErrorMessage(messageBundle)));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isCompleted(messageBundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listener : mDownloadListeners) {
                    if (listener.get() != null) {
                        listener.get().onComplete(EventDispatcher.getTaskId(messageBundle));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isProgress(messageBundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listener : mDownloadListeners) {
                    if (listener.get() != null) {
                        listener.get().onProgress(EventDispatcher.getTaskId(messageBundle), EventDispatcher.getTaskProgress(messageBundle));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isWait(messageBundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listener : mDownloadListeners) {
                    if (listener.get() != null) {
                        listener.get().onWait(EventDispatcher.getTaskId(messageBundle));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isSpeed(messageBundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listener : mDownloadListeners) {
                    if (listener.get() != null) {
                        listener.get().onSpeed(EventDispatcher.getTaskId(messageBundle), EventDispatcher.getTaskSpeed(messageBundle));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isDeleted(messageBundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listener : mDownloadListeners) {
                    if (listener.get() != null) {
                        listener.get().onDeleted(EventDispatcher.getTaskId(messageBundle));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isReDownload(messageBundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listener : mDownloadListeners) {
                    if (listener.get() != null) {
                        listener.get().onReDownload(EventDispatcher.getTaskId(messageBundle));
                    }
                }
                mListenerReadLock.unlock();
            } else {
                // Events matching no branch are only logged and then dropped.
                Logger.getLogger().debug(TAG, "unknown event type: " + EventDispatcher.getEventType(messageBundle));
            }
        }
    }

    private class DownloadEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents that are not download events are ignored; for the rest, the whole extras
            // Bundle is forwarded and later decoded by EventDispatcher in handleMessage.
            if (EventDispatcher.isDownloadEvent(context, intent)) {
                Message msg = new Message();
                msg.setData(intent.getExtras());
                // Posting to the handler moves listener dispatch onto the main looper instead of
                // running it inside onReceive.
                mDownloadListenerHandler.sendMessage(msg);
            }
        }
    }
}
