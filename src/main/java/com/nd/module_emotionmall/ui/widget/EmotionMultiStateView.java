/*
 * Single button view that shows a package's download state as text or, while downloading, as a
 * horizontal progress bar. setStatus turns a download record, or the package's price type when
 * there is none, into a PackageStatus, stores it on the package and updates the text, progress and
 * enabled state.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.cs.emotion.EmotionDownloadRecord;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.enunn.PackageStatus;
import com.nd.module_emotionmall.utils.PackageUtils;

/**
 * 表情包的状态按钮：购买、下载、下载中（进度）、已下载
 */
public class EmotionMultiStateView extends FrameLayout {
    private final TextView mTextView;
    private final ProgressBar mProgressBar;
    private Package mPackage;

    public EmotionMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Hidden until a download is in progress; the range 0 to 100 matches the scaling in
        // setStatus.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mProgressBar.setVisibility(View.GONE);
    }

    public void setPackage(Package pkg) {
        mPackage = pkg;
    }

    /** 没有下载记录时按表情包是否需购买显示 */
    public void setStatus(EmotionDownloadRecord record) {
        PackageStatus status;
        if (record != null) {
            status = record.status;
        } else {
            // StatusDownloading can only come from a record, so the record is never null in the
            // downloading branch below.
            status = PackageUtils.isTypeShowMoney(mPackage) ? PackageStatus.StatusBuy : PackageStatus.StatusUnDownload;
        }
        // With no package set, the status still drives the view but is stored nowhere.
        if (mPackage != null) {
            mPackage.setPackageStatus(status);
        }
        // Taps are disabled while downloading and once downloaded.
        setEnabled(status != PackageStatus.StatusDownloaded && status != PackageStatus.StatusDownloading);
        mProgressBar.setVisibility(status == PackageStatus.StatusDownloading ? View.VISIBLE : View.GONE);
        mTextView.setVisibility(status == PackageStatus.StatusDownloading ? View.GONE : View.VISIBLE);
        if (status == PackageStatus.StatusDownloading) {
            // Progress is scaled by 100 and truncated: a progress of 0.375 shows 37.
            setProgress((int) (record.progress * 100));
        } else if (status == PackageStatus.StatusDownloaded) {
            mTextView.setText(R.string.emotionmall_downloaded);
        } else if (status == PackageStatus.StatusBuy) {
            mTextView.setText(R.string.emotionmall_buy);
        } else {
            mTextView.setText(R.string.emotionmall_download);
        }
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }
}
