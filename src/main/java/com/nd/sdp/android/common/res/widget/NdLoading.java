package com.nd.sdp.android.common.res.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar showing how much of a transfer is done.
 */
public class NdLoading extends ProgressBar {

    public NdLoading(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
    }

    public void updateProgress(long current, long total) {
        setProgress(total <= 0 ? 0 : (int) (current * 100 / total));
    }
}
