/*
 * Bridges the photo viewer's download hooks to the shared DownloadManager. startDownload stores
 * the viewer's callback under its URL and starts the download. The download-manager listener
 * methods then look that URL up and forward pause, progress, completion, cancel and error events.
 * The constructor registers both the download listener and a Wi-Fi supplicant broadcast receiver,
 * so onDestory must be called later to unregister them. confirmDownload checks the network first
 * and may show a non-Wi-Fi warning dialog, which a static flag shared by every instance can switch
 * off.
 */
package com.nd.module_im.im.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nd.android.sdp.common.photoviewpager.downloader.ExtraDownloader;
import com.nd.android.sdp.common.photoviewpager.downloader.PhotoViewConfirmDownloadCallback;
import com.nd.android.sdp.common.photoviewpager.downloader.PhotoViewDownloaderCallback;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.options.Md5TempFileNameStragedy;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.CSDownloadLogger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;

import nd.sdp.android.im.core.utils.NetWorkUtils;

public class PhotoViewExtraDownloader implements ExtraDownloader, DownloadObserver.OnDownloadLisener {
    private Context mContext;

    private interface IOnWifiAvaliableCallback {
        void onWifiAvaliable();
    }

    /**
     * True means a non-Wi-Fi download must first show the warning dialog. Choosing "continue" or a
     * supplicant-connected broadcast sets it false, and a disconnected broadcast sets it true
     * again. Being static, it holds for all instances for the life of the process.
     */
    private static boolean sNeedCheckWifi = true;

    /**
     * Keeps the parent strategy's MD5-based temporary name and appends "_vdtemp", so a name "abc"
     * becomes "abc_vdtemp".
     */
    public static class VideoTempFileStragedy extends Md5TempFileNameStragedy {

        @Override
        public String getTempFileName(String imageUri) {
            return super.getTempFileName(imageUri) + "_vdtemp";
        }
    }

    /**
     * One callback per URL: a second startDownload for the same URL replaces the earlier callback.
     * Entries are removed only by cancelCallBack.
     */
    private HashMap<String, PhotoViewDownloaderCallback> mCallbackCache = new HashMap<>();

    /**
     * The context is kept for the life of the object; it is used for every manager call and for
     * unregistering the receiver.
     */
    public PhotoViewExtraDownloader(@NonNull Context context) {
        mContext = context;
        DownloadManager.INSTANCE.registerDownloadListener(mContext, this);
        mContext.registerReceiver(mReceiver, new IntentFilter(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION));
    }

    @Override
    public void startDownload(@NonNull final String url, @NonNull File file, @Nullable String md5,
            @NonNull final PhotoViewDownloaderCallback photoViewDownloaderCallback) {
        // The callback is stored before the download starts, so the listener methods can find it
        // as soon as events for this URL arrive.
        mCallbackCache.put(url, photoViewDownloaderCallback);
        // The target file's name and parent directory become the download destination, and
        // forceOverride(true) is set. No notification bar is shown, and temporary names come from
        // VideoTempFileStragedy.
        final DownloadOptions downloadOptions = new DownloadOptionsBuilder().fileName(file.getName()).parentDirPath(file.getParent())
                .downloadLogger(CSDownloadLogger.INSTANCE).forceOverride(true)
                .needNotificationBar(false)
                .tempFileNameStragedy(new VideoTempFileStragedy()).build();
        DownloadManager.INSTANCE.start(mContext, url, md5, downloadOptions);
    }

    @Override
    public void cancelCallBack(@NonNull String url) {
        // Only the callback is dropped; the download itself keeps running, and its later events
        // are ignored by the null checks in the listener methods.
        mCallbackCache.remove(url);
    }

    @Override
    public void confirmDownload(Context context, PhotoViewConfirmDownloadCallback callback) {
        // No network means only a toast, and the callback is never told to confirm or dismiss. The
        // check uses the stored context, while the toast uses the given one.
        if(!NetWorkUtils.isNetworkAvaiable(mContext)){
            ToastUtils.display(context, R.string.im_chat_connect_failuer_toast);
        }else {
            checkWifi(context, callback);
        }
    }

    /**
     * Each listener method follows the same pattern: it looks the URL up in mCallbackCache and
     * forwards the event, and URLs with no stored callback are silently ignored.
     */
    @Override
    public void onPause(String url) {
        PhotoViewDownloaderCallback photoViewDownloaderCallback = mCallbackCache.get(url);
        if (photoViewDownloaderCallback != null) {
            photoViewDownloaderCallback.onPause(url);
        }
    }

    @Override
    public void onComplete(String url) {
        PhotoViewDownloaderCallback photoViewDownloaderCallback = mCallbackCache.get(url);
        if (photoViewDownloaderCallback != null) {
            photoViewDownloaderCallback.onComplete(url);
        }
    }

    @Override
    public void onProgress(String url, long l, long l1) {
        PhotoViewDownloaderCallback photoViewDownloaderCallback = mCallbackCache.get(url);
        if (photoViewDownloaderCallback != null) {
            photoViewDownloaderCallback.updateProgress(url, l, l1);
        }
    }

    @Override
    public void onCancel(String url) {
        // A cancel reaches the viewer as an error with code 0, since the viewer callback has no
        // cancel method.
        PhotoViewDownloaderCallback photoViewDownloaderCallback = mCallbackCache.get(url);
        if (photoViewDownloaderCallback != null) {
            photoViewDownloaderCallback.onError(url, 0);
        }
    }

    @Override
    public void onError(String url, int code) {
        PhotoViewDownloaderCallback photoViewDownloaderCallback = mCallbackCache.get(url);
        if (photoViewDownloaderCallback != null) {
            photoViewDownloaderCallback.onError(url, code);
        }
    }

    /**
     * Undoes both registrations from the constructor; the callback map is left as it is.
     */
    public void onDestory() {
        DownloadManager.INSTANCE.unregisterDownloadListener(this);
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * The outcome is reported back through onCancel, which the viewer sees as onError(url, 0).
     */
    public void cancelDownload(String url) {
        DownloadManager.INSTANCE.cancel(mContext, url);
    }

    private void checkWifi(final Context context, final PhotoViewConfirmDownloadCallback callback) {
        // The dialog appears only when Wi-Fi is not active and the flag still asks for the check;
        // otherwise the download is confirmed at once.
        if (!CommonUtils.isWiFiActive(context) && sNeedCheckWifi) {
            new MaterialDialog.Builder(context)
                    .theme(Theme.LIGHT)
                    .title(R.string.im_chat_hint)
                    .content(R.string.im_chat_continue_to_download_video_in_none_wifi_net)
                    .positiveText(R.string.im_chat_download_confirm_open_wifi)
                    .positiveColorRes(android.R.color.holo_green_light)
                    .negativeText(R.string.im_chat_download_confirm_continue_download)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            // Dismissing first means the download does not start; any exception
                            // from opening Wi-Fi settings is caught and printed.
                            callback.dismiss();
                            try {
                                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            callback.confirm();
                            // After the user agrees once, later non-Wi-Fi downloads skip the
                            // dialog until a supplicant disconnect broadcast resets the flag.
                            sNeedCheckWifi = false;
                        }
                    }).cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Back press or an outside tap counts as declining, just like the positive
                    // button.
                    callback.dismiss();
                }
            }).show();
        } else {
            callback.confirm();
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as false, which turns the Wi-Fi check back on.
            final boolean connected = intent.getBooleanExtra(
                    WifiManager.EXTRA_SUPPLICANT_CONNECTED, false);
            if (connected) {
                sNeedCheckWifi = false;
            }else{
                sNeedCheckWifi = true;
            }
        }
    };

}
