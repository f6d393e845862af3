/*
 * A banner strip that pages through up to three PilotBanner items with dot indicators,
 * auto-turning, and a close button. initData trims the list, builds a BannerAdapter for the
 * BannerPager and rebuilds the dots; the banner is shown only while it has data. AutoTurnTask
 * advances the pager and reposts itself on the view's handler while the turning flag is set. The
 * turning is started when the view is attached or when data arrives while attached, and it is
 * stopped on detach. Touches pause and resume the timer. A close tap records the closed item
 * through PilotAlbumManager and either drops that page or hides the banner.
 */
package com.nd.module_cloudalbum.ui.widget.Banner;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotBanner;
import com.nd.module_cloudalbum.sdk.db.PilotAlbumManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Banner extends LinearLayout implements View.OnClickListener {

    public static final int DEFAULT_AUTO_TURNING_TIME = 3000;
    /**
     * initData keeps only the first three items: a list of five keeps indexes 0 to 2.
     */
    private final static int MAX_PAGE_COUNT = 3;
    private List<PilotBanner> mData;
    private BannerPager mViewPager;
    private LinearLayout mllIndicatorContainer;
    private BannerAdapter mPageAdapter;
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    /**
     * This is set by the first startTurning and never cleared here, so touches pause and resume
     * the timer only after auto-turning has once been started.
     */
    private boolean canTurn = false;
    private boolean canLoop = true;
    /**
     * AutoTurnTask advances and reposts itself only while this is true.
     */
    private boolean turning;
    /**
     * The delay between turns, kept so that a touch release can restart the timer with the same
     * period.
     */
    private long autoTurningTime;
    private AutoTurnTask mBannerTimer;
    /**
     * Index 0 is the unselected dot image and index 1 is the selected one.
     */
    private int[] page_indicatorId = {
            R.drawable.cloudalbum_indicator_unselected,
            R.drawable.cloudalbum_indicator_selected
    };
    private ImageView mImgClose;
    private AlbumOwner mAlbumOwner;
    private BannerCloseListener mBannerCloseListener;

    /**
     * This listener is handed to the adapter by setBannerCloseListener, and by initData while a
     * close listener is set; releaseBannerCloseListener takes it back off.
     */
    private BannerAdapter.BannerClickLintener mBannerClickLintener = new BannerAdapter.BannerClickLintener() {
        @Override
        public void onBannerClick(int position) {
            // The adapter's click position is passed on unchanged.
            mBannerCloseListener.notifyUploadClosed(position);
        }
    };

    public Banner(Context context) {
        super(context);
        init(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated into this view, so the pager, the dot container and the close button
     * are found as its children. One timer task is made per view and is reused by every
     * startTurning.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.groupad_layout_top_banner, this);
        mViewPager = (BannerPager) findViewById(R.id.gad_viewpager);
        mllIndicatorContainer = (LinearLayout) findViewById(R.id.ll_indicator_container);
        mImgClose = (ImageView) findViewById(R.id.img_close);
        mImgClose.setOnClickListener(this);
        mBannerTimer = new AutoTurnTask(this);
    }

    /**
     * 初始化数据源
     *
     * @param list
     */
    public void initData(List<PilotBanner> list) {
        // A null or empty list clears the data, drops the close listener and hides the banner.
        if (list != null && list.size() > 0) {
            if (mData == null) {
                mData = new ArrayList<>();
            } else {
                mData.clear();
            }
            if (list.size() > MAX_PAGE_COUNT) {
                for (int i = 0; i < MAX_PAGE_COUNT; i++) {
                    mData.add(list.get(i));
                }
            } else {
                mData.addAll(list);
            }
            // A new adapter is built on each call, so the click forwarder must be registered again
            // here when a close listener is already set.
            mPageAdapter = new BannerAdapter(getContext(), mData);
            if (mBannerCloseListener != null) {
                mPageAdapter.registerBannerClickLintener(mBannerClickLintener);
            }
            mViewPager.setAdapter(mPageAdapter, true);
            setPageIndicator();
            setVisibility(View.VISIBLE);
            // A window token means the view is attached. Otherwise onAttachedToWindow starts the
            // turning later, and a single item never turns.
            if (getWindowToken() != null && mData.size() > 1) {
                startTurning(DEFAULT_AUTO_TURNING_TIME);
            }
        } else {
            mData = null;
            releaseBannerCloseListener();
            setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据源并设置图片点击回调函数
     *
     * @param list
     * @param listener
     */
    @Deprecated
    public void initData(List<PilotBanner> list, BannerAdapter.BannerClickLintener listener) {
        // Unlike the other initData, this passes the click listener straight to the adapter and
        // ignores a null or empty list. It also does not change visibility or start turning.
        if (list != null && list.size() > 0) {
            if (mData == null) {
                mData = new ArrayList<>();
            } else {
                mData.clear();
            }
            if (list.size() > MAX_PAGE_COUNT) {
                for (int i = 0; i < MAX_PAGE_COUNT; i++) {
                    mData.add(list.get(i));
                }
            } else {
                mData.addAll(list);
            }
            mPageAdapter = new BannerAdapter(getContext(), mData, listener);
            mViewPager.setAdapter(mPageAdapter, true);
            setPageIndicator();
        }
    }

    /**
     * 开始自动翻页
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // With one page or none there is nothing to turn to.
        if (mData == null || mData.size() <= 1) {
            return;
        }

        startTurning(DEFAULT_AUTO_TURNING_TIME);
    }

    /**
     * 停止自动翻页
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending task stops the pager from advancing while off screen.
        stopTurning();
    }

    /**
     * 自动翻页task
     */
    static class AutoTurnTask implements Runnable {
        private final WeakReference<Banner> bannerRef;

        AutoTurnTask(Banner convenientBanner) {
            bannerRef = new WeakReference<>(convenientBanner);
        }

        @Override
        public void run() {
            Banner convenientBanner = bannerRef.get();
            if (convenientBanner != null && convenientBanner.mViewPager != null && convenientBanner.turning) {
                // The next pager position is the current one plus one. Reposting with
                // autoTurningTime keeps the cycle going until stopTurning clears the flag or
                // removes the callback.
                int page = convenientBanner.mViewPager.getCurrentItem() + 1;
                convenientBanner.mViewPager.setCurrentItem(page);
                convenientBanner.postDelayed(convenientBanner.mBannerTimer, convenientBanner.autoTurningTime);
            }
        }

    }

    /**
     * One dot is added per item, and the dot at the pager's real item is selected. With exactly
     * one item, or no data, the container is left empty and no page listener is set.
     */
    public void setPageIndicator() {
        //无指示点
        mllIndicatorContainer.removeAllViews();
        mPointViews.clear();
        if (mData != null && mData.size() != 1) {
            for (int count = 0; count < mData.size(); count++) {
                ImageView pointView = new ImageView(getContext());
                if (count == mViewPager.getRealItem()) {
                    pointView.setImageResource(page_indicatorId[1]);
                } else {
                    pointView.setImageResource(page_indicatorId[0]);
                }
                mPointViews.add(pointView);
                // The same dimension is used for width and height, so each dot is square. The
                // margins of 8 are plain pixels.
                int widthDimen = (int) this.getContext().getResources().getDimension(R.dimen.cloudalbum_indicator_width);
                mllIndicatorContainer.addView(pointView, widthDimen, widthDimen);
                LayoutParams layoutParams = (LayoutParams) pointView
                        .getLayoutParams();
                layoutParams.leftMargin = 8;
                layoutParams.rightMargin = 8;
                pointView.setLayoutParams(layoutParams);
            }
            // The listener holds mPointViews itself, which each rebuild clears and refills in
            // place.
            mViewPager.setOnPageChangeListener(new PageIndicatorListener(mPointViews));
        }

    }

    class PageIndicatorListener implements ViewPager.OnPageChangeListener {

        private ArrayList<ImageView> pointViews;

        public PageIndicatorListener(ArrayList<ImageView> pointViews) {
            this.pointViews = pointViews;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            for (int i = 0; i < pointViews.size(); i++) {
                if (index == i) {
                    pointViews.get(i).setImageResource(page_indicatorId[1]);
                } else {
                    pointViews.get(i).setImageResource(page_indicatorId[0]);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }


    /**
     * 开始翻页
     *
     * @param delay
     */
    public Banner startTurning(long delay) {
        // Any pending task is removed first, so only one is ever queued. Example: a call with 3000
        // while turning removes the old callback and posts again after 3000 ms. The method returns
        // this for chaining.
        if (turning) {
            //if turning has started. stop it!
            stopTurning();
        }
        //start turning page
        canTurn = true;
        autoTurningTime = delay;
        turning = true;
        postDelayed(mBannerTimer, delay);
        return this;
    }

    /**
     * 停止翻页
     */
    public void stopTurning() {
        // The flag is cleared as well as the callback removed, so a run of the task does not
        // repost itself.
        turning = false;
        removeCallbacks(mBannerTimer);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Putting a finger down pauses turning, and lifting, cancelling or leaving restarts the
        // full delay. The event still goes to super so the pager can handle the swipe.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            if (canTurn) {
                startTurning(autoTurningTime);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (canTurn) {
                stopTurning();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_close) {
            if (mData != null && !mData.isEmpty()) {
                // The pager position is mapped to an index into mData.
                int index = mPageAdapter.toRealPosition(mViewPager.getCurrentItem());
                PilotAlbumManager.getInstance().closeBanner(mAlbumOwner, mData.get(index), -1);
                // When this is the last item, the banner is hidden and stopped and mData keeps the
                // item. Otherwise the item is removed, the dots are rebuilt, and the adapter is
                // set again so the pager shows the shorter list from page 0.
                if (mData.size() == 1) {//只剩最后一条数据时，点击关闭按钮
                    setVisibility(View.GONE);
                    stopTurning();
                } else {
                    mData.remove(index);
                    setPageIndicator();
                    mViewPager.setAdapter(mPageAdapter);
                    mViewPager.setCurrentItem(0);
                }
                // The listener is told about every close-button close, whether or not the banner
                // was hidden.
                if (mBannerCloseListener != null) {
                    mBannerCloseListener.notifyManualClosed();
                }
            }
        }
    }

    public void setmAlbumOwner(AlbumOwner mAlbumOwner) {
        this.mAlbumOwner = mAlbumOwner;
    }

    public void releaseBannerCloseListener() {
        // The click forwarder is unregistered from the current adapter before the close listener
        // is cleared.
        if (mBannerClickLintener != null && mPageAdapter != null) {
            mPageAdapter.unRegisterBannerClickLintener();
        }
        if (mBannerCloseListener != null) {
            mBannerCloseListener = null;
        }
    }

    public void setBannerCloseListener(BannerCloseListener listener) {
        mBannerCloseListener = listener;
        // Without an adapter yet, initData registers the forwarder once data arrives.
        if (mPageAdapter != null) {
            mPageAdapter.registerBannerClickLintener(mBannerClickLintener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The height is forced to 40 percent of the width: a width of 1080 gives an exact height
        // of 432.
        int desiredHeight = (int) (widthSize * .4);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY));
    }

    /**
     * notifyManualClosed follows a close-button tap; notifyUploadClosed receives the adapter's
     * banner click position.
     */
    public interface BannerCloseListener {
        //手动关闭广告banner
        void notifyManualClosed();

        void notifyUploadClosed(int position);
    }

}
