/*
 * A composite view that inflates one layout holding a loading panel and a tip panel, and makes
 * itself visible with exactly one of those panels showing. Callers switch states with
 * showLoadingView or a showTipView overload, and hide the whole view with either dismiss method.
 * The getters hand out the inner text views so callers can restyle or retext them directly.
 */
package com.nd.ele.android.measure.problem.qti.vp.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;

public class LoadingAndTipView extends RelativeLayout {

    private Context mContext;

    private RelativeLayout mRlLoading;
    private RelativeLayout mRlTip;

    private TextView mTvLoading;
    private TextView mTvTip;
    private TextView mTvSubTip;

    public LoadingAndTipView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this. Inflating with this view as root attaches the layout's
     * children to it, so the lookups below search the inflated content.
     */
    private void initView(Context context) {
        mContext = context;

        View v = LayoutInflater.from(context).inflate(R.layout.hyee_widget_loading_and_tip, this);

        mRlLoading = (RelativeLayout) v.findViewById(R.id.rl_loading);
        mRlTip = (RelativeLayout) v.findViewById(R.id.rl_tip);

        mTvLoading = (TextView) v.findViewById(R.id.tv_loading);
        mTvTip = (TextView) v.findViewById(R.id.tv_tip);
        mTvSubTip = (TextView) v.findViewById(R.id.tv_sub_tip);
    }

    public void showLoadingView() {
        setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.VISIBLE);
        mRlTip.setVisibility(View.GONE);
    }

    /**
     * Both dismiss methods hide only the outer view and leave each panel's visibility as it was;
     * the next show call sets both panels again.
     */
    public void dismissLoadingView() {
        setVisibility(View.GONE);
    }

    public void showTipView(@DrawableRes int topDrawableId, @StringRes int tipContentId) {
        // Resolves the string resource through the context kept by initView, then delegates with
        // no sub tip and no click listener.
        showTipView(topDrawableId, mContext.getString(tipContentId), null, null);
    }

    public void showTipView(@DrawableRes int topDrawableId, String tipContent) {
        showTipView(topDrawableId, tipContent, null, null);
    }

    public void showTipView(@DrawableRes int topDrawableId, String tipContent, OnClickListener onClickListener) {
        showTipView(topDrawableId, tipContent, null, onClickListener);
    }

    /**
     * Every other overload ends here. A null listener clears one set by an earlier call. A
     * topDrawableId of 0 or less leaves the tip's current top drawable in place instead of
     * removing it. A null subTipContent shows empty text.
     */
    public void showTipView(@DrawableRes int topDrawableId, String tipContent, String subTipContent, OnClickListener onClickListener) {
        setVisibility(View.VISIBLE);
        mRlTip.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);

        mRlTip.setOnClickListener(onClickListener);

        if (topDrawableId > 0) {
            mTvTip.setCompoundDrawablesWithIntrinsicBounds(0, topDrawableId, 0, 0);
        }
        
        mTvTip.setText(tipContent);
        mTvSubTip.setText(subTipContent);
    }

    public void dismissTipView() {
        setVisibility(View.GONE);
    }

    public TextView getTvLoading() {
        return mTvLoading;
    }

    public TextView getTvTip() {
        return mTvTip;
    }

    public TextView getTvSubTip() {
        return mTvSubTip;
    }
}
