/*
 * Base for footer buttons that show an icon and a number for one microblog. Subclasses supply the
 * icon, the hint text, the number and the click action; the constructor inflates a shared layout,
 * binds the icon and count views, then hands the layout to setContentView, which routes clicks to
 * onFooterItemClick. setMicroblog stores the microblog and redraws the number through updateNum,
 * which shows the hint text in place of any number that is not positive. Subclasses may replace
 * the container and views through setContentView, setIconTv and setNumTv.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * 底部按钮抽象类
 *
 */
public abstract class FooterItemView implements IFooterItemProxy {

    protected View mContainerView;
    protected MicroblogInfoExt mMicroblogInfo;
    protected ImageView mIconIv;
    protected TextView mNumTv;

    /**
     * Set through setCallback; the praise button reports count changes to it when it has no
     * callback of its own.
     */
    protected CustomFooterView.Bridge mCallback;
    protected Context mContext;

    protected boolean mForceCloseSelectCircle = false;

    abstract String getHintText();

    abstract int getIconResId();

    abstract long getNum();

    abstract void onFooterItemClick();

    /**
     * @param ctx 上下文
     */
    public FooterItemView(Context ctx) {
        // getIconResId and setContentView are called here, before any subclass field initializer
        // or constructor body runs, so overrides must not rely on subclass fields; the icon and
        // count are bound before the container is set.
        mContext = ctx;
        View view = View.inflate(mContext, R.layout.weibo_layout_footer_item_view, null);
        initViews(view);
        setContentView(view);
    }

    private void initViews(View view) {
        mIconIv = (ImageView) view.findViewById(R.id.iv_footer_icon);
        mNumTv = (TextView) view.findViewById(R.id.tv_footer_count);
        mIconIv.setImageResource(getIconResId());
    }


    /**
     * * 设置整个容器的内容view,并自动设置FooterItemView的onClick函数
     *
     */
    protected void setContentView(View view) {
        // A null view keeps the previous container and its click handling.
        if (view != null) {
            mContainerView = view;
            mContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFooterItemClick();
                }
            });
        }
    }

    protected void setIconTv(ImageView ivIcon) {
        mIconIv = ivIcon;
    }

    protected void setNumTv(TextView tvNum) {
        mNumTv = tvNum;
    }

    @Override
    public void setMicroblog(MicroblogInfoExt t) {
        mMicroblogInfo = t;
        // getNum reads the microblog just stored, so it must be assigned first.
        updateNum(getNum());
    }

    /**
     * 设置回调函数
     *
     * @param callback 回调函数
     */
    @Override
    public void setCallback(CustomFooterView.Bridge callback) {
        mCallback = callback;
    }

    /**
     * 更新象限中的数字
     *
     * @param num 数字
     */
    @Override
    public void updateNum(long num) {
        if (mNumTv != null) {
            // A count of 0 or less shows getHintText instead: 0 gives the hint, 7 gives "7".
            if (num > 0) {
                mNumTv.setText(String.valueOf(num));
            } else {
                mNumTv.setText(getHintText());
            }
        }
    }

    /**
     * 设置高亮状态
     */
    @Override
    public void updateStatus(boolean isHighLight) {

        // The base version only checks the icon view and changes nothing; FooterItemPraiseView
        // redraws its icon in its override.
        if (mIconIv == null) {
            return;
        }

    }

    /**
     * 获取item对应的view
     *
     * @return view
     */
    @Override
    public View getFooterItemView() {
        return mContainerView;
    }

    /**
     * 强制关闭高亮状态
     *
     * @param isForceCloseSelectCircle 是否高亮
     */
    @Override
    public void setForceCloseSelectCircle(boolean isForceCloseSelectCircle) {
        mForceCloseSelectCircle = isForceCloseSelectCircle;
    }


    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // A view holds one click listener, so this replaces the one that routes to
        // onFooterItemClick.
        if (mContainerView != null) {
            mContainerView.setOnClickListener(onClickListener);
        }
    }
}
