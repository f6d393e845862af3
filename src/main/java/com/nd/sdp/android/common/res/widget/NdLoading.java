/*
 * Works on a fixed 0 to 100 scale. startLoading only makes the bar visible, setLoadingImage
 * replaces its layered images, and updateProgress maps a current and total pair onto that scale.
 */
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

    /** 进度条的底图、进度图和第二进度图 */
    public void setLoadingImage(int background, int progress, int secondaryProgress) {
        Context c = getContext();
        // The background lies underneath and the primary progress on top; the ids set below tell
        // ProgressBar which clipped layer follows the progress and which follows the secondary
        // progress.
        android.graphics.drawable.Drawable[] layers = {c.getResources().getDrawable(background),
                new android.graphics.drawable.ClipDrawable(c.getResources().getDrawable(secondaryProgress), android.view.Gravity.LEFT, android.graphics.drawable.ClipDrawable.HORIZONTAL),
                new android.graphics.drawable.ClipDrawable(c.getResources().getDrawable(progress), android.view.Gravity.LEFT, android.graphics.drawable.ClipDrawable.HORIZONTAL)};
        android.graphics.drawable.LayerDrawable drawable = new android.graphics.drawable.LayerDrawable(layers);
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.secondaryProgress);
        drawable.setId(2, android.R.id.progress);
        setProgressDrawable(drawable);
    }

    public void updateProgress(long current, long total) {
        // Percent of the max: 512 of 2048 gives 25. A total of zero or less shows 0 instead of
        // dividing by zero.
        setProgress(total <= 0 ? 0 : (int) (current * 100 / total));
    }
}
