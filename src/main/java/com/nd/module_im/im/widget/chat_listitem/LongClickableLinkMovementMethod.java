/*
 * Keeps links in a text view clickable on a tap, but when a finger stays down past the system
 * long-press timeout it calls the given long-click listener and swallows the release so the link
 * is not also followed. The fields mLongPressed and mPending carry one press across its DOWN, UP
 * and CANCEL events.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 文字中的链接可点，按住不放时交给长按监听
 */
public class LongClickableLinkMovementMethod extends LinkMovementMethod {
    private final View.OnLongClickListener mLongClickListener;
    /**
     * Uses the main looper, so the pending long press runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLongPressed;
    private Runnable mPending;

    public LongClickableLinkMovementMethod(View.OnLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each press; each DOWN schedules a new runnable and replaces the
                // reference to the previous one.
                mLongPressed = false;
                mPending = new Runnable() {
                    @Override
                    public void run() {
                        mLongPressed = true;
                        mLongClickListener.onLongClick(widget);
                    }
                };
                mHandler.postDelayed(mPending, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting before the timeout removes the pending runnable, so the long-click
                // listener is not called.
                mHandler.removeCallbacks(mPending);
                // Once the long press has fired, returning true keeps the superclass from treating
                // the release as a link click.
                if (mLongPressed) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
