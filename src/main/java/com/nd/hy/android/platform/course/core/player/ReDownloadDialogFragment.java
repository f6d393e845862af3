/*
 * Lets the user play an already downloaded resource or download it again, and hands the choice and
 * the launch Config to a listener. The Config travels in the fragment arguments and survives
 * recreation. The listener is held only in a field, so the caller must set it after newInstance.
 */
package com.nd.hy.android.platform.course.core.player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.platform.course.core.R;

/**
 * 已下载文件的格式当前播放器不支持：直接播放或重新下载
 */
public class ReDownloadDialogFragment extends DialogFragment {

    public interface OnReDownloadListener {
        void onPlay(DialogFragment dialogFragment, CoursePlayerLauncher.Config config);

        void onReDownload(DialogFragment dialogFragment, CoursePlayerLauncher.Config config);
    }

    /**
     * Set in onCreateDialog, so it is null before the dialog is built.
     */
    private CoursePlayerLauncher.Config mConfig;
    private OnReDownloadListener mOnReDownloadListener;

    /**
     * Stored as a Serializable under "config", so Config must be Serializable to fit the arguments
     * bundle.
     */
    public static ReDownloadDialogFragment newInstance(CoursePlayerLauncher.Config config) {
        ReDownloadDialogFragment fragment = new ReDownloadDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("config", config);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnReDownloadListener(OnReDownloadListener listener) {
        mOnReDownloadListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read from the arguments each time the dialog is built, so a dialog rebuilt by the system
        // still has its Config.
        mConfig = (CoursePlayerLauncher.Config) getArguments().getSerializable("config");
        // Play is the negative button and re-download is the positive one. AlertDialog buttons
        // dismiss the dialog after their handler runs.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.course_core_redownload_tip)
                .setNegativeButton(R.string.course_core_play, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Made again by the system, the dialog has lost its launcher's listener;
                        // a button then only closes it, and opening the resource asks again.
                        if (mOnReDownloadListener != null) {
                            mOnReDownloadListener.onPlay(ReDownloadDialogFragment.this, mConfig);
                        }
                    }
                })
                .setPositiveButton(R.string.course_core_redownload, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same null guard as the play button.
                        if (mOnReDownloadListener != null) {
                            mOnReDownloadListener.onReDownload(ReDownloadDialogFragment.this, mConfig);
                        }
                    }
                })
                .create();
    }
}
