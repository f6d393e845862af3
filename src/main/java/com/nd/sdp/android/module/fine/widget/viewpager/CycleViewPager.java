/*
 * Drives a banner ViewPager and its row of dots found inside a header view; the class is not a
 * View itself. initView must run first, since the other methods reach the pager or the indicator.
 * setUriData copies the image addresses and matching items, rebuilds pages and dots, goes to page
 * 0 and restarts auto-play. Auto-play is a Runnable re-posted every WHEEL_DELAY on a main-thread
 * Handler, started on attach and removed on detach. Call setCycle and setWheel before setUriData,
 * because their flags are read when play starts and on each turn.
 */
package com.nd.sdp.android.module.fine.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.module.fine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告条: 头部布局里的 ViewPager 与指示点; 循环 (末页后回到首页) 与自动轮播.
 */
public class CycleViewPager<T> {
    /**
     * Milliseconds between automatic page turns.
     */
    private static final long WHEEL_DELAY = 4000;

    public interface ImageCycleViewListener<T> {
        void onImageClick(T item, int position, View imageView);
    }

    private final Context mContext;
    /**
     * Bound to the main Looper so the wheel always touches views on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ViewPager mViewPager;
    private LinearLayout mIndicator;
    private int mDefaultPicId;
    private boolean mCycle;
    private boolean mWheel;
    /**
     * Parallel lists: page i shows mUrls[i] and a click on it reports mDatas[i], so datas needs at
     * least as many entries as urls.
     */
    private final List<String> mUrls = new ArrayList<>();
    private final List<T> mDatas = new ArrayList<>();
    private ImageCycleViewListener<T> mListener;

    private final Runnable mWheelRunnable = new Runnable() {
        @Override
        public void run() {
            // Example with three pages, on page 2: next is 3; with cycle on it moves to 3 % 3 = 0,
            // otherwise it stays on the last page.
            int next = mViewPager.getCurrentItem() + 1;
            if (next < mUrls.size() || mCycle) {
                mViewPager.setCurrentItem(next % mUrls.size(), true);
            }
            // Re-posting keeps the loop running until restartWheel or a detach removes it.
            startWheel();
        }
    };

    public CycleViewPager(Context context) {
        mContext = context;
    }

    public void initView(View header) {
        mViewPager = (ViewPager) header.findViewById(R.id.ele_fr_vp_banner);
        mIndicator = (LinearLayout) header.findViewById(R.id.ele_fr_ll_indicator);
        mViewPager.setAdapter(new BannerAdapter());
        // Auto-play stops while the pager is off-screen and resumes with a fresh delay when it
        // returns.
        mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                restartWheel();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mHandler.removeCallbacks(mWheelRunnable);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Covers swipes as well as automatic turns, so the dots follow the shown page.
                selectIndicator(position);
            }
        });
    }

    public void setViewPageScale(int width, int height) {
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        params.width = width;
        params.height = height;
        mViewPager.setLayoutParams(params);
    }

    public void setDefaultPicId(int defaultPicId) {
        mDefaultPicId = defaultPicId;
    }

    public void setIndicatorCenter() {
        // The cast requires the indicator's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIndicator.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mIndicator.setLayoutParams(params);
        mIndicator.setGravity(Gravity.CENTER);
    }

    public void setCycle(boolean cycle) {
        mCycle = cycle;
    }

    public void setWheel(boolean wheel) {
        mWheel = wheel;
    }

    /**
     * Both lists are copied, so later changes by the caller do not reach the pager.
     */
    public void setUriData(List<String> urls, List<T> datas, ImageCycleViewListener<T> listener) {
        mUrls.clear();
        mUrls.addAll(urls);
        mDatas.clear();
        mDatas.addAll(datas);
        mListener = listener;
        mViewPager.getAdapter().notifyDataSetChanged();
        mIndicator.removeAllViews();
        for (int i = 0; i < mUrls.size(); i++) {
            View dot = new View(mContext);
            dot.setBackgroundResource(R.drawable.ele_fr_indicator);
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.ele_fr_indicator_size);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot on each side: with an 8 px dot the margins are 4 px, so neighbouring dots
            // sit 8 px apart.
            params.setMargins(size / 2, 0, size / 2, 0);
            mIndicator.addView(dot, params);
        }
        mViewPager.setCurrentItem(0);
        // Dot 0 is set directly, since setCurrentItem may not report a page change when page 0 is
        // already current.
        selectIndicator(0);
        restartWheel();
    }

    private void restartWheel() {
        // Removing first keeps at most one pending post, so repeated calls never speed up the
        // turns.
        mHandler.removeCallbacks(mWheelRunnable);
        // Needs the wheel enabled and at least two pages; with one page there is nothing to turn
        // to.
        if (mWheel && mUrls.size() > 1) {
            startWheel();
        }
    }

    private void startWheel() {
        mHandler.postDelayed(mWheelRunnable, WHEEL_DELAY);
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            mIndicator.getChildAt(i).setSelected(i == position);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so no page keeps an old
            // image.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The default image shows at once, and Glide keeps it as the placeholder until the
            // download completes.
            imageView.setImageResource(mDefaultPicId);
            Glide.with(mContext).load(mUrls.get(position)).placeholder(mDefaultPicId).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is fixed when the page is built; pages are rebuilt on each
                        // data change, so it stays matched to mDatas.
                        mListener.onImageClick(mDatas.get(position), position, imageView);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
