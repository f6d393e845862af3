/*
 * Encodes download events as broadcast intents and decodes them on the receiving side. Each
 * dispatch method builds a bundle of event-specific extras. send then adds the event type and task
 * id, limits delivery to this app's package and broadcasts with Constants.BROADCAST_ACTION. On the
 * receiving side, isDownloadEvent filters intents, the isX methods compare the type string, and
 * the getters read the extras back with the same keys.
 */
package com.nd.sdp.ele.android.download.core.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;

/**
 * 下载事件：服务以广播发出，DownloadManager 收到后解析
 */
public class EventDispatcher {

    /**
     * Extra keys shared by the sending and reading methods; a key changed on only one side is read
     * back as a default value.
     */
    private static final String KEY_TYPE = "event_type";
    private static final String KEY_TASK_ID = "task_id";
    private static final String KEY_PROGRESS = "progress";
    private static final String KEY_SPEED = "speed";
    private static final String KEY_STATUS = "status";
    private static final String KEY_ERROR = "error";

    /**
     * Event type strings stored under KEY_TYPE.
     */
    private static final String ADD = "add";
    private static final String WAIT = "wait";
    private static final String PREPARED = "prepared";
    private static final String START = "start";
    private static final String PROGRESS = "progress";
    private static final String SPEED = "speed";
    private static final String PAUSE = "pause";
    private static final String COMPLETED = "completed";
    private static final String ERROR = "error";
    private static final String DELETED = "deleted";
    private static final String RE_DOWNLOAD = "reDownload";

    private static void send(Context context, String type, long taskId, Bundle extras) {
        Intent intent = new Intent(Constants.BROADCAST_ACTION);
        // Keeps the broadcast inside this app's package, which the LOCAL and REMOTE service share.
        intent.setPackage(context.getPackageName());
        // Extras go in before the type and id, so those two always override any extras with the
        // same names.
        intent.putExtras(extras);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_TASK_ID, taskId);
        context.sendBroadcast(intent);
    }

    public static void dispatchAdd(Context context, long taskId) {
        send(context, ADD, taskId, new Bundle());
    }

    public static void dispatchWait(Context context, long taskId) {
        send(context, WAIT, taskId, new Bundle());
    }

    public static void dispatchPrepared(Context context, long taskId) {
        send(context, PREPARED, taskId, new Bundle());
    }

    public static void dispatchStart(Context context, long taskId, int progress) {
        Bundle extras = new Bundle();
        extras.putInt(KEY_PROGRESS, progress);
        send(context, START, taskId, extras);
    }

    public static void dispatchProgress(Context context, long taskId, int progress) {
        Bundle extras = new Bundle();
        extras.putInt(KEY_PROGRESS, progress);
        send(context, PROGRESS, taskId, extras);
    }

    public static void dispatchSpeed(Context context, long taskId, long speed) {
        Bundle extras = new Bundle();
        extras.putLong(KEY_SPEED, speed);
        send(context, SPEED, taskId, extras);
    }

    public static void dispatchPause(Context context, long taskId, DownloadStatus status) {
        Bundle extras = new Bundle();
        // The status travels as the enum constant's name, and getPauseStatus turns it back with
        // valueOf.
        extras.putString(KEY_STATUS, status.name());
        send(context, PAUSE, taskId, extras);
    }

    public static void dispatchCompleted(Context context, long taskId) {
        send(context, COMPLETED, taskId, new Bundle());
    }

    public static void dispatchError(Context context, long taskId, String message) {
        Bundle extras = new Bundle();
        extras.putString(KEY_ERROR, message);
        send(context, ERROR, taskId, extras);
    }

    public static void dispatchDeleted(Context context, long taskId) {
        send(context, DELETED, taskId, new Bundle());
    }

    public static void dispatchReDownload(Context context, long taskId) {
        send(context, RE_DOWNLOAD, taskId, new Bundle());
    }

    public static boolean isDownloadEvent(Context context, Intent intent) {
        // Rejects a null intent, a null action constant and an intent without a type extra.
        return intent != null && Constants.BROADCAST_ACTION != null
                && Constants.BROADCAST_ACTION.equals(intent.getAction()) && intent.hasExtra(KEY_TYPE);
    }

    public static String getEventType(Bundle bundle) {
        // A null bundle yields null, so every isX test returns false for it.
        return bundle == null ? null : bundle.getString(KEY_TYPE);
    }

    private static boolean is(Bundle bundle, String type) {
        return type.equals(getEventType(bundle));
    }

    public static boolean isAdd(Bundle bundle) {
        return is(bundle, ADD);
    }

    public static boolean isWait(Bundle bundle) {
        return is(bundle, WAIT);
    }

    public static boolean isPrepared(Bundle bundle) {
        return is(bundle, PREPARED);
    }

    public static boolean isStart(Bundle bundle) {
        return is(bundle, START);
    }

    public static boolean isProgress(Bundle bundle) {
        return is(bundle, PROGRESS);
    }

    public static boolean isSpeed(Bundle bundle) {
        return is(bundle, SPEED);
    }

    public static boolean isPause(Bundle bundle) {
        return is(bundle, PAUSE);
    }

    public static boolean isCompleted(Bundle bundle) {
        return is(bundle, COMPLETED);
    }

    public static boolean isError(Bundle bundle) {
        return is(bundle, ERROR);
    }

    public static boolean isDeleted(Bundle bundle) {
        return is(bundle, DELETED);
    }

    public static boolean isReDownload(Bundle bundle) {
        return is(bundle, RE_DOWNLOAD);
    }

    public static long getTaskId(Bundle bundle) {
        // Bundle getters return 0 for a missing key; for example, getTaskProgress on a wait event
        // gives 0.
        return bundle.getLong(KEY_TASK_ID);
    }

    public static int getTaskProgress(Bundle bundle) {
        return bundle.getInt(KEY_PROGRESS);
    }

    public static long getTaskSpeed(Bundle bundle) {
        return bundle.getLong(KEY_SPEED);
    }

    public static DownloadStatus getPauseStatus(Bundle bundle) {
        String status = bundle.getString(KEY_STATUS);
        // A missing status defaults to STATUS_PAUSE; any other string must match a DownloadStatus
        // constant name.
        return status == null ? DownloadStatus.STATUS_PAUSE : DownloadStatus.valueOf(status);
    }

    public static String getErrorMessage(Bundle bundle) {
        return bundle.getString(KEY_ERROR);
    }
}
