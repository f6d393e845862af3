/*
 * A popup window, full width and half the window height, that lets the user pick one of three sort
 * orders and hosts a grid view that the caller fills. The constructor stores the initial order,
 * the grid callback and whether the sort row is shown. It then runs initAttr, initView and
 * initListener in that order, because views can only be found after the content is inflated, and
 * listeners need those views. Choosing a sort option reports the new code and dismisses the popup,
 * and tapping the outer layout also dismisses it.
 */
package com.nd.hy.android.e.exam.center.main.view.list;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.DimensUtils;

/**
 * PopupWindow 排序 显示窗口
 *
 */

public class ExamCenterSearchConditionPpw extends PopupWindow {

    private LinearLayout mCondPopupLl; //找到popup里面的线性布局
    private RadioGroup mRgSortHead;//按什么排序

    private Context mContext;
    /**
     * Sort code 0, 1 or 2, matching the comprehensive, new and hot radio buttons.
     */
    private int mOrderBy;
    private View contentView;

    private GridView mGvCondition;

    /**
     * The grid callback is passed only to the constructor and runs once. The order listener is
     * attached later through its setter.
     */
    private OnGridViewAfterCreate onGridViewAfterCreate;
    private OnOrderChangeListener onOrderChangeListener;

    private boolean hasOrderBy = true;

    @SuppressWarnings("deprecation")
    public ExamCenterSearchConditionPpw(Context context, int orderBy, OnGridViewAfterCreate onGridViewAfterCreate, boolean hasOrderBy) {
        super(context);

        mContext = context;
        mOrderBy = orderBy;
        this.onGridViewAfterCreate = onGridViewAfterCreate;
        this.hasOrderBy = hasOrderBy;
        initAttr();
        initView();
        initListener();
    }

    @SuppressWarnings("deprecation")
    private void initAttr() {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the window on platform
        // versions that require one.
        setBackgroundDrawable(new ColorDrawable(0x0000));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Shifting right by one halves the window height, so 1920 px gives a 960 px tall popup.
        setHeight(DimensUtils.getWindowHeight(mContext) >> 1);

        //设置popupwindow加载加载的布局
        contentView = LayoutInflater.from(mContext).inflate(R.layout.hyeec_ppw_search_condition, null);
        //绑定显示在popupwindow上
        setContentView(contentView);
    }

    private void initView() {
        //找到popup里面的线性布局
        mCondPopupLl = (LinearLayout) contentView.findViewById(R.id.ele_condition_popup_window_ll);
        mGvCondition = (GridView) contentView.findViewById(R.id.hyeec_gv_condition);
        mRgSortHead = (RadioGroup) contentView.findViewById(R.id.rg_sort_search);

        // When hasOrderBy is false, only the sort group is hidden and the grid still shows.
        if (hasOrderBy) {
            mRgSortHead.setVisibility(View.VISIBLE);
        } else {
            mRgSortHead.setVisibility(View.GONE);
        }

        //选中的排序类型
        switch (mOrderBy) {
            case 0:
                mRgSortHead.check(R.id.ele_rb_sort_comprehensive);
                break;
            case 1:
                mRgSortHead.check(R.id.ele_rb_sort_new);
                break;
            case 2:
                mRgSortHead.check(R.id.ele_rb_sort_hot);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        mCondPopupLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unrecognized id leaves mOrderBy unchanged, but the listener is still told and
                // the popup still closes.
                if (checkedId == R.id.ele_rb_sort_comprehensive) {
                    mOrderBy = 0;
                } else if (checkedId == R.id.ele_rb_sort_new) {
                    mOrderBy = 1;
                } else if (checkedId == R.id.ele_rb_sort_hot) {
                    mOrderBy = 2;
                }
                if (onOrderChangeListener != null) {
                    onOrderChangeListener.onOrderChange(mOrderBy);
                }

                dismiss();
            }
        });

        // Runs after the grid is found, so the caller can set its adapter before the popup is
        // shown.
        if (onGridViewAfterCreate != null) {
            onGridViewAfterCreate.onAfterCreate(mGvCondition);
        }
    }

    /**
     * The constructor has already run, so this listener receives only selections made after it is
     * set.
     */
    public void setOnOrderChangeListener(OnOrderChangeListener onOrderChangeListener) {
        this.onOrderChangeListener = onOrderChangeListener;
    }

    public interface OnOrderChangeListener {
        void onOrderChange(int newOrderBy);
    }

    public interface OnGridViewAfterCreate {
        void onAfterCreate(GridView gvCondition);
    }
}
