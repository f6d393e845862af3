/*
 * Runs and tracks file uploads to the content service for one upload id, keyed by local file path.
 * doUpload works on an io thread: it stores the caller's support object in a map, finds or creates
 * an UploadInfo record (kept in an in-memory list and in the database), then starts a sliced
 * upload whose callbacks all go to the one shared requestListener. Those callbacks update the
 * record, then post SUCCESS, PROGRESS or FAIL messages to a handler on the main looper. The
 * handler copies the listener list, notifies each listener, and drops the path's support object
 * after SUCCESS or FAIL.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceException;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.CustomerLogReportUtils;
import nd.sdp.android.im.core.utils.SyncArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * CSFileUpload上传的管理类
 */
public class CSFileUploadManager {

    private static final String TAG = "CSFileUploadManager";
    /**
     * Passed to doUploadFile as its slice size argument.
     */
    private static final int UPLOAD_SLICE_SIZE = 10240;

    /**
     * Bundle keys for the data the callbacks hand to DispatchHandler.
     */
    private static final String NOW = "NOW";
    private static final String TOTAL = "TOTAL";
    private static final String PATH = "PATH";
    private static final String ERROR = "ERROR";
    /**
     * Message what codes that DispatchHandler switches on.
     */
    private static final int SUCCESS = 0;
    private static final int PROGRESS = 1;
    private static final int FAIL = 2;

    /**
     * Maps file path to the support object from doUpload; onRefreshSession uses it, and
     * DispatchHandler removes the entry on SUCCESS or FAIL.
     */
    private final ConcurrentHashMap<String, IUploadSupport> mUploadSupportMap = new ConcurrentHashMap<>();
    /**
     * Listeners are notified on the main thread, always from a copy of this list, so a listener
     * may add or remove listeners during its callback.
     */
    private final SyncArrayList<ICSFileUploadListener> mCommonListeners = new SyncArrayList<>();

    private String mUploadId;
    /**
     * In-memory record cache, seeded with unfinished records at construction and grown by
     * doUpload, onUploadSuccess and getUploadInfo database hits; the callbacks change these same
     * objects.
     */
    private List<UploadInfo> mUploadInfoList;

