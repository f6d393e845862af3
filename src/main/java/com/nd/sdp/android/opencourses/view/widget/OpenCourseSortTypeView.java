package com.nd.sdp.android.opencourses.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.opencourse.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 课程排序: 0 综合, 1 最新, 2 最热
 */
public class OpenCourseSortTypeView extends LinearLayout {

    private static final int[] LABELS = {R.string.ele_oc_synthesize, R.string.ele_oc_newest, R.string.ele_oc_hottest};

    public interface TypeListener {
        void onSortTypeChanged(int type);
    }

    private TypeListener mListener;
    private List<Integer> mShowType = new ArrayList<>(Arrays.asList(0, 1, 2));
    private int mSortType;

    public OpenCourseSortTypeView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ele_oc_float_height)));
        build();
    }

    public void setSortTypeChangeListener(TypeListener listener) {
        mListener = listener;
    }

    public void setShowType(List<Integer> showType) {
        mShowType = new ArrayList<>(showType);
        build();
    }

    /** 排序按钮靠右显示 */
    public void showRightButton() {
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
    }

    /** 只改显示, 不通知 */
    public void updateSortTypeSilence(int type) {
        mSortType = type;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(((Integer) child.getTag()) == type);
            ((TextView) child).setTextColor(getResources().getColor(child.isSelected()
                    ? R.color.ele_oc_sort_selected : R.color.ele_oc_sort_normal));
        }
    }

    private void build() {
        removeAllViews();
        for (final Integer type : mShowType) {
            TextView button = new TextView(getContext());
            button.setText(LABELS[type]);
            button.setTag(type);
            button.setPadding(24, 0, 24, 0);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type != mSortType && mListener != null) {
                        mListener.onSortTypeChanged(type);
                    }
                }
            });
            addView(button);
        }
        updateSortTypeSilence(mSortType);
    }
}
