/*
 * Frame layout that shows either its own children or, in their place, a single centered message
 * with an error icon. The message view is appended in onFinishInflate, so it joins the children
 * only when the layout is inflated. show then toggles every child: a nonzero string resource makes
 * the message visible and the rest gone, and zero does the reverse.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;

/**
 * 包住内容的状态视图：显示内容，或在内容处显示加载失败 / 网络未连接的提示
 */
public class CommonStateView extends FrameLayout {

    private final TextView mTvState;

    public CommonStateView(Context context) {
        this(context, null);
    }

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvState = new TextView(context);
        mTvState.setGravity(Gravity.CENTER);
        mTvState.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hyeec_ic_error, 0, 0);
        // Hidden until a failure state is shown.
        mTvState.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mTvState, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showContent() {
        show(0);
    }

    public void showLoadFail() {
        show(R.string.hyeec_load_fail);
    }

    public void showNetWorkConnectFailed() {
        show(R.string.hyeec_network_error);
    }

    private void show(int stateRes) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The message is visible exactly when a resource is given, and every other child is
            // visible exactly when none is. For showLoadFail, the content children become GONE and
            // the message VISIBLE.
            child.setVisibility((child == mTvState) == (stateRes != 0) ? VISIBLE : GONE);
        }
        // Zero leaves the previous text in place.
        if (stateRes != 0) {
            mTvState.setText(stateRes);
        }
    }
}