    /**
     * One listener serves every upload of this manager; each callback identifies its upload only
     * by path.
     */
    private ContentServiceRequestListener requestListener = new ContentServiceRequestListener() {
        @Override
        public void onDownloadSuccess(String url, String path, String md5) {

        }

        // Rejects an empty path, fails the upload if the dentry lacks an inode or id, patches the
        // record and persists it, and only then posts SUCCESS.
        @Override
        public void onUploadSuccess(String path, Dentry dentry, String md5) {
            if (TextUtils.isEmpty(path)) {
                Logger.e(TAG, "onSuccess but path is null：md5=" + md5);
                return;
            }

            // A dentry without inode or id is turned into a failure, so listeners get FAIL instead
            // of SUCCESS for this path.
            if (dentry.getINode() == null || dentry.getDentryId() == null || TextUtils.isEmpty(dentry.getDentryId().toString())) {
                onException(null, path, false, new Exception("upload success but dentry id is null"));
                return;
            }

            Logger.d(TAG, "onSuccess:" + path + "," + md5 + ",dentryMd5:" + dentry.getINode().getMd5());
            UploadInfo uploadInfo = getUploadInfo(path);
            // When no record exists, one is built from the callback md5, falling back to the md5
            // the dentry reports.
            if (uploadInfo == null) {
                if (TextUtils.isEmpty(md5)) {
                    md5 = dentry.getINode().getMd5();
                }
                uploadInfo = new UploadInfo(mUploadId, md5);
                uploadInfo.setPath(path);
                //在onProgressed的时候有可能存入now和total,所以这里不用设置，直接用下面的setTotal和setNow
                mUploadInfoList.add(uploadInfo);
            }

            // A dentry without md5 gets one from the callback or from the record; if both are
            // empty the upload is reported as failed.
            if (TextUtils.isEmpty(dentry.getINode().getMd5())) {
                if (TextUtils.isEmpty(md5)) {
                    md5 = uploadInfo.getMD5();
                    if (TextUtils.isEmpty(md5)) {
                        onException(null, path, false, new Exception("upload success but no md5 error"));
                        return;
                    }
                }
                //Workaround: the dentry has no md5, in this case set the correct md5
                Logger.d(TAG, "onSuccess and reset md5");
                dentry.getINode().setMd5(md5);
            }

            uploadInfo.setIsUploading(false);
            uploadInfo.setDentryId(dentry.getDentryId().toString());
            // A total of 0 means no progress was recorded, so the dentry size fills both fields;
            // otherwise now is set to total, so getProgress gives 100.
            if (uploadInfo.getTotal() == 0) {
                uploadInfo.setTotal(dentry.getINode().getSize());
                uploadInfo.setNow(dentry.getINode().getSize());
            } else {
                uploadInfo.setNow(uploadInfo.getTotal());
            }
            // Persisted before posting, so a listener that reads the record sees the dentry id and
            // final sizes.
            UploadInfoDbOperator.saveOrUpdate(uploadInfo);

            // The dentry travels as msg.obj and the path in the bundle; DispatchHandler casts obj
            // back to Dentry.
            Message msg = mHandler.obtainMessage(SUCCESS);
            Bundle bundle = new Bundle();
            bundle.putString(PATH, path);
            msg.obj = dentry;
            msg.setData(bundle);
            mHandler.sendMessage(msg);

        }

        // Progress changes the cached record only in memory and is not saved. A PROGRESS message
        // is posted even when no record matches the path.
        @Override
        public void onProgressed(String path, long now, long total) {
            if (TextUtils.isEmpty(path)) {
                Logger.e(TAG, "onProgressed but path is null");
                return;
            }
            Logger.d(TAG, "onProgressed:" + path + "," + now + "," + total);
            UploadInfo uploadInfo = getUploadInfo(path);
            if (uploadInfo != null) {
                uploadInfo.setNow(now);
                uploadInfo.setTotal(total);
                uploadInfo.setIsUploading(true);
            }

            Message msg = mHandler.obtainMessage(PROGRESS);
            Bundle bundle = new Bundle();
            bundle.putString(PATH, path);
            bundle.putLong(NOW, now);
            bundle.putLong(TOTAL, total);
            msg.setData(bundle);

            mHandler.sendMessage(msg);
        }

        // Resets now to 0, clears the uploading flag and persists the record, so a later doUpload
        // for this path starts over.
        @Override
        public void onException(String url, String path, boolean isDownload, Exception exception) {
            if (TextUtils.isEmpty(path)) {
                CustomerLogReportUtils.reportException(new FileTransmitException("but path is null"));
                return;
            }
            Logger.d(TAG, "onException:" + path + "," + exception.getMessage());

            UploadInfo uploadInfo = getUploadInfo(path);
            if(uploadInfo != null) {
                uploadInfo.setNow(0);
                uploadInfo.setIsUploading(false);
                UploadInfoDbOperator.saveOrUpdate(uploadInfo);
            }

            Message msg = mHandler.obtainMessage(FAIL);
            Bundle bundle = new Bundle();
            bundle.putString(PATH, path);
            msg.setData(bundle);
            msg.obj = exception;

            // With no exception object, the ERROR entry falls back to the text "upload fail".
            if (exception == null) {
                bundle.putString(ERROR, "upload fail");
                CustomerLogReportUtils.reportException(new FileTransmitException("upload fail:" + mUploadId + "," + path));

            } else {
                bundle.putString(ERROR, exception.getMessage());
                CustomerLogReportUtils.reportException(new FileTransmitException("upload fail:"
                        + mUploadId + "," + path + ",reason:" + exception.getMessage()));
            }

            mHandler.sendMessage(msg);
        }

        // Finds the support for the entity's file path and lets it reset the upload session on
        // that entity.
        @Override
        public void onRefreshSession(ContentServiceUploadEntity contentServiceUploadEntity) throws ResourceException {

            if (contentServiceUploadEntity != null && contentServiceUploadEntity.file != null) {
                IUploadSupport uploadSupport = getSupportFromCache(contentServiceUploadEntity.file.getAbsolutePath());
                if (uploadSupport != null) {
                    uploadSupport.resetSession(contentServiceUploadEntity);
                }
            }
        }
    };
    private DispatchHandler mHandler;

