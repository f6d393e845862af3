/*
 * A title bar with left, center and right text views, inflated from a layout into the view itself.
 * Every constructor chains to the three-argument one, which inflates the layout, looks up the
 * three views and then calls the afterCreate hook. Subclasses can swap the layout through
 * getLayoutId and add set-up in afterCreate. Callers fill it afterwards: the title through
 * setCenterText, and each side button through a bind method that sets icon, text, visibility and
 * click listener.
 */
package com.nd.hy.android.ele.exam.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.ele.exam.R;

/**
 * 考试页头部自定义组件
 */

public class ExamSimpleHeader extends RelativeLayout {

    /**
     * Looked up in initView; a layout from an overridden getLayoutId must contain the three ids,
     * or these stay null.
     */
    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;

    public ExamSimpleHeader(Context context) {
        this(context, null);
    }

    public ExamSimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamSimpleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    private void initialize(Context context) {
        // Inflation must come first so that afterCreate can use the child views.
        initView(context);
        afterCreate(context);
    }

    /**
     * 初始化子控件
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        // 使用当前上下文获取布局解析器
        LayoutInflater inflater = LayoutInflater.from(context);
        // 从布局文件中加载布局
        inflater.inflate(getLayoutId(), this, true);
        // 获取控件
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
    }

    /**
     * 获取布局文件
     *
     * @return 布局文件
     */
    @LayoutRes
    protected int getLayoutId() {
        // Called during construction, before a subclass's own fields are set, so an override
        // should return a constant.
        return R.layout.hyee_simple_header;
    }

    /**
     * 创建
     *
     * @param context 上下文
     */
    protected void afterCreate(Context context) {

    }

    /**
     * 返回view中的左按钮
     *
     * @return view
     */
    public TextView getLeftView() {
        return mTvLeft;
    }

    /**
     * 返回view中的中央标题
     *
     * @return view
     */
    public TextView getCenterView() {
        return mTvCenter;
    }

    /**
     * 返回view中的右按钮
     *
     * @return view
     */
    public TextView getRightView() {
        return mTvRight;
    }

    /**
     * 设置标题
     *
     * @param text 文本
     */
    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    /**
     * 设置标题
     *
     * @param resId 文本ID
     */
    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }

    /**
     * 绑定标题栏左侧按钮控件
     *
     * @param res      返回键图片
     * @param text     返回键文本
     * @param listener 监听事件
     */
    public void bindLeftView(@DrawableRes int res, String text, OnClickListener listener) {
        // The button counts as empty only when there is neither an icon (0) nor text. It then
        // turns INVISIBLE, which keeps its space in the layout.
        boolean isVis = !(res == 0 && TextUtils.isEmpty(text));
        mTvLeft.setText(text);
        // From API 17 the icon goes on the start side, which is the right side in right-to-left
        // layouts; older versions always put it on the left.
        if (Build.VERSION.SDK_INT >= 17) {
            mTvLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0);
        } else {
            mTvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        }
        mTvLeft.setVisibility(isVis ? VISIBLE : INVISIBLE);
        mTvLeft.setOnClickListener(listener);
    }

    /**
     * 绑定标题栏右侧按钮控件
     *
     * @param res      右键图片
     * @param text     右键文本
     * @param listener 监听事件
     */
    public void bindRightView(@DrawableRes int res, String text, OnClickListener listener) {
        // Same empty rule as the left button, but the icon always sits on the right, whatever the
        // layout direction.
        boolean isVis = !(res == 0 && TextUtils.isEmpty(text));
        mTvRight.setText(text);
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        mTvRight.setVisibility(isVis ? VISIBLE : INVISIBLE);
        mTvRight.setOnClickListener(listener);
    }

    /**
     * 绑定标题栏左侧按钮控件返回事件
     *
     * @param activity 关闭当前的activity
     */
    public void bindBackAction(final Activity activity) {
        // Replaces any listener set by bindLeftView; a null activity makes the tap do nothing.
        mTvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }
}
