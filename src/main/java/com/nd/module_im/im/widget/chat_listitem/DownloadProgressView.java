/*
 * Shows a label followed by an animated run of zero to three dots, laid out horizontally, to
 * signal a download in progress. The constructor reads the interval and the text and dot sizing
 * from XML attributes. It then inflates the two text views, builds an endlessly repeating
 * animator, and applies only the attributes given a positive or non-empty value. show and hide
 * toggle visibility and start or end the animator, and setInterval changes the cycle length at
 * runtime. Debug logging of animator events is switched for every instance at once through a
 * static flag.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;

/**
 * 下载进度 控件，包含文字和一个点点点动画 横向显示
 */

public class DownloadProgressView extends LinearLayout {

    private static final String TAG = DownloadProgressView.class.getSimpleName();
    /**
     * Shared by all instances; when true, logMessage writes animator events to the debug log.
     */
    private static boolean IS_DEBUG = false;

    /**
     * Milliseconds per dot step; one full cycle from no dots to three dots lasts four of these.
     */
    private static final int DEFAULT_INTERVAL = 600;
    private int mIntervalInMilliseconds = DEFAULT_INTERVAL;
    private TextView mText = null;
    private TextView mProgress = null;
    private ValueAnimator mAnim = null;
    private Context mContext;

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressView);
        int interval = a.getInteger(R.styleable.DownloadProgressView_interval, 0);
        // An absent or zero attribute falls back to the default, e.g. 0 gives 600 ms per step and
        // a 2400 ms cycle.
        if (0 == interval) {
            mIntervalInMilliseconds = DEFAULT_INTERVAL;
        } else {
            mIntervalInMilliseconds = interval;
        }
        // 文字Style
        int textSize = a.getDimensionPixelSize(R.styleable.DownloadProgressView_text_size, 0);
        int textWidth = a.getDimensionPixelSize(R.styleable.DownloadProgressView_text_width, 0);
        int textHeight = a.getDimensionPixelSize(R.styleable.DownloadProgressView_text_height, 0);
        String textContent = a.getString(R.styleable.DownloadProgressView_text_content);

        // 点点点
        int progressWidth = a.getDimensionPixelSize(R.styleable.DownloadProgressView_progress_width, 0);
        int progressHeight = a.getDimensionPixelSize(R.styleable.DownloadProgressView_progress_height, 0);
        a.recycle();

        // Must run after the interval is read, because the animator's duration is computed from
        // it.
        initView();

        // 设置文字Style
        if (textSize > 0) {
            // getDimensionPixelSize already returns pixels, so the PX unit stops the size being
            // scaled again; label and dots get the same size.
            mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mProgress.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (textWidth > 0) {
            mText.setWidth(textWidth);
        }
        if (textHeight > 0) {
            mText.setHeight(textHeight);
        }
        if (!TextUtils.isEmpty(textContent)) {
            mText.setText(textContent);
        }

        // 设置进度Style
        if (progressWidth > 0) {
            mProgress.setWidth(progressWidth);
        }
        if (progressHeight > 0) {
            mProgress.setHeight(progressHeight);
        }
    }

    public static void setDebug(boolean isDebug) {
        IS_DEBUG = isDebug;
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.im_chat_download_progress, this);
        mText = (TextView) findViewById(R.id.tvText);
        mProgress = (TextView) findViewById(R.id.tvProgress);
        // 默认不停循环播放, 每个间隔切换一次点数
        mAnim = ValueAnimator.ofInt(0,400).setDuration(mIntervalInMilliseconds*4);
        mAnim.setRepeatCount(ValueAnimator.INFINITE);
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前动画的进度值，整型，0-400之间
                int currentValue = (Integer) animation.getAnimatedValue();
                logMessage("onAnimationUpdate, value " + currentValue);
                if (currentValue < 100){
                    mProgress.setText("");
                }else if (currentValue < 200){
                    mProgress.setText(".");
                }else if (currentValue < 300){
                    mProgress.setText("..");
                }else if (currentValue <= 400){
                    mProgress.setText("...");
                }
            }
        });

        mAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                logMessage("onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                logMessage("onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                logMessage("onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                logMessage("onAnimationRepeat");
            }
        });
    }

    /**
     * 设置动画切换间隔
     * @param intervalInMilliseconds
     */
    public void setInterval(int intervalInMilliseconds) {
        // Zero or negative values are ignored; the new duration is four times the interval.
        if (intervalInMilliseconds > 0){
            mIntervalInMilliseconds = intervalInMilliseconds;
            mAnim.setDuration(mIntervalInMilliseconds * 4);
        }
    }

    public void setText(String text) {
        if (null == text) {
            return;
        }
        mText.setText(text);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Repeated show calls leave a running cycle alone instead of restarting it from no dots.
        if (!mAnim.isStarted()) {
            mAnim.start();
        }
    }

    public void hide() {
        // INVISIBLE keeps the view's space in the layout; end() moves the animator to its final
        // value rather than stopping it part way.
        setVisibility(View.INVISIBLE);
        if (mAnim.isStarted()) {
            mAnim.end();
        }
    }

    private void logMessage(String message) {
        if (IS_DEBUG) {
            Log.d(TAG, message);
        }
    }

}