    /**
     * The handler is bound to the main looper, so every listener callback runs on the main thread.
     */
    CSFileUploadManager(@NonNull String uploadId) {
        mUploadId = uploadId;
        mUploadInfoList = UploadInfoDbOperator.getUnfinishedUploadInfoList(uploadId);
        mHandler = new DispatchHandler(Looper.getMainLooper());
    }

    /**
     * The work is subscribed on Schedulers.io() with no subscriber callbacks, so callers learn the
     * outcome only through the upload listeners.
     */
    public void doUpload(@NonNull final IUploadSupport uploadSupport) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                ContentServiceUploadEntity entity = uploadSupport.getUploadEntity();

                // Entity, file and md5 are required; otherwise the call is reported and ends
                // without notifying any listener.
                if (entity != null && entity.file != null && !TextUtils.isEmpty(entity.fileMd5)) {
                    String path = entity.file.getAbsolutePath();
                    // Registered before the uploading check; addUpload keeps a support already
                    // stored for this path.
                    addUpload(path, uploadSupport);

                    // The lock makes the lookup, md5 check and addUploadInfo run as one step
                    // across concurrent doUpload calls on this manager.
                    synchronized (CSFileUploadManager.this) {
                    UploadInfo uploadInfo = getUploadInfo(path);
                    if (uploadInfo != null) {
                        // A second request for a path still uploading returns with no callback.
                        if (uploadInfo.isUploading()) {
                            Logger.d(TAG, "the file is uploading:" + path);
                            return;
                        }
                        // Only a finished record (one with a dentry id) is dropped when the md5
                        // differs. Example: record md5 "A" with a dentry id and entity md5 "B"
                        // gives delete, then a new "B" record. A failed record has no dentry id
                        // and is reused.
                        if (!TextUtils.isEmpty(uploadInfo.getDentryId()) && !entity.fileMd5.equals(uploadInfo.getMD5())) {
                            //上传成功，而且MD5不一致的去删除数据库记录并去刷新，如果上传失败的重传由于dentryId为空不进来
                            Logger.d(TAG, "same file path but different md5:" + path + ",old md5:" + uploadInfo.getMD5() + ",new md5:" + entity.fileMd5);
                            UploadInfoDbOperator.delete(uploadInfo);
                            mUploadInfoList.remove(uploadInfo);
                        }
                    }
                    // Creates the record if missing and flags it as uploading.
                    addUploadInfo(path, entity);
                    }
                    // Runs outside the lock. A ContentServiceException goes through onException
                    // with the path as both url and path, so the record is reset and FAIL is
                    // posted.
                    try {
                        ContentService.instance.doUploadFile(IMSDKGlobalVariable.getContext(),
                                entity, UPLOAD_SLICE_SIZE, -1, -1, requestListener, true);
                    } catch (ContentServiceException e) {
                        e.printStackTrace();
                        requestListener.onException(path, path, false, e);
                    }

                } else {
                    Logger.e(TAG, "do upload but no local path or file or md5");
                    CustomerLogReportUtils.reportException(new FileTransmitException("do upload but no local path or file or md5"));
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private void removeUploadSupport(String path) {
        mUploadSupportMap.remove(path);
    }

    /**
     * Each notify method iterates its own copy of the list; notifyFail also skips null entries.
     */
    private void notifySuccess(Dentry dentry, String path, SyncArrayList<ICSFileUploadListener> listenerList) {
        if (!ArrayUtils.isEmpty(listenerList)) {
            SyncArrayList<ICSFileUploadListener> tempList = new SyncArrayList<>();
            tempList.addAll(listenerList);
            for (int i = 0, size = tempList.size(); i < size; i++) {
                tempList.get(i).onSuccess(dentry, path);
            }
        }
    }

    private void notifyProgress(long now, long total, String path, SyncArrayList<ICSFileUploadListener> listenerList) {
        if (!ArrayUtils.isEmpty(listenerList)) {
            SyncArrayList<ICSFileUploadListener> tempList = new SyncArrayList<>();
            tempList.addAll(listenerList);
            for (int i = 0, size = tempList.size(); i < size; i++) {
                tempList.get(i).onProgress(path, now, total);
            }
        }
    }

    private void notifyFail(String path, Exception errorMsg, SyncArrayList<ICSFileUploadListener> listenerList) {
        if (!ArrayUtils.isEmpty(listenerList)) {
            SyncArrayList<ICSFileUploadListener> tempList = new SyncArrayList<>();
            tempList.addAll(listenerList);
            for (ICSFileUploadListener csFileUploadListener : tempList) {
                if (csFileUploadListener != null) {
                    csFileUploadListener.onFail(path, errorMsg);
                }
            }
        }
    }

    /**
     * The first support stored for a path stays until DispatchHandler removes it on SUCCESS or
     * FAIL.
     */
    private void addUpload(String path, IUploadSupport support) {
        if (!mUploadSupportMap.containsKey(path)) {
            mUploadSupportMap.put(path, support);
        }
    }

    /**
     * A new record starts at now 0, timed with the computed server time, and joins the cache only
     * if the database save succeeds. The uploading flag is set even on a record that was not
     * cached.
     */
    private void addUploadInfo(@NonNull String path, @NonNull ContentServiceUploadEntity entity) {
        UploadInfo uploadInfo = getUploadInfo(path);
        if (uploadInfo == null) {
            uploadInfo = new UploadInfo(mUploadId, entity.fileMd5);
            uploadInfo.setPath(path);
            uploadInfo.setNow(0);
            uploadInfo.setTime(IMSGlobalVariable.getInstance().computeServertime());
            // 先入库，入库成功后才加入缓存
            if (UploadInfoDbOperator.saveOrUpdate(uploadInfo)) {
                mUploadInfoList.add(uploadInfo);
            }
        }
        uploadInfo.setIsUploading(true);
    }

    public void removeUploadListener(@NonNull ICSFileUploadListener listener) {
        Logger.d(TAG, "removeUploadListener:" + listener);
        mCommonListeners.remove(listener);
    }

    /**
     * Adding a listener that is already registered has no effect.
     */
    public void addUploadListener(@NonNull ICSFileUploadListener listener) {
        Logger.d(TAG, "addUploadListener:" + listener);
        if (!mCommonListeners.contains(listener)) {
            mCommonListeners.add(listener);
        }
    }

    private IUploadSupport getSupportFromCache(String path) {
        return mUploadSupportMap.get(path);
    }

    /**
     * False for an empty path. May load the record from the database; a loaded record reports not
     * uploading because that flag is not stored.
     */
    public boolean isUploading(String path) {
        boolean isUploading = false;
        if (!TextUtils.isEmpty(path)) {
            UploadInfo uploadInfo = getUploadInfo(path);
            if (uploadInfo != null && uploadInfo.isUploading()) {
                isUploading = true;
            }
        }


        return isUploading;
    }

    /**
     * get the list of cached upload infos
     *
     * @return a copy of the cached upload info list
     */
    @NonNull
    public List<IUploadInfo> getUploadInfoList() {
        // Returns a new list, so callers cannot change the cache through it.
        List<IUploadInfo> resultList = new ArrayList<>();
        resultList.addAll(mUploadInfoList);
        return resultList;
    }

    /**
     * Searches a copy of the cache for the first record whose path matches, then falls back to the
     * database by upload id and path, caching any hit.
     */
    public UploadInfo getUploadInfo(String path) {
        UploadInfo result = null;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (!ArrayUtils.isEmpty(mUploadInfoList)) {
            ArrayList<UploadInfo> tempList = new ArrayList<>();
            tempList.addAll(mUploadInfoList);
            for (UploadInfo uploadInfo : tempList) {
                if (path.equals(uploadInfo.getPath())) {
                    return uploadInfo;
                }
            }
        }
        // not cached: look it up in the database
        result = getUploadInfoFromDB(path);
        if (result != null) {
            mUploadInfoList.add(result);
        }
        return result;
    }

    private UploadInfo getUploadInfoFromDB(String path) {
        return UploadInfoDbOperator.getUploadInfoByPath(mUploadId, path);
    }

    public void cancelUpload(String path) {
    }

    /**
     * Resolves the record through getUploadInfo, so a database-only record is loaded first and
     * then removed from both cache and database.
     */
    public void deleteUploadInfo(String path) {
        UploadInfo info = getUploadInfo(path);
        mUploadInfoList.remove(info);
        UploadInfoDbOperator.delete(info);
    }

    /**
     * get UploadInfo by dentriId
     *
     * @param dentryID uploaded id which you can get it by call {@link IUploadInfo#getDentryId()}
     * @return the UploadInfo object which has uploaded by the given dentryID
     */
    public UploadInfo getUploadInfoByDentryID(String dentryID) {
        // Queries the database directly; the in-memory cache is neither searched nor updated.
        return UploadInfoDbOperator.getUploadInfoByDentry(mUploadId, dentryID);
    }

    public UploadInfo getUploadInfoByMD5(String md5) {
        return UploadInfoDbOperator.getUploadInfoByMD5(mUploadId, md5);
    }

    /**
     * delete AllUploadInfo
     */
    public void deleteAllUploadInfo() {
        // Clears the cache and this upload id's rows; the support map is not cleared.
        mUploadInfoList.clear();
        UploadInfoDbOperator.deleteAllUploadInfo(mUploadId);
    }

    /**
     * Delivers the callbacks' messages to listeners on the looper it is given.
     */
    private class DispatchHandler extends Handler {

        DispatchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // With no listeners, SUCCESS and FAIL still drop the support object, so the map does
            // not keep it.
            if (ArrayUtils.isEmpty(mCommonListeners)) {
                String removePath = msg.getData().getString(PATH);
                if ((msg.what == SUCCESS || msg.what == FAIL) && !TextUtils.isEmpty(removePath)) {
                    removeUploadSupport(removePath);
                }
                return;
            }

            Bundle bundle = msg.getData();
            if (bundle != null) {
                String path = bundle.getString(PATH);
                if (!TextUtils.isEmpty(path)) {
                    // Copied so that listener changes made during notification do not affect this
                    // pass.
                    SyncArrayList<ICSFileUploadListener> commonListeners = new SyncArrayList<>();
                    commonListeners.addAll(mCommonListeners);

                    switch (msg.what) {
                        case SUCCESS:
                            Dentry dentry = (Dentry) msg.obj;
                            notifySuccess(dentry, path, commonListeners);
                            //移除缓存的support
                            removeUploadSupport(path);
                            break;

                        case PROGRESS:
                            long now = bundle.getLong(NOW);
                            long total = bundle.getLong(TOTAL);
                            notifyProgress(now, total, path, commonListeners);
                            break;

                        case FAIL:
                            Exception errorMsg = (Exception) msg.obj;
                            notifyFail(path, errorMsg, commonListeners);
                            //移除缓存的support
                            removeUploadSupport(path);
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }
}
