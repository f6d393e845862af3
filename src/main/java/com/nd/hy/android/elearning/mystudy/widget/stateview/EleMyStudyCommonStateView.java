/*
 * Frame layout that wraps content and lays one lazily created white TextView over it for the
 * loading, empty and failure states. showContent only hides that overlay and leaves the wrapped
 * children as they were.
 */
package com.nd.hy.android.elearning.mystudy.widget.stateview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

/**
 * 包住内容的状态视图: 加载中, 空, 加载失败时盖住内容, 显示内容时隐去
 */
public class EleMyStudyCommonStateView extends FrameLayout {
    private TextView mStateText;
    private String mEmptyTip;

    public EleMyStudyCommonStateView(Context context) {
        super(context);
    }

    public EleMyStudyCommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyTipString1(String tip) {
        mEmptyTip = tip;
    }

    private void showState(String text) {
        // The overlay is created on first use and reused afterwards, so at most one is ever added.
        if (mStateText == null) {
            mStateText = new TextView(getContext());
            mStateText.setGravity(Gravity.CENTER);
            mStateText.setBackgroundColor(Color.WHITE);
            // Clickable so that touches on the overlay are consumed instead of reaching the
            // content underneath.
            mStateText.setClickable(true);
            addView(mStateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mStateText.setText(text);
        mStateText.setVisibility(View.VISIBLE);
        // Brought to the front on every show, so children added after the overlay still end up
        // beneath it.
        mStateText.bringToFront();
    }

    public void showLoading() {
        showState(getContext().getString(R.string.ele_mystudy_loading));
    }

    public void showEmpty() {
        // A tip set through setEmptyTipString1 replaces the default empty string; setting null
        // restores the default.
        showState(mEmptyTip != null ? mEmptyTip : getContext().getString(R.string.ele_mystudy_empty));
    }

    public void showLoadFail() {
        showState(getContext().getString(R.string.ele_mystudy_load_fail));
    }

    public void showContent() {
        if (mStateText != null) {
            // There is nothing to hide if no state was ever shown.
            mStateText.setVisibility(View.GONE);
        }
    }
}
