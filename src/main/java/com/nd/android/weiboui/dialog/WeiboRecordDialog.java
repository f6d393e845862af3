/*
 * Records a voice clip while a dialog is open. show() starts the recorder at once, so the
 * recording lasts as long as the dialog stays open; both buttons call stopRecord(), and only "use"
 * reports a result, as an audio AttachInfo with the file path and length in whole seconds. mFile
 * doubles as the success flag: it is nulled when starting or stopping fails, which suppresses the
 * result.
 */
package com.nd.android.weiboui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.utils.common.ToastUtils;

import java.io.File;

/**
 * Records a voice message for a new post (the microphone through MediaRecorder, AMR); "use" hands the
 * recording on as an audio attachment (type 1, its seconds).
 */
public class WeiboRecordDialog {
    private final Activity mActivity;
    private IOnRecordDialogResultListener mListener;
    private AlertDialog mDialog;
    private MediaRecorder mRecorder;
    private File mFile;
    /**
     * elapsedRealtime() at the moment recording started; set only when start() succeeded.
     */
    private long mStartTime;

    public WeiboRecordDialog(Activity activity) {
        mActivity = activity;
    }

    public void setOnRecordDialogResultListener(IOnRecordDialogResultListener listener) {
        mListener = listener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /** Starts recording; the dialog stops it (use or cancel). A current recording is replaced. */
    public void show(AttachInfo current) {
        // Recording starts before the dialog exists; if it fails, a toast shows but the dialog
        // still opens, with mFile null.
        startRecord();
        // Not cancellable, so the dialog closes only through its two buttons, each of which stops
        // the recorder.
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.weibo_record)
                .setNegativeButton(R.string.weibo_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopRecord();
                    }
                })
                .setPositiveButton(R.string.weibo_record_use, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Measured before stopRecord() so the time the stop takes isn't counted;
                        // integer division truncates, e.g. 2,700 ms gives 2.
                        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
                        stopRecord();
                        if (mListener != null && mFile != null) {
                            // Math.max keeps the length at least 1, so a 400 ms clip, 0 seconds
                            // after truncation, reports 1.
                            mListener.onRecordDialogResult(new AttachInfo(AttachInfo.TYPE_AUDIO, mFile.getAbsolutePath(), Math.max(1, seconds)));
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void startRecord() {
        try {
            // The temp file sits in the app cache dir with an .amr suffix matching the AMR-NB
            // format set below.
            mFile = File.createTempFile("weibo_record", ".amr", mActivity.getCacheDir());
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs source, then output format, then encoder, then output file, then
            // prepare() before start(); these calls keep that order.
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            mFile = null;
            ToastUtils.display(mActivity, e.getMessage());
        }
    }

    private void stopRecord() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
                // stop() throws a RuntimeException when no valid audio was captured, for example
                // when stopped right after starting; the file is then dropped so no result is
                // sent.
                mFile = null;
            }
            // release() runs whether or not stop() succeeded, and nulling mRecorder makes a second
            // stopRecord() do nothing.
            mRecorder.release();
            mRecorder = null;
        }
    }

    public interface IOnRecordDialogResultListener {
        void onRecordDialogResult(AttachInfo attachInfo);
    }
}
